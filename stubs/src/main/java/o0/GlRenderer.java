// Stand-in for CameraX: the OpenGL renderer of a surface processor; e readies it for a dynamic range (only 8 and 10 bits exist); a is set once it is initialized on GL thread c; m, n and o are its input texture names; g registers an output surface.
package o0;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GlRenderer {
    public y.y_2 dynamicRange;
    public final AtomicBoolean a = new AtomicBoolean(false);
    public Thread c;
    public int m;
    public int n;
    public int o;
    public final LinkedHashSet<Surface> outputs = new LinkedHashSet<>();

    public void g(Surface surface) {
        outputs.add(surface);
    }

    public void e(y.y_2 range) {
        if (range.b != 8 && range.b != 10) {
            throw new IllegalArgumentException("Unsupported bit depth: " + range.b);
        }
        dynamicRange = range;
    }
}
