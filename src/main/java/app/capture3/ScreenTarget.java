/*
 * Enumerates two screen targets: camera with sync, and home.
 */
package app.capture3;

public enum ScreenTarget {
    CAMERA_AND_SYNC,
    HOME
}
