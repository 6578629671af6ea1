// Stand-in for CameraX's stabilization mode under its short name; d is its companion.
package k0;

public enum a_2 {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW;

    public static final Object d = new Object();
}
