/*
 * Each constant carries its ActivityInfo code; FREE's -1 leaves the orientation unspecified.
 */
package app.rotation;

// Orientation codes as used by ActivityInfo.
public enum ScreenOrientation {
    PORTRAIT(1),
    LANDSCAPE(0),
    REVERSE_PORTRAIT(9),
    REVERSE_LANDSCAPE(8),
    FREE(-1);

    public final int code;

    ScreenOrientation(int code) {
        this.code = code;
    }
}
