// Stand-in for CameraX: the sizes a camera offers a use case, under a short name (other versions reuse the name: O holds the processor a future's callback acts on, get provides it).
package b2;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final e0.b0_2 camera;
    public final Size activeArraySize;
    public Object O;

    public f_2(e0.b0_2 camera, Size activeArraySize) {
        this.camera = camera;
        this.activeArraySize = activeArraySize;
    }

    /** The sizes the config's use case may get: the full sensor size when it is known (this stand-in knows no smaller streams). */
    public List<Size> g(e0.r2_2 config) {
        List<Size> sizes = new ArrayList<>();
        if (activeArraySize != null) {
            sizes.add(activeArraySize);
        }
        return sizes;
    }

    public Object get() {
        return O;
    }
}
