// Stand-in for CameraX (androidx.camera.core.ImageCapture): the image capture use case, named as a config target.
package androidx.camera.core;

public final class ImageCapture extends UseCase {
}
