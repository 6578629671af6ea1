/*
 * The axis a drag settles on; it stays NONE until DragTracker passes its slop.
 */
package app.overlay;

public enum DragAxis {
    NONE,
    ACROSS,
    UPDOWN
}
