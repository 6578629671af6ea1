/*
 * Acts as a kind-selected function and as a surface provider: apply_2 returns the shared k_2 for
 * kind 0, and c answers a request with a Surface over a new SurfaceTexture.
 */
package androidx.camera.lifecycle;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import r.b0_2;

import y.c1_2;
import y.n0_2;

public final class j_2 implements h.a_2, n0_2 {
    public final int N;

    public j_2(int kind) {
        this.N = kind;
    }

    @Override
    public Object apply_2(Object obj) {
        switch (this.N) {
            case 0:
                return k_2.b;
            default:
                return null;
        }
    }

    /** Provides a surface backed by a SurfaceTexture detached from any GL context. */
    @Override
    public void c(c1_2 request) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // Matches the texture's buffer size to the request's width and height.
        surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        request.a(surface, h0.h_2.k(), new k0.c_2(surface, 0, surfaceTexture));
    }

    public j_2(int kind, Object owner) {
        this.N = kind;
    }

    /**
     * Fixes the kind at 7, which apply_2 maps to null; neither argument is stored.
     */
    public j_2(b0_2 owner, u2.f_2 callback) {
        this.N = 7;
    }
}
