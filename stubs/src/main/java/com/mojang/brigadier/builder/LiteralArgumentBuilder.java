// Stand-in for Brigadier's LiteralArgumentBuilder: a node matching one fixed word (not the real library).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    protected LiteralArgumentBuilder(String name) {
        super(name);
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * Real Brigadier matches literals in LiteralCommandNode; its builders have no parse method.
     */
    @Override
    Object parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.readUnquotedString().equals(name)) {
            throw new CommandSyntaxException("Expected '" + name + "'");
        }
        return null;
    }
}
