/*
 * Four constants for a source screen; nothing here reads them.
 */
package app.pack;

public enum ScreenSource {
    HOME,
    CAMERA,
    CAMERA_KEEPING_PACK,
    PACK
}
