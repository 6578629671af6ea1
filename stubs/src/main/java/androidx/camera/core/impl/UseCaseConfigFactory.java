// Stand-in for CameraX (androidx.camera.core.impl.UseCaseConfigFactory): the capture types a use case is of.
package androidx.camera.core.impl;

public interface UseCaseConfigFactory {
    enum CaptureType {
        IMAGE_CAPTURE,
        PREVIEW
    }
}
