// Stand-in for Minecraft's sound event, known by the name of its field.
package net.minecraft;

public record class_3414(String name) {
    @Override
    public String toString() {
        return name;
    }
}
