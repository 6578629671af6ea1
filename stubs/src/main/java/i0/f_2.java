// Stand-in for CameraX's CameraThreadConfig under its short name: a is the camera executor, b the scheduler handler.
package i0;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class f_2 {
    public final Executor a;
    public final Handler b;

    public f_2(Executor executor, Handler handler) {
        this.a = executor;
        this.b = handler;
    }
}
