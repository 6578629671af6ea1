// Stand-in for CameraX: the dual surface processor under a short name: renderer a, GL executor c and handler d, the count e of input surfaces still open, the output surfaces h, the primary and secondary input textures i and j.
package t0;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

public final class e_2 implements SurfaceTexture.OnFrameAvailableListener {
    public final o0.GlRenderer a;
    public final Executor c;
    public final Handler d;
    public int e;
    public final LinkedHashMap<s0.l_2, Surface> h = new LinkedHashMap<>();
    public SurfaceTexture i;
    public SurfaceTexture j;

    public e_2(o0.GlRenderer a, Executor c, Handler d) {
        this.a = a;
        this.c = c;
        this.d = d;
    }

    /** Runs on d's thread: takes the new frame into both input textures. */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (i != null) {
            i.updateTexImage();
        }
        if (j != null) {
            j.updateTexImage();
        }
    }
}
