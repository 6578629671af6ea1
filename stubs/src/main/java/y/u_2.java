// Stand-in for CameraX: the CameraX instance of a process under a short name; b gives its camera factory.
package y;

import android.content.Context;

public final class u_2 {
    public final Context context;
    public final j.e_2 g;

    public u_2(Context context) {
        this.context = context;
        this.g = new j.e_2(context);
    }

    public final j.e_2 b() {
        return g;
    }
}
