/*
 * MainActivity's work off the UI thread: kind 7 downloads the offered update with its progress and
 * result callbacks, then frees the one-download-at-a-time flag that downloadUpdate took.
 */
package jobs;

import app.ui.UpdateInfo;
import app.ui.UpdateInstaller;

import com.qualaza.app.MainActivity;

import kotlin.jvm.functions.Function2;

public final class BackgroundJob implements Runnable {
    public final MainActivity activity;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public BackgroundJob(MainActivity activity, Object first, Object second, Object third, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            UpdateInstaller.INSTANCE.downloadUpdate(activity, (UpdateInfo) first, (Function2) second, (Function2) third);
        } finally {
            UpdateInstaller.busy.set(false);
        }
    }
}
