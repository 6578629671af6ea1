/*
 * Unchecked exception carrying a message and its cause, so callers do not have to declare it.
 */
package app.main;

public final class ProbeException extends RuntimeException {
    public ProbeException(String message, Throwable cause) {
        super(message, cause);
    }
}
