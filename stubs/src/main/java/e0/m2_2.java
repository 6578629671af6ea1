// Stand-in for CameraX: the specs chosen for a set of use cases under a short name: a by new config, b by attached surface, c the highest frame rate they allow.
package e0;

import java.util.Map;

public final class m2_2 {
    public final Map<r2_2, n_2> a;
    public final Map<e_2, n_2> b;
    public final int c;

    public m2_2(Map<r2_2, n_2> a, Map<e_2, n_2> b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
