// Stand-in for Minecraft's item and its settings: use, glint and name, overridden by items.
package net.minecraft;

public class class_1792 {
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.key = settings.key;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_7886(class_1799 stack) {
        return false;
    }

    /**
     * Names the item by its registry id, while the game's item gives a translated name.
     */
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470(String.valueOf(key.method_29177()));
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }
    }
}
