/*
 * Overlay that starts hidden and holds a text label with a progress indicator placed below it.
 * hide() cancels the pending fade task and any running animation, then makes the view gone and
 * transparent. It fires the onHidden callback only when the view had actually been visible.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class NoticeView extends FrameLayout {
    public final TextView label;
    public final SeekIndicatorView progress;
    public Function0 onHidden = null;
    public final FadeOutTask hideTask;

    public NoticeView(MainActivity activity) {
        super(activity);
        TextView text = ViewUtils.createTextView(activity, "", 16.0F, AppColors.white, app.ui2.TypefaceCache.INSTANCE.getRobotoSemiBold(activity), 0.16F);
        // Gravity 17 centers the text; importance 2 keeps the label away from accessibility
        // services.
        text.setGravity(17);
        text.setImportantForAccessibility(2);
        this.label = text;
        this.progress = new SeekIndicatorView(activity);
        this.hideTask = new FadeOutTask(this, 0);
        // Visibility 8 is GONE, so the view starts both absent from layout and fully transparent.
        this.setVisibility(8);
        this.setAlpha(0.0F);
        this.setImportantForAccessibility(2);
        // Gravity 49 places the child at the top, centered horizontally; the indicator below is
        // 280 by 16 dp with a 28 dp top margin.
        this.addView(this.label, new FrameLayout.LayoutParams(-2, -2, 49));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewUtils.dpToPx(this, 280.0F), ViewUtils.dpToPx(this, 16.0F), 49);
        layoutParams.topMargin = ViewUtils.dpToPx(this, 28.0F);
        this.addView(this.progress, layoutParams);
    }

    public final void hide() {
        removeCallbacks(this.hideTask);
        animate().cancel();
        // Captured before visibility changes, so a second hide on an already hidden view does not
        // run onHidden again.
        boolean wasVisible = getVisibility() == 0;
        setAlpha(0.0F);
        setVisibility(8);
        if (wasVisible) {
            Function0 callback = this.onHidden;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    public final Function0 getOnHidden() {
        return this.onHidden;
    }

    public final void setOnHidden(Function0 onHidden) {
        this.onHidden = onHidden;
    }
}
