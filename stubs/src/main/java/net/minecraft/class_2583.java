// Stand-in for Minecraft's text style: colour, bold and italic.
package net.minecraft;

/**
 * Holds only colour, bold and italic, while the game's style also carries more, such as underline
 * and click events.
 */
public record class_2583(class_124 color, boolean bold, boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null, false, false);

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 method_10982(boolean bold) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 method_10978(boolean italic) {
        return new class_2583(color, bold, italic);
    }
}
