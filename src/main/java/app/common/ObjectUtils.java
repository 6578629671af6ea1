/*
 * Argument checks and null-safe equality in the form the app's callers use.
 */
package app.common;

import java.util.Objects;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    // Throws IllegalArgumentException with the message when the condition does not hold.
    public static void requireWithMessage(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
