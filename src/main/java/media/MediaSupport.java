/*
 * The context that the camera provider keeps for the process: the application's context, or the
 * given one when it has none.
 */
package media;

import android.content.Context;

public final class MediaSupport {
    private MediaSupport() {
    }

    public static Context resolve(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
