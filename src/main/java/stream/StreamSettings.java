/*
 * The settings a stream of a combination is asked with; DEFAULT is the only one asked for.
 */
package stream;

public final class StreamSettings {
    public static final StreamSettings DEFAULT = new StreamSettings();

    private StreamSettings() {
    }
}
