// Stand-in for CameraX: the video stabilization modes under a short name.
package g0;

public enum a_2 {
    UNSPECIFIED,
    OFF,
    ON,
    PREVIEW
}
