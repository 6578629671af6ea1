// Stand-in for kotlinx.coroutines' Handler dispatcher under its short name: e is the handler it posts to.
package s3;

import android.os.Handler;

public final class d_2 {
    public final Handler e;

    public d_2(Handler handler) {
        this.e = handler;
    }
}
