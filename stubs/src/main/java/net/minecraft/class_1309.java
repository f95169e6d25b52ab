// Stand-in for Minecraft's living entity: health, max health and taking damage.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {
    private final float maxHealth;
    private float health;

    public class_1309(class_1937 world, class_1299 type, UUID uuid, float maxHealth) {
        super(world, type, uuid);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /** A ray can meet a living entity until it is removed, dead or not. */
    @Override
    public boolean method_5863() {
        return super.method_5805();
    }

    public boolean damage(class_3218 world, class_1282 source, float amount) {
        if (!method_5805()) {
            return false;
        }
        health = Math.max(0, health - amount);
        return true;
    }
}
