/*
 * Adapts two-argument callbacks into work for the UI thread, with target and payload cast by kind.
 * Kind 0 passes an effect graph and error text to a BackgroundTask, and kind 1 passes two long
 * counts to a ProgressTask, both through runOnUiThread. Any other kind posts a text change through
 * the settings view.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.camera.internal.BackgroundTask;
import app.camera.internal.ProgressTask;
import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function2;

/** Posts two-argument callbacks back to the UI thread. */
public final class UiBiConsumer implements Function2 {
    public final Object payload;
    public final KeyEvent.Callback target;
    public final int kind;

    public UiBiConsumer(KeyEvent.Callback target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                EffectItem item = (EffectItem) payload;
                EffectGraph library = (EffectGraph) a;
                String error = (String) b;
                activity.runOnUiThread(
                        new BackgroundTask(library, activity, error, item, 2));
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                ProgressBar bar = (ProgressBar) payload;
                long input = (Long) a;
                long output = (Long) b;
                int trigger = MainActivity.classInitTrigger;
                // input comes from a and output from b, but ProgressTask takes output first, so
                // keep this order in step with ProgressTask's constructor.
                activity.runOnUiThread(new ProgressTask(output, activity, bar, input));
                break;
            }
            default: {
                SettingsView settings = (SettingsView) target;
                TextView textView = (TextView) payload;
                ((Boolean) a).booleanValue();
                String text = (String) b;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "message");
                // post queues the text change on the view's thread instead of applying it during
                // invoke.
                settings.post(new SetTextRunnable(textView, text, 0));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
