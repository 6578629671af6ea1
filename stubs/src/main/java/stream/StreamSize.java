// Stand-in for CameraX's surface config size (camera internals): the size classes that app.camera.ComponentFactory names.
package stream;

public enum StreamSize {
    X_VGA,
    S720P_16_9,
    S1080P_4_3,
    S1080P_16_9,
    S1440P_16_9,
    UHD,
    MAXIMUM_4_3,
    MAXIMUM_16_9
}
