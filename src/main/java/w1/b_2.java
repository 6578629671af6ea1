package w1;

/** Delivers a credential failure to its callback when run (kind 1, the one its callers build). */
public final class b_2 implements Runnable {
    public final q1.c_2 callback;
    public final r1.f_2 error;
    public final int kind;

    public b_2(q1.c_2 callback, r1.f_2 error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.c(error);
    }
}
