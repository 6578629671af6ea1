/*
 * Handler that, on message what 1, asks the CameraConfig for the status at ActivityAction.version
 * and, for statuses 1, 2, 3 and 9, shows an error notification with a PendingIntent built from the
 * matching error intent. Any other message is logged and dropped.
 */
package app.certs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class AvailabilityHandler extends e4.d_2 {
    public final CameraConfig availability;
    public final Context context;

    public AvailabilityHandler(CameraConfig availability, Context context) {
        // Binds to the current thread's looper, or to the main looper when that thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        // Only the application context is kept, so the handler holds no reference to the caller's
        // context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int version = ActivityAction.version;
        CameraConfig availability = this.availability;
        Context context = this.context;
        int status = availability.checkAvailability(context, version);
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent intent = availability.getErrorIntent(status, context, "n");
            // When there is no error intent, the notification is still shown, only without a
            // PendingIntent.
            availability.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592));
        }
    }
}
