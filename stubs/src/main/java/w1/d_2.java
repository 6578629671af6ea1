// Stand-in for datatransport's backend registry under a short name: the context it reads backends from and the factory that makes their creation contexts.
package w1;

import android.content.Context;

public final class d_2 {
    public final Context context;
    public final b2.f_2 contexts;

    public d_2(Context context, b2.f_2 contexts) {
        this.context = context;
        this.contexts = contexts;
    }
}
