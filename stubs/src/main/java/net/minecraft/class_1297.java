// Stand-in for Minecraft's entity: world, position, box, type, UUID, removal and what stands in its crosshair.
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

    public class_243 method_33571() {
        return new class_243(method_23317(), method_23318() + 1.62, method_23321());
    }

    public class_238 method_5829() {
        return new class_238(method_23317() - 0.3, method_23318(), method_23321() - 0.3, method_23317() + 0.3, method_23318() + 1.8, method_23321() + 0.3);
    }

    public boolean method_5805() {
        return !removed;
    }

    /** Whether a ray can meet this entity; plain entities can't. */
    public boolean method_5863() {
        return false;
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

    /** Block raycast: the stand-in world holds no blocks, so the ray, facing south, misses at its full length. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 eye = method_33571();
        return new class_239(class_239.class_240.field_1333, new class_243(eye.field_1352, eye.field_1351, eye.field_1350 + maxDistance));
    }
}
