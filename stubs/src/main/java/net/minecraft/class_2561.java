// Stand-in for Minecraft's chat text: a literal string with a style.
package net.minecraft;

public class class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;

    private class_2561(String content) {
        this.content = content;
    }

    public static class_2561 method_43470(String content) {
        return new class_2561(content);
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return content;
    }
}
