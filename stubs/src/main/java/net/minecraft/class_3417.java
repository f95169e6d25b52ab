// Stand-in for Minecraft's sound events; only those the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14709 = new class_3414("field_14709");
    public static final class_3414 field_14981 = new class_3414("field_14981");
    public static final class_3414 field_15195 = new class_3414("field_15195");
    public static final class_3414 field_17265 = new class_3414("field_17265");
}
