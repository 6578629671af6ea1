// Stand-in for CameraX: suggested stream specs under a short name: the highest frame rate a and the spec of each use case b.
package k0;

import java.util.Map;

public final class i_2 {
    public final int a;
    public final Map<Object, Object> b;

    public i_2(int a, Map<Object, Object> b) {
        this.a = a;
        this.b = b;
    }
}
