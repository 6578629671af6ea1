// Stand-in for CameraX (androidx.camera.core.UseCase): a use case that a camera is bound with.
package androidx.camera.core;

public abstract class UseCase {
}
