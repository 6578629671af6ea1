/*
 * The camera provider's implementation as other versions name it: f_2 with the repository of
 * lifecycle cameras (e), the keys saved for a later walk (h), configure (which sets the process's
 * CameraX instance, c_2 kind 0) and g, which unbinds every use case.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import java.util.HashSet;
import java.util.concurrent.ExecutionException;

public class e_2 extends f_2 {
    public final g_2 e = new g_2();
    public HashSet<a_2> h;

    public final void configure(y.u_2 cameraX, Context context) {
        this.d = cameraX;
    }

    public final void g() {
        if (d == null) return;
        try {
            ProcessCameraProvider.getInstance(((y.u_2) d).context).get().unbindAll();
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
