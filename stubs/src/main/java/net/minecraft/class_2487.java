// Stand-in for Minecraft's NBT compound: typed values by key, printed in SNBT-like form.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class class_2487 {
    /**
     * Keys keep insertion order, so printing follows it, while the game's compound keeps its
     * entries in a hash map.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Stores a boolean as such, while the game's compound stores it as a byte; printing still
     * shows 1b or 0b.
     */
    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10566(String key, class_2487 value) {
        values.put(key, value);
    }

    public Optional<Boolean> method_10577(String key) {
        return get(key, Boolean.class);
    }

    public Optional<String> method_10558(String key) {
        return get(key, String.class);
    }

    public Optional<Integer> method_10550(String key) {
        return get(key, Integer.class);
    }

    public Optional<Long> method_10537(String key) {
        return get(key, Long.class);
    }

    public Optional<class_2487> method_10562(String key) {
        return get(key, class_2487.class);
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    @Override
    public String toString() {
        return values.entrySet().stream().map(e -> e.getKey() + ":" + format(e.getValue())).collect(Collectors.joining(",", "{", "}"));
    }

    private static String format(Object value) {
        if (value instanceof String s) {
            return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        }
        if (value instanceof Boolean b) {
            return b ? "1b" : "0b";
        }
        return value instanceof Long ? value + "L" : value.toString();
    }
}
