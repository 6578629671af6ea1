/*
 * The control state of a camera pipe frame (TaskDispatcher kind 20 makes a fresh one per frame).
 */
package app.control;

public final class ControlBlock {
    public ControlBlock() {
    }
}
