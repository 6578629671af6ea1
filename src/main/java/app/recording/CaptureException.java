/*
 * Checked exception carrying only a message, which is passed to Exception.
 */
package app.recording;

public final class CaptureException extends Exception {
    public CaptureException(String message) {
        super(message);
    }
}
