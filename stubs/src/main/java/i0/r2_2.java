// Stand-in for CameraX's use case capture type (UseCaseConfigFactory.CaptureType) under its short name.
package i0;

public enum r2_2 {
    PREVIEW,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE
}
