// Stand-in for Minecraft's server player: saving and loading its own data (here, its game mode).
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public void writeCustomDataToNbt(class_2487 nbt) {
        nbt.method_10556("Creative", creative);
    }

    public void readCustomDataFromNbt(class_2487 nbt) {
        creative = nbt.method_10577("Creative").orElse(false);
    }
}
