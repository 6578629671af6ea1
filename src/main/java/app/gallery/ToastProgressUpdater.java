/*
 * A callback that counts one more finished step in the shared DeleteController.progressCounter
 * and, when the batch has more than one step, shows it in the snackbar. If no toast is on screen
 * it calls showSaveProgress; otherwise it updates the current toast's message, its progress ring
 * and its "elapsed / total" counter. A batch with a single step shows nothing here. f ignores both
 * of its arguments.
 */
package app.gallery;

import android.widget.TextView;
import app.camera.AppHelper;
import app.ui2.ProgressRing;
import app.ui2.SnackbarHost;
import app.ui2.ListItemView;
import kotlin.jvm.functions.Function2;

public final class ToastProgressUpdater implements Function2 {
    public final DeleteController owner;
    public final String text;
    public final float progress;

    public ToastProgressUpdater(DeleteController owner, String text, float progress) {
        this.owner = owner;
        this.text = text;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        DeleteController owner = this.owner;
        String text = this.text;
        float progress = this.progress;
        int elapsed;
        int total;
        // Incrementing and reading under the counter's lock gives each concurrent callback its own
        // elapsed value and a total that matches it.
        synchronized (DeleteController.progressCounter) {
            DeleteController.progressCounter.elapsed++;
            elapsed = DeleteController.progressCounter.elapsed;
            total = DeleteController.progressCounter.total;
        }
        if (total > 1) {
            if (owner.pages.getToasts().currentView == null) {
                DeleteController.showSaveProgress(owner, progress, text, elapsed, total);
            } else {
                SnackbarHost snackbarHost = owner.pages.getToasts();
                // For example, 3 of 8 gives 0.375. The value is clamped to [0, 1], so an elapsed
                // count above the total keeps the ring full.
                float _fraction = total <= 0 ? 0f : AppHelper.coerceInFloat((float) elapsed / total, 0f, 1f);
                String text2 = elapsed + " / " + total;
                ListItemView current = snackbarHost.currentView;
                if (current != null) {
                    current.titleView.setText(text);
                    ProgressRing progressRing = current.progressRing;
                    if (progressRing != null) {
                        progressRing.progress = AppHelper.coerceInFloat(_fraction, 0f, 1f);
                        progressRing.invalidate();
                    }
                    if (text2 != null) {
                        TextView counterView = current.overlineView;
                        if (counterView != null) {
                            counterView.setText(text2);
                        }
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
