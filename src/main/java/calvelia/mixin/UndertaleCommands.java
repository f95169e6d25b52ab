/*
 * Declares an empty class with no fields or methods.
 */
package calvelia.mixin;

public class UndertaleCommands {
}
