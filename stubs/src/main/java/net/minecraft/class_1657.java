// Stand-in for Minecraft's player: chat, main hand, creative mode and the tick.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final String name;
    /** The main-hand stack, or null when the hand is empty. */
    public class_1799 mainHand;
    public boolean creative;

    public class_1657(class_1937 world, String name) {
        super(world, new class_1299("player"), UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), 20);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        method_37908().print((overlay ? "[action bar] " : "[chat] ") + message);
    }

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    public boolean method_68878() {
        return creative;
    }

    public void tick() {
    }
}
