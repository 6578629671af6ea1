/*
 * Checked exception that carries no message or other data.
 */
package app.recording;

public final class SetupException extends Exception {
    public SetupException() {}

    public SetupException(int code) {}
}
