package actions;

import android.net.Uri;

import com.qualaza.app.MainActivity;

/**
 * Runs on the UI thread for TaskRunner2 kind 6 with an activity, a uri and a string. Kind 2, the
 * only one built, opens the uri in the camera with the string as its type, as a picked file
 * (MainActivity.openPicked); nothing in this version builds TaskRunner2 kind 6, so that reading
 * rests on the slots' types alone.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Uri uri;
    public final String type;

    public ActionRunnable(MainActivity activity, Uri uri, String type, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.uri = uri;
        this.type = type;
    }

    @Override
    public final void run() {
        activity.openPicked(uri, type, 0L);
    }
}
