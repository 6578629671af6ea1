/*
 * Two-value state constant, NONE or OPEN_CAMERA.
 */
package app.media;

public enum AxisState {
    NONE, OPEN_CAMERA
}
