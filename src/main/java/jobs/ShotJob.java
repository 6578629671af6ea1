/*
 * A job on one shot, run on its own thread. Kind 4 saves the shot to the device's gallery
 * (ShotStore.saveToGallery) and hands the SaveResult to the callback on that thread.
 */
package jobs;

import app.gallery.Shot;
import app.gallery.ShotStore;
import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function1;

public final class ShotJob implements Runnable {
    public final MainActivity activity;
    public final Shot shot;
    public final Function1 callback;
    public final int kind;

    public ShotJob(MainActivity activity, Shot shot, Function1 callback, int kind) {
        this.activity = activity;
        this.shot = shot;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.invoke(ShotStore.saveToGallery(activity, shot));
    }
}
