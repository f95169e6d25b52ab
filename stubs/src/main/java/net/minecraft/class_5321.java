// Stand-in for Minecraft's registry key: the registry's id and the value's id.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value(), value);
    }

    /** The key of a registry itself, under the root registry. */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) {
        return new class_5321<>(class_2960.method_60655("minecraft", "root"), registry);
    }

    public class_2960 method_29177() {
        return value;
    }
}
