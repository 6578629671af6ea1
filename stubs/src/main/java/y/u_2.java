// Stand-in for CameraX: the CameraX instance of a process under a short name; b gives its camera factory (g); f is its scheduler thread and d its camera executor when it has its own (none here).
package y;

import android.content.Context;

public final class u_2 {
    public final Context context;
    public final j.e_2 g;
    public android.os.HandlerThread f;
    public java.util.concurrent.Executor d;

    public u_2(Context context) {
        this.context = context;
        this.g = new j.e_2(context);
    }

    public final j.e_2 b() {
        return g;
    }
}
