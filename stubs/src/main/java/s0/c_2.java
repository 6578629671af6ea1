// Stand-in for CameraX: the virtual camera that shares one stream among use cases, under a short name; c holds its children.
package s0;

import java.util.HashSet;

public final class c_2 {
    public final HashSet<y.e1_2> c = new HashSet<>();
}
