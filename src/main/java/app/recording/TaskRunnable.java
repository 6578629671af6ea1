/*
 * Runs one of three deferred jobs chosen by action, and each job casts target to its own type.
 * Action 0 shows a low-storage toast on an Activity. Action 1 builds a FrameBatch and appends it
 * to a TraceRecorder's bounded window list. Any other code shows an empty-recording toast on
 * MainActivity. If target does not match the type that action expects, run throws
 * ClassCastException.
 */
package app.recording;

import android.app.Activity;

import app.net.AppUtils;
import app.trace.FrameBatch;
import app.trace.TraceRecorder;
import app.ui2.ActionRunner;
import app.ui2.Strings;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

/** Runnable, выполняющий одно из трёх действий по коду action. */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final long value;
    public final int action;

    public TaskRunnable(Object target, long value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Activity activity = (Activity) this.target;
                long bytes = this.value;
                QualaZaUpdater updater = QualaZaUpdater.INSTANCE;
                QualaZaUpdater.showToast(activity, AppUtils.formatStorageNeeded(bytes));
                return;
            case 1:
                TraceRecorder recorder = (TraceRecorder) this.target;
                long key = this.value;
                FrameBatch batch;
                int i;
                try {
                    batch = recorder.labelTable.snapshot(key);
                    // The index stays -1 when sourceInfo is null or its call throws.
                    i = -1;
                } catch (Throwable ignored) {
                    return;
                }
                try {
                    ActionRunner actionRunner = recorder.sourceInfo;
                    if (actionRunner != null) {
                        i = ((Number) actionRunner.invoke()).intValue();
                    }
                } catch (Throwable ignored) {
                }
                batch.threadCount = i;
                // Checking enabled and trimming under recorder.lock keeps the list at no more than
                // 40 entries. The oldest batch, at index 0, is dropped first, and a batch is
                // discarded entirely while recording is disabled.
                synchronized (recorder.lock) {
                    if (recorder.enabled) {
                        recorder.windowEvents.add(batch);
                        while (recorder.windowEvents.size() > 40) {
                            recorder.windowEvents.remove(0);
                        }
                    }
                }
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                // A value below 20,000,000 blames the phone running out of space; any larger value
                // gives the plain empty-recording message.
                String string = Strings.localize(this.value < 20000000
                        ? "Запись пустая, потому что на телефоне кончилось место"
                        : "Запись пустая");
                ViewHelper.showToast(mainActivity, string, null, R.drawable.ds_ic_videocam, null, null, false, null, 122);
                return;
        }
    }
}
