// Stand-in for Minecraft's three-component vector: a point or an offset in the world.
package net.minecraft;

public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1020(class_243 other) {
        return new class_243(field_1352 - other.field_1352, field_1351 - other.field_1351, field_1350 - other.field_1350);
    }

    public double method_1025(class_243 other) {
        class_243 offset = method_1020(other);
        return offset.field_1352 * offset.field_1352 + offset.field_1351 * offset.field_1351 + offset.field_1350 * offset.field_1350;
    }
}
