/*
 * Provides small gate and follow-up actions keyed by a kind code. Most kinds compare a frame
 * counter on the activity against the stored threshold and return a Boolean, which timed
 * animations poll before they continue. Kind 2 chains one such wait into MainActivityTask 21. Kind
 * 7 records an exit timestamp in preferences.
 */
package app.actions;

import android.content.SharedPreferences;

import app.diagnostics.CrashReportHub;
import app.functions.Action;
import kotlin.Unit;
import app.media3.AppUtilsKt;

import com.qualaza.app.MainActivity;

public final class DelayedTask implements Action {
    public final int kind;
    /**
     * Serves as the frame-count baseline for the gate kinds and as the exit time for kind 7.
     */
    public final long threshold;
    public final Object target;

    /**
     * Always creates kind 7, the exit-report writer.
     */
    public DelayedTask(long j, SharedPreferences sharedPreferences) {
        this.kind = 7;
        this.threshold = j;
        this.target = sharedPreferences;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                boolean z = false;
                // Passes once the renderer has drawn at least two frames past the baseline. For
                // example, a threshold of 100 passes at frame 102.
                if (((MainActivity) this.target).getRenderer().frameCount >= this.threshold + 2) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 1:
                boolean z2 = false;
                // Kinds 1, 3, 4 and 6 all pass when home noise frames reach the baseline plus 3.
                if (((MainActivity) this.target).getHome().getNoiseFrames$app_siteRelease() >= this.threshold + 3) {
                    z2 = true;
                }
                return Boolean.valueOf(z2);
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                long j = this.threshold;
                int i = MainActivity.classInitTrigger;
                // Waits until kind 3's noise gate passes, and then slides the settings page out
                // through MainActivityTask 21.
                AppUtilsKt.runTimedAnimation(mainActivity.getHome(), new DelayedTask(mainActivity, j, 3), new MainActivityTask(21, mainActivity));
                break;
            case 3:
                MainActivity mainActivity2 = (MainActivity) this.target;
                long j2 = this.threshold;
                int i2 = MainActivity.classInitTrigger;
                return Boolean.valueOf(mainActivity2.getHome().getNoiseFrames$app_siteRelease() >= j2 + 3);
            case 4:
                MainActivity mainActivity3 = (MainActivity) this.target;
                long j3 = this.threshold;
                int i3 = MainActivity.classInitTrigger;
                return Boolean.valueOf(mainActivity3.getHome().getNoiseFrames$app_siteRelease() >= j3 + 3);
            case 5:
                MainActivity mainActivity4 = (MainActivity) this.target;
                long j4 = this.threshold;
                int i4 = MainActivity.classInitTrigger;
                // Unlike kind 0, this passes on the first frame after the baseline.
                return Boolean.valueOf(mainActivity4.getRenderer().frameCount > j4);
            case 6:
                MainActivity mainActivity5 = (MainActivity) this.target;
                return Boolean.valueOf(mainActivity5.getHome().getNoiseFrames$app_siteRelease() >= this.threshold + 3);
            default:
                // The stored value only moves forward: with 4000 stored, a threshold of 5000 is
                // written, and with 6000 stored nothing changes. The lock keeps the read and the
                // write together against other holders of CrashReportHub.lock.
                synchronized (CrashReportHub.lock) {
                    SharedPreferences sharedPreferences = (SharedPreferences) this.target;
                    long j5 = this.threshold;
                    if (j5 > sharedPreferences.getLong("exit.reported", 0L)) {
                        sharedPreferences.edit().putLong("exit.reported", j5).apply();
                    }
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public DelayedTask(MainActivity mainActivity, long j, int i) {
        this.kind = i;
        this.target = mainActivity;
        this.threshold = j;
    }
}
