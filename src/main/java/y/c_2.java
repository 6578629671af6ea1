// The kotlin.io helpers of this merged class under their short names, and CameraX's ProcessCameraProvider.getInstance (t).
package y;

import android.content.Context;

import androidx.concurrent.futures.ResolvableFuture;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public final class c_2 {
    private c_2() {
    }

    /** copyTo */
    public static long n(InputStream in, OutputStream out) {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }

    /**
     * ProcessCameraProvider.getInstance: sets up the process's CameraX instance on first use and
     * gives the shared provider (androidx.camera.lifecycle.k_2.b) through i_2's case 0.
     */
    public static j0.d_2 t(Context context) {
        androidx.camera.lifecycle.f_2 provider = androidx.camera.lifecycle.k_2.b.a_3;
        synchronized (provider) {
            if (provider.d == null) {
                Context app = context.getApplicationContext();
                provider.d = new u_2(app != null ? app : context);
            }
        }
        ResolvableFuture<Object> future = ResolvableFuture.create();
        future.set(new androidx.camera.lifecycle.i_2(0).g(provider.d));
        return new j0.d_2<>(future);
    }
}
