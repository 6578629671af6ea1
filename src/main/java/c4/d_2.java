// A Play services API client under its short name, as app.util.AppUtils.createPreviewClient builds it from a context and its options (nothing of this app calls that method).
package c4;

import android.content.Context;

public final class d_2 {
    public final Context context;
    public final Object options;

    public d_2(Context context, Object options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }
}
