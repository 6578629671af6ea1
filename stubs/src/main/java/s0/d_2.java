// Stand-in for CameraX: the use case that shares one stream among its children, under a short name; r is the virtual camera holding them.
package s0;

import java.util.HashSet;

public abstract class d_2 extends y.e1_2 {
    public final VirtualCamera r = new VirtualCamera();

    /** The virtual camera of the shared stream: c holds its children. */
    public static final class VirtualCamera {
        public final HashSet<y.e1_2> c = new HashSet<>();
    }
}
