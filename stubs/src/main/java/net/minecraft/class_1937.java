// Stand-in for Minecraft's world: its side and its sounds, printed through the stand-in game's output.
package net.minecraft;

import java.util.function.Consumer;

public class class_1937 {
    public final boolean field_9236;
    private final Consumer<String> output;

    public class_1937(boolean isClient, Consumer<String> output) {
        this.field_9236 = isClient;
        this.output = output;
    }

    /** Prints a line of what players in this world see or hear. */
    public void print(String line) {
        output.accept(line);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        print("[sound] " + sound);
    }
}
