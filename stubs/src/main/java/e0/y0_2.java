// Stand-in for CameraX: its deferrable surface under a short name; c gives the future of its surface (set once it is provided), a closes it.
package e0;

import android.view.Surface;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class y0_2 {
    public final ResolvableFuture<Surface> surface = ResolvableFuture.create();
    public boolean closed;

    public ListenableFuture<Surface> c() {
        return surface;
    }

    public void a() {
        closed = true;
    }
}
