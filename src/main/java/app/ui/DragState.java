/*
 * Enumerates three drag states: WAIT, SCROLL and GRAB.
 */
package app.ui;

public enum DragState {
    WAIT,
    SCROLL,
    GRAB
}
