// Stand-in for Minecraft's projectile helper: only its entity raycast. The stand-in world keeps no
// entity positions, so the entity standing in the caller's crosshair is the one the ray can meet.
package net.minecraft;

import java.util.function.Predicate;

public class class_1675 {
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate, double maxDistance) {
        class_1297 target = entity.lookTarget;
        return target != null && predicate.test(target) ? new class_3966(target) : null;
    }
}
