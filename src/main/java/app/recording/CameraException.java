/*
 * Checked exception whose retryable flag, fixed at construction, tells callers whether the failed
 * operation may be tried again.
 */
package app.recording;

/** Исключение с признаком повторимости. */
public final class CameraException extends Exception {
    public final boolean retryable;

    public CameraException(String message, boolean retryable) {
        super(message);
        this.retryable = retryable;
    }

    public final boolean isRetryable() {
        return retryable;
    }
}
