// Stand-in for CameraX's context helper (short name): a gives the context that outlives the caller's.
package l0;

import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    public static Context a(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
