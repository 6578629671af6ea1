// Stand-in for CameraX: its UseCase under a short name; h is the camera it is bound to, null while unbound.
package y;

import androidx.camera.core.UseCase;

public abstract class e1_2 extends UseCase {
    public Object h;
}
