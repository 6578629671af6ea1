/*
 * Three constants for how the view exits; no behavior here.
 */
package app.pack;

public enum ExitAnimation {
    SLIDE_DOWN,
    DISSOLVE_KEEPING_ORIGIN,
    CLOSE
}
