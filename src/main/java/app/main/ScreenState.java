/*
 * The camera part of a saved state ("nl.state.camera"): the camera's name, mode and zoom, the
 * three comma-separated parts that AppUtils.restoreState reads back.
 */
package app.main;

public final class ScreenState {
    public final String name;
    public final String mode;
    public final String zoom;

    public ScreenState(String name, String mode, String zoom) {
        this.name = name;
        this.mode = mode;
        this.zoom = zoom;
    }
}
