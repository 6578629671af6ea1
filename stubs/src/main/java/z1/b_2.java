// Stand-in for credentials-play-services' sign-in-intent controller (short name; Google sign-in is not rebuilt): its context d, the receiver h that HiddenActivity answers, the app's callback d() and the executor e() that runs it.
package z1;

import android.content.Context;
import android.os.ResultReceiver;

import java.util.concurrent.Executor;

public final class b_2 {
    public final Context d;
    public final ResultReceiver h;
    private final q1.c_2 callback;
    private final Executor executor;

    public b_2(Context context, ResultReceiver receiver, q1.c_2 callback, Executor executor) {
        this.d = context;
        this.h = receiver;
        this.callback = callback;
        this.executor = executor;
    }

    public q1.c_2 d() {
        return callback;
    }

    public Executor e() {
        return executor;
    }
}
