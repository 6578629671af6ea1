// Stand-in for CameraX: its deferrable surface under a short name; c gives the future of its surface (set once it is provided), a closes it (which completes terminationFuture); usedCount/totalCount count surfaces process-wide.
package e0;

import android.util.Log;
import android.view.Surface;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

public class y0_2 {
    public final ResolvableFuture<Surface> surface = ResolvableFuture.create();
    public static final AtomicInteger usedCount = new AtomicInteger();
    public static final AtomicInteger totalCount = new AtomicInteger();
    public final Object lock = new Object();
    public final ResolvableFuture<Void> terminationFuture = ResolvableFuture.create();
    public boolean closed;
    public int useCount;

    public ListenableFuture<Surface> c() {
        return surface;
    }

    public void a() {
        closed = true;
        terminationFuture.set(null);
    }

    public void printState(String what, int used, int total) {
        Log.d("DeferrableSurface", what + " [total_surfaces=" + total + ", used_surfaces=" + used + "] " + this);
    }
}
