/*
 * Names the screen MainActivity shows; it starts on HOME.
 */
package lens;

public enum Screen {
    HOME,
    CAMERA
}
