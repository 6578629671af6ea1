/*
 * The state of an observable that failed: it holds the error instead of a value.
 */
package app.compat;

public final class StateError {
    public final Throwable error;

    public StateError(Throwable error) {
        this.error = error;
    }
}
