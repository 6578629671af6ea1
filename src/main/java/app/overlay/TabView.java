/*
 * One 48dp row of the vertical tab strip: its label, centred, grows and brightens with progress
 * (0 for a tab far from the selection, 1 for the selected one). setSelected moves progress to 0 or
 * 1, over 160 ms when asked to animate and animations are on.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.animation.MotionUtils;
import app.ui.SwitchAnimatorListener;

public final class TabView extends FrameLayout {
    public final TextView label;
    public boolean selected;
    public float progress;
    public ValueAnimator animator;

    public TabView(Context context, String text) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(-1);
        textView.setTextSize(15.0f);
        textView.setSingleLine(true);
        addView(textView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        this.label = textView;
        refreshState();
    }

    public final void setSelected(boolean selected, boolean animate) {
        ValueAnimator running = this.animator;
        if (running != null) {
            running.cancel();
        }
        this.animator = null;
        this.selected = selected;
        float target = selected ? 1.0f : 0.0f;
        if (animate && MotionUtils.areAnimationsEnabled(getContext())) {
            ValueAnimator slide = ValueAnimator.ofFloat(this.progress, target);
            slide.setDuration(160L);
            slide.setInterpolator(MotionUtils.getFastInterpolator());
            slide.addUpdateListener(new SwitchAnimatorListener(11, this));
            slide.start();
            this.animator = slide;
            return;
        }
        this.progress = target;
        refreshState();
    }

    public final void refreshState() {
        float p = this.progress;
        this.label.setAlpha(0.5f + 0.5f * p);
        float scale = 0.85f + 0.15f * p;
        this.label.setScaleX(scale);
        this.label.setScaleY(scale);
        setContentDescription(this.label.getText());
    }
}
