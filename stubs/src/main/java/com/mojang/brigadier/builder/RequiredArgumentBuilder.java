// Stand-in for Brigadier's RequiredArgumentBuilder: a node parsing a named argument (not the real library).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        super(name);
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /**
     * Brigadier parses this in ArgumentCommandNode; its builder also has getType and suggests.
     */
    @Override
    Object parse(StringReader reader) throws CommandSyntaxException {
        return type.parse(reader);
    }
}
