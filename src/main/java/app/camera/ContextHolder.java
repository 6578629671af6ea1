/*
 * Holds a context (TaskDispatcher kind 0 makes one around its target).
 */
package app.camera;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
