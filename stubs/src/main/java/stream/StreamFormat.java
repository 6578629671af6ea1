// Stand-in for CameraX's surface config type (camera internals): the stream formats that app.camera.ComponentFactory names.
package stream;

public enum StreamFormat {
    PRIV,
    YUV
}
