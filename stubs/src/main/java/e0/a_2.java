// Stand-in for CameraX: a pending request for camera results under a short name; b is told the results (R) or the error (Q).
package e0;

import java.util.List;

public final class a_2 {
    public final Callback b;

    public a_2(Callback b) {
        this.b = b;
    }

    public interface Callback {
        void Q(Throwable error);

        void R(List<?> results);
    }
}
