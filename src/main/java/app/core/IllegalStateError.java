package app.core;

/**
 * Thrown where a state has no branch to take (a when over an enum that met none of its cases), or
 * to carry a failure that a caller cannot recover from as its cause.
 */
public class IllegalStateError extends IllegalStateException {
    public IllegalStateError() {
    }

    public IllegalStateError(Throwable cause) {
        super(cause);
    }
}
