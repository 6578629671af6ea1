/*
 * Mutable holder for a capture timestamp and an enabled flag, both public and settable directly.
 */
package app.recording;

public final class CaptureState {
    public long timestamp;
    public boolean enabled;

    /** Флаг включения. */
    public boolean isEnabled() {
        return enabled;
    }
}
