// Stand-in for Minecraft's command registry access; the mod's commands read nothing from it.
package net.minecraft;

public interface class_7157 {
}
