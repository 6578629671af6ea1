/*
 * Mutable tap record in which enabled starts true and count and time start at zero.
 */
package app.rotation;

public final class TapState {
    public boolean enabled = true;
    public int count;
    public long time;
}
