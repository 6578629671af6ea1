// Stand-in for CameraX: the default surface processor under a short name: renderer a, GL executor c and handler d, the output surfaces h, the count i of input surfaces still open.
package s0;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

public final class c_2 implements SurfaceTexture.OnFrameAvailableListener {
    public final o0.GlRenderer a;
    public final Executor c;
    public final Handler d;
    public final LinkedHashMap<l_2, Surface> h = new LinkedHashMap<>();
    public int i;
    /** The latest transformation info of the input (c0.y_2 kind 11 sets it). */
    public Object transformation;

    public c_2(o0.GlRenderer a, Executor c, Handler d) {
        this.a = a;
        this.c = c;
        this.d = d;
    }

    /** Runs on d's thread, where the GL context is current: takes the new frame into the texture. */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        texture.updateTexImage();
    }
}
