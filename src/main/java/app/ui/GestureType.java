/*
 * Enumerates three gesture types: TAP, SCROLL and HOLD.
 */
package app.ui;

public enum GestureType {
    TAP,
    SCROLL,
    HOLD
}
