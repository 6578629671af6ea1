/*
 * Answers the crash-report question and then runs a callback. Mode 0 calls
 * CrashReportHub.setEnabled with false, and every other mode calls it with true. In both
 * branches the ClickNoOp callback runs only after that update, and both return the same kotlin.Unit.INSTANCE.
 */
package app.settings;

import app.capture.ClickNoOp;
import app.functions.Action;
import app.diagnostics.CrashReportHub;
import com.qualaza.app.MainActivity;

public final class LaunchTask implements Action {
    public final int mode;
    public final MainActivity activity;
    public final ClickNoOp callback;

    public LaunchTask(MainActivity mainActivity, ClickNoOp clickNoOp, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.callback = clickNoOp;
    }

    @Override // app.functions.Action
    public final Object get() {
        // Every mode other than 0 takes the default branch, so modes 1 and 7 behave the same way.
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                ClickNoOp clickNoOp = this.callback;
                CrashReportHub.setEnabled(mainActivity, false);
                clickNoOp.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = this.activity;
                ClickNoOp clickNoOp2 = this.callback;
                CrashReportHub.setEnabled(mainActivity2, true);
                clickNoOp2.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
