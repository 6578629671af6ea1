/*
 * A frame that stacks a text view above a SlideThumbView, both pinned to the top. It starts GONE
 * and transparent, and is excluded from accessibility. It can be dismissed in two ways. When
 * hideRunnable runs, it notifies onHidden, fades out and then goes GONE. hide() instead drops that
 * pending run and goes GONE at once.
 */
package app.overlay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui2.ThemeColors2;
import app.ui2.TypefaceCache;
import app.ui2.ViewStyles;
import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class OverlayContainer extends FrameLayout {

	public final TextView text;
	public final SlideThumbView panel;
	public Function0 onHidden;

	/**
	 * A kind-0 OverlayHideTask, so running it calls onHidden before the fade, not after.
	 */
	public final OverlayHideTask hideRunnable = new OverlayHideTask(this, 0);

	public OverlayContainer(MainActivity activity) {
		super(activity);
		TextView text = ViewStyles.createTextView(activity, "", 16.0F, ThemeColors2.white, TypefaceCache.INSTANCE.getRobotoSemiBold(activity), 0.16F);
		text.setGravity(17);
		text.setImportantForAccessibility(2);
		this.text = text;
		this.panel = new SlideThumbView(activity);
		setVisibility(View.GONE);
		setAlpha(0.0F);
		setImportantForAccessibility(2);
		addView(this.text, new FrameLayout.LayoutParams(-2, -2, 49));
		// The panel is 280×16 dp, with a 28 dp top margin that places it below the text.
		FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(ViewStyles.viewDpToPx(this, 280.0F), ViewStyles.viewDpToPx(this, 16.0F), 49);
		panelLp.topMargin = ViewStyles.viewDpToPx(this, 28.0F);
		addView(this.panel, panelLp);
	}

	public final Function0 getOnHidden() {
		return this.onHidden;
	}

	public final void setOnHidden(Function0 action) {
		this.onHidden = action;
	}

	/** Cancels the pending dismissal and hides at once, notifying the listener if it was visible. */
	public final void hide() {
		removeCallbacks(this.hideRunnable);
		// Cancelling the animation keeps a fade already under way from running its GONE end
		// action.
		animate().cancel();
		// Visibility is read before it is changed, so onHidden fires only if the container was
		// showing. A second call to hide does not notify again.
		boolean wasVisible = getVisibility() == View.VISIBLE;
		setAlpha(0.0F);
		setVisibility(View.GONE);
		if(wasVisible) {
			Function0 action = this.onHidden;
			if(action != null) {
				action.invoke();
			}
		}
	}
}
