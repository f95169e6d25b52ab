package calvelia;

public class UndertaleCommandsClean {
    
    /**
     * Adds no commands and hooks no event, so calling it has no effect.
     */
    public static void register() {
        // Intentionally registers nothing
    }
}
