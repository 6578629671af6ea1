/*
 * A job handed to the UI thread with an int, a target and a text, chosen by kind. Kind 5 is the
 * editor page's busy count (JsBridge.onEditorBusy): a positive count shows the loading overlay
 * with the label, zero hides it.
 */
package androidx.activity;

import app.ui.JsBridge;

import com.qualaza.app.MainActivity;

public final class k_2 implements Runnable {
    public final int count;
    public final Object target;
    public final String label;
    public final int kind;
    // A runnable waiting to run once (SwitchRunnable 1 runs and clears it).
    public Runnable e;

    public k_2(int count, Object target, String label, int kind) {
        this.count = count;
        this.target = target;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = ((JsBridge) target).activity;
        if (count > 0) {
            activity.showEditorLoading(label);
        } else {
            activity.hideEditorLoading();
        }
    }
}
