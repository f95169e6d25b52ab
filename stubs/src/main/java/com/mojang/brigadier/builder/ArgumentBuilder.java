// Stand-in for Brigadier's ArgumentBuilder: builders double as the command tree's nodes (not the real library).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    final String name;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    ArgumentBuilder(String name) {
        this.name = name;
    }

    // Reads this node's token; a literal returns null, an argument its value.
    abstract Object parse(StringReader reader) throws CommandSyntaxException;

    public T then(ArgumentBuilder<S, ?> child) {
        // A same-named child is replaced whole here; Brigadier merges it into the existing node,
        // keeping that node's children.
        children.removeIf(old -> old.name.equals(child.name));
        children.add(child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    // Called on the dispatcher's root: walks the tree and runs the matched command.
    protected int dispatch(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandSyntaxException unknown = new CommandSyntaxException("Unknown or incomplete command: " + input);
        ArgumentBuilder<S, ?> node = this;
        while (reader.canRead()) {
            if (node != this) {
                reader.skip();
                if (!reader.canRead() || reader.peek() == ' ') {
                    throw unknown;
                }
            }
            int start = reader.getCursor();
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            // The first child that parses, in insertion order, wins; Brigadier prefers a matching
            // literal and otherwise tries each argument child and ranks the results.
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (!child.requirement.test(source)) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException("Expected whitespace after argument");
                    }
                    if (child instanceof RequiredArgumentBuilder) {
                        arguments.put(child.name, value);
                    }
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (error == null && child instanceof RequiredArgumentBuilder) {
                        error = e;
                    }
                }
            }
            if (next == null) {
                throw error != null ? error : unknown;
            }
            node = next;
        }
        if (node.command == null) {
            throw unknown;
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
