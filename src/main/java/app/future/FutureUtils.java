/*
 * Futures that are done when made.
 */
package app.future;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static ImmediateFuture immediate(Object value) {
        return new ImmediateFuture(0, value);
    }
}
