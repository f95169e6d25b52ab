// Stand-in for Minecraft's axis-aligned box: stretching along an offset and growing on every side.
package net.minecraft;

public class class_238 {
    private final double minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Keeps the corners as given, while the game's box orders each axis so that its minimum is at
     * most its maximum.
     */
    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public class_238 method_18804(class_243 offset) {
        return new class_238(minX + Math.min(0, offset.field_1352), minY + Math.min(0, offset.field_1351), minZ + Math.min(0, offset.field_1350),
            maxX + Math.max(0, offset.field_1352), maxY + Math.max(0, offset.field_1351), maxZ + Math.max(0, offset.field_1350));
    }

    public class_238 method_1014(double amount) {
        return new class_238(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }
}
