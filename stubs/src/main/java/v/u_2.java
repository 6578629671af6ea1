// Stand-in for CameraX's CameraPipe config (short name): the application context, the thread config and the interop config.
package v;

import android.content.Context;

public final class u_2 {
    public final Context context;
    public final w_2 threads;
    public final t_2 interop;

    public u_2(Context context, w_2 threads, t_2 interop) {
        this.context = context;
        this.threads = threads;
        this.interop = interop;
    }
}
