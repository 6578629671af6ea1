// Stand-in for CameraX: the result listener of an input surface of s0.c_2 under a short name; once the surface is done with, it and its texture are released and the processor's count drops.
package s0;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class b_2 implements m1.a_2<Object> {
    private final c_2 processor;
    private final c0.p1_2 request;
    private final SurfaceTexture texture;
    private final Surface surface;

    public b_2(c_2 processor, c0.p1_2 request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.i--;
    }
}
