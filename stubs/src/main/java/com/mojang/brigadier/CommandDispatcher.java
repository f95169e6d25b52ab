// Stand-in for Brigadier's CommandDispatcher: a small working dispatcher (not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Root<S> root = new Root<>();

    /**
     * Returns nothing here, while Brigadier's register returns the built literal node.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return root.run(input, source);
    }

    private static class Root<S> extends LiteralArgumentBuilder<S> {
        Root() {
            super("");
        }

        int run(String input, S source) throws CommandSyntaxException {
            return dispatch(input, source);
        }
    }
}
