/*
 * Checked exception carrying only a message, which is passed to Exception.
 */
package app.recording;

public final class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
