// Stand-in for CameraX: the result listener of an input surface of t0.e_2 under a short name; once the surface is done with, it and its texture are released and the processor's count drops.
package t0;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class d_2 implements m1.a_2<Object> {
    private final e_2 processor;
    private final SurfaceTexture texture;
    private final Surface surface;

    public d_2(e_2 processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.e--;
    }
}
