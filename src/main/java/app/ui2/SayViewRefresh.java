/*
 * A deferred action that shows a snackbar in MainActivity's toast host and then records the host's
 * view as the activity's say view. It does nothing once the activity is finishing or destroyed,
 * and it always returns Unit.
 */
package app.ui2;

import app.functions.Action;
import com.qualaza.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SayViewRefresh implements Action {
    public final MainActivity activity;
    public final String text;
    public final String hint;
    public final Integer count;
    public final String label;
    public final Function0 onDone;
    public final boolean animated;
    public final Long timestamp;

    public SayViewRefresh(MainActivity activity, String text, String hint, Integer count, String label, Function0 onDone, boolean animated, Long timestamp) {
        super();
        this.activity = activity;
        this.text = text;
        this.hint = hint;
        this.count = count;
        this.label = label;
        this.onDone = onDone;
        this.animated = animated;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        String text = this.text;
        String hint = this.hint;
        Integer count = this.count;
        String label = this.label;
        Function0 onDone = this.onDone;
        boolean animated = this.animated;
        Long timestamp = this.timestamp;
        // The action may run after the activity has gone, so it is skipped then to avoid touching
        // destroyed views.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SnackbarHost host = activity.getToasts();
            // The sheet height depends on the current keyboard height, so the snackbar clears the
            // keyboard.
            float sheetHeightDp = ViewHelper.computeSheetHeight(activity, activity.getKeyboardHeight() / activity.getResources().getDisplayMetrics().density);
            // Side paddings only apply while the home view is shown without an overlay
            boolean homeShown = activity.getHome().getVisibility() == 0 && !ViewHelper.isOverlayShowing(activity);

            // Dividing by density converts the inset from pixels to dp, for example 48 px at
            // density 3 gives 16 dp. Negative results become 0.
            float leftPad = activity.systemInsets.left / activity.getResources().getDisplayMetrics().density;
            if (!homeShown || leftPad < 0.0f) {
                leftPad = 0.0f;
            }

            homeShown = activity.getHome().getVisibility() == 0 && !ViewHelper.isOverlayShowing(activity);

            float rightPad = activity.systemInsets.right / activity.getResources().getDisplayMetrics().density;
            if (!homeShown || rightPad < 0.0f) {
                rightPad = 0.0f;
            }

            // The side paddings and the sheet height are passed in dp. The three nulls and the
            // final mask leave the rest of SnackbarItem to its own defaults.
            host.show(new SnackbarItem(text, hint, count, label, onDone, animated, timestamp, sheetHeightDp, null, null, null, leftPad, rightPad, 15408));
            activity.sayView = activity.getToasts().currentView;
        }

        return Unit.INSTANCE;
    }
}
