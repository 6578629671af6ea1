/*
 * Mutable touch record; TouchRunnable sets releaseTime once while the state is HELD.
 */
package app.rotation;

public final class TouchRecord {
    public TouchState state;
    public int count;
    public long pressTime;
    public long releaseTime;
    public long holdTime;
}
