/*
 * Touch lifecycle stored in TouchRecord.state. TouchRunnable records a release only while the
 * state is HELD.
 */
package app.rotation;

public enum TouchState {
    IDLE,
    HELD,
    RELEASED;

    TouchState() {
    }
}
