/*
 * A single-line text overlay that cannot be clicked or focused, and that fades a label in and out.
 * setLabel stores the text and calls show. show clears hidden, schedules hideTask to run again in
 * 500 ms and calls update. The flags tablet, take, zoom and turned can each force the label out of
 * view, and so can hidden. update works out from all of them, plus whether the label is blank,
 * whether alpha should be 1 or 0, then animates alpha there or sets it at once. The view starts
 * fully transparent.
 */
package app.overlay;

import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.widget.TextView;

import app.animation.MotionUtils;
import app.text.StringUtils;
import app.ui2.TypefaceCache;
import app.ui2.ViewStyles;
import com.qualaza.app.MainActivity;

public final class FadingLabel extends TextView {

	public String label;
	public boolean hidden = true;
	public boolean turned;
	public boolean zoom;
	public boolean take;
	public boolean tablet;

	public final t0.f_2 hideTask = new t0.f_2(16, this);

	public FadingLabel(MainActivity activity) {
		super(activity);
		setTypeface(TypefaceCache.INSTANCE.getInterTypeface(activity, 500));
		setTextSize(2, 15f);
		setTextColor(0xE6FFFFFF);
		setIncludeFontPadding(false);
		setGravity(17);
		setMaxLines(1);
		setEllipsize(TextUtils.TruncateAt.END);
		setLetterSpacing(0.01f);
		ViewStyles.setTextShadow(this, 3f, 1f, 0x73000000);
		setClickable(false);
		setFocusable(false);
		setImportantForAccessibility(2);
		setAlpha(0f);
	}

	public final void show() {
		hidden = false;
		// Removing the pending task before posting it again means repeated show calls push the 500
		// ms delay forward instead of queuing several runs.
		removeCallbacks(hideTask);
		postDelayed(hideTask, 500);
		update(true);
	}

	public final void update(boolean animate) {
		boolean visible = (label != null) && !StringUtils.isBlank(label) && !tablet && !take && !zoom && !turned && !hidden;
		// The text is replaced only while the label is visible, so a fade-out keeps showing the
		// old text until it is gone.
		if (visible && !kotlin.jvm.internal.Intrinsics.areEqual(getText().toString(), label)) {
			setText(label);
		}
		float target = visible ? 1f : 0f;
		// Any fade in progress is cancelled first, so a fade-in that is still running cannot
		// finish after a new target of 0 has been chosen.
		animate().cancel();
		// After the cancel, alpha is wherever the old fade stopped. Only an exact match with the
		// target skips the work.
		if (getAlpha() == target) {
			return;
		}
		if (!animate || !MotionUtils.areAnimationsEnabled(getContext())) {
			setAlpha(target);
			return;
		}
		// Fading out because the display time ran out uses a slower animation.
		boolean slowShow = hidden && label != null && !StringUtils.isBlank(label) && !tablet && !take && !zoom && !turned;
		animate()
			.alpha(target)
			.setDuration(visible ? 160 : (slowShow ? 400 : MotionUtils.getDurationThreeQuarters(160)))
			.setInterpolator(visible ? MotionUtils.getFastInterpolator() : (slowShow ? (Interpolator) ((a6.d_2) MotionUtils.accelerateInterpolator).getValue() : MotionUtils.getDecelerateInterpolator()))
			.start();
	}

	public final void setLabel(String text) {
		this.label = text;
		show();
	}

	public final void setTurned(boolean value) {
		if (this.turned != value) {
			this.turned = value;
			update(true);
		}
	}

	public final void setZoom(boolean value) {
		if (this.zoom != value) {
			this.zoom = value;
			update(true);
		}
	}

	public final void setTake(boolean value) {
		// There is no change check here, so update runs on every call, and returns early if alpha
		// is already at its target.
		this.take = value;
		update(true);
	}

	public final void setTablet(boolean value) {
		if (this.tablet != value) {
			this.tablet = value;
			// Passing false makes alpha jump straight to its target with no fade.
			update(false);
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		// Drops the pending hideTask so it never runs against a detached view.
		removeCallbacks(hideTask);
		super.onDetachedFromWindow();
	}
}
