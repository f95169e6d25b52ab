// Stand-in for Minecraft's hostile mob.
package net.minecraft;

import java.util.UUID;

public class class_1588 extends class_1309 {
    /**
     * Takes max health as an argument, while the game's mobs read it from their attributes.
     */
    public class_1588(class_1937 world, String type, float maxHealth) {
        super(world, new class_1299(type), UUID.randomUUID(), maxHealth);
    }
}
