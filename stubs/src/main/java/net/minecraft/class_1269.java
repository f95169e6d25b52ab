// Stand-in for Minecraft's action result: success, fail, or pass (nothing done).
package net.minecraft;

public enum class_1269 {
    field_5812, field_5814, field_5811
}
