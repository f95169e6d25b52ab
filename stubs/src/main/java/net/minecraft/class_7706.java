// Stand-in for Minecraft's creative tabs; only the key of the tab the mod adds to.
package net.minecraft;

public class class_7706 {
    public static final class_5321<Object> field_40197 = class_5321.method_29179(
        class_5321.method_29180(class_2960.method_60655("minecraft", "item_group")), class_2960.method_60655("minecraft", "field_40197"));
}
