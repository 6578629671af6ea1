// Stand-in for CameraX: a future's listener under a short name; once the future is done it tells the callback (a j0.c_2) its value or its failure.
package n0;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class e_2 implements Runnable {
    public final Future<?> future;
    public final int kind;
    public final Object callback;

    public e_2(Future<?> future, int kind, Object callback) {
        this.future = future;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (!(callback instanceof j0.c_2)) {
            return;
        }
        j0.c_2<Object> sink = (j0.c_2<Object>) callback;
        Object value;
        try {
            value = future.get();
        } catch (ExecutionException e) {
            sink.t(e.getCause());
            return;
        } catch (Throwable e) {
            sink.t(e);
            return;
        }
        sink.w(value);
    }
}
