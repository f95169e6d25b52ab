// Stand-in for Minecraft's server world.
package net.minecraft;

import java.util.function.Consumer;

public class class_3218 extends class_1937 {
    public class_3218(Consumer<String> output) {
        super(false, output);
    }
}
