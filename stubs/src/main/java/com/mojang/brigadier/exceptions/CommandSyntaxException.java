// Stand-in for Brigadier's CommandSyntaxException: a command parse or run error (not the real library).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
