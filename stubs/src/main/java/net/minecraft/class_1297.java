// Stand-in for Minecraft's entity: world, position, type, UUID, removal and what stands in its crosshair.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1937 world;
    private final class_1299 type;
    private final UUID uuid;
    private boolean removed;
    /** The entity standing in this one's crosshair, set by the stand-in game's {@code look}. */
    public class_1297 lookTarget;

    public class_1297(class_1937 world, class_1299 type, UUID uuid) {
        this.world = world;
        this.type = type;
        this.uuid = uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return 0;
    }

    public double method_23318() {
        return 64;
    }

    public double method_23321() {
        return 0;
    }

    public boolean method_5805() {
        return !removed;
    }

    public void method_31472() {
        removed = true;
    }

    public class_1299 method_5864() {
        return type;
    }

    public String method_5845() {
        return uuid.toString();
    }

    /** A living entity standing in the crosshair is hit; anything else, or nothing, is a miss. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        if (lookTarget instanceof class_1309 && lookTarget.method_5805()) {
            return new class_3966(lookTarget);
        }
        return new class_239(class_239.class_240.field_1333);
    }
}
