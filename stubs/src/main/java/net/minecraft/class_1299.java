// Stand-in for Minecraft's entity type: only its plain name.
package net.minecraft;

public record class_1299(String name) {
    public String method_35050() {
        return name;
    }
}
