// Stand-in for CameraX: the camera's threads under a short name; h gives the executor camera calls run on, a the handler of the same thread.
package u;

import android.os.Handler;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class n_2 {
    public final Lazy<Executor> h;
    private final Handler handler;

    public n_2(Handler handler) {
        this.handler = handler;
        this.h = LazyKt.lazy(() -> handler::post);
    }

    public Handler a() {
        return handler;
    }
}
