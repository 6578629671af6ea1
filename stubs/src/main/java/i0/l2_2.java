// Stand-in for CameraX's TagBundle (androidx.camera.core.impl) under its short name.
package i0;

public class l2_2 {
}
