/*
 * Shows one snackbar item at a time inside a container, using an OverlayFader that owns the
 * current content, its callback and a pausable timeout. show builds the view, positions it with dp
 * margins and works out how long it stays. It then swaps it in as the fader's content: the old
 * view animates out and is removed, the new one animates in, and the timer is re-armed. The static
 * helpers act on the last shown view, either dismissing through the fader or moving its bottom
 * margin with an optional slide.
 */
package app.ui2;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import app.animation.MotionUtils;
import app.animation.OverlayFader;
import app.animation.PausableTimer;
import app.animation.ViewRemovalAction;
import app.camera.AppHelper;
import app.gallery.TaskRunner2;

public final class SnackbarHost {
	public final FrameLayout container;
	public final OverlayFader animator;
	/**
	 * Last view built by show. Margin changes act on it and return early while it is null.
	 */
	public ListItemView currentView;

	public SnackbarHost(FrameLayout container) {
		this.container = container;
		this.animator = new OverlayFader(container);
	}

	/**
	 * Mask bit 1 clear passes true to dismiss. Bit 2 set replaces the 180ms default with
	 * MotionUtils.getDurationThreeQuarters(160L).
	 */
	public static void animateOut$default(SnackbarHost snackbarHost, int i) {
		boolean z10 = (i & 1) == 0;
		long j = 180L;
		if ((i & 2) != 0) {
			j = MotionUtils.getDurationThreeQuarters(160L);
		}
		snackbarHost.animator.dismiss(j, z10);
	}

	/**
	 * Sets the bottom margin to f10 dp. It animates the move only when mask bit 2 is clear, the
	 * view is still the fader's content, animations are enabled and the margin actually changed.
	 */
	public static void adjustBottomMargin$default(SnackbarHost snackbarHost, float f10, int i) {
		boolean z10 = (i & 2) == 0;
		FrameLayout frameLayout = snackbarHost.container;
		ListItemView listItemView = snackbarHost.currentView;
		if (listItemView == null) {
			return;
		}
		boolean z11 = listItemView == snackbarHost.animator.content;
		ViewGroup.LayoutParams layoutParams = listItemView.getLayoutParams();
		FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
		if (layoutParams2 == null) {
			return;
		}
		int i10 = layoutParams2.bottomMargin;
		Context context = frameLayout.getContext();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
		layoutParams2.bottomMargin = (int) ViewHelper.contextDpToPx(context, f10);
		listItemView.setLayoutParams(layoutParams2);
		// A view that has already been replaced gets the new margin without animation.
		boolean z12 = z10 && z11 && MotionUtils.areAnimationsEnabled(frameLayout.getContext());
		int i11 = layoutParams2.bottomMargin;
		// Example: the margin goes from 48px to 96px with translation 0. The view starts at
		// translation 48, where it sat before, and then animates to 0.
		float translationY = listItemView.getTranslationY();
		// Start from the old position so the margin change animates into place
		Float valueOf = z12 && i10 != i11 ? Float.valueOf(translationY + (i11 - i10)) : null;
		if (valueOf != null) {
			// Alpha is captured before the cancel and reapplied, so the fade continues from its
			// current value toward 1.
			float alpha = listItemView.getAlpha();
			listItemView.animate().cancel();
			listItemView.setTranslationY(valueOf.floatValue());
			listItemView.setAlpha(alpha);
			listItemView.animate().alpha(1.0f).translationY(0.0f).setStartDelay(0L).setDuration(160L).setInterpolator(MotionUtils.getFastInterpolator()).setListener(null).start();
		}
	}

	public final void show(SnackbarItem content) {
		FrameLayout frameLayout = this.container;
		Context context = frameLayout.getContext();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
		OverlayFader overlayFader = this.animator;
		ListItemView listItemView = new ListItemView(context, content, overlayFader);
		this.currentView = listItemView;
		// Wrap-content size with gravity 81, which is Gravity.BOTTOM with CENTER_HORIZONTAL. The
		// side and bottom margins come from the item's dp values.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 81);
		Context context2 = frameLayout.getContext();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
		layoutParams.bottomMargin = (int) ViewHelper.contextDpToPx(context2, content.elevation);
		Context context3 = frameLayout.getContext();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
		layoutParams.leftMargin = (int) ViewHelper.contextDpToPx(context3, content.paddingStart);
		Context context4 = frameLayout.getContext();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
		layoutParams.rightMargin = (int) ViewHelper.contextDpToPx(context4, content.paddingEnd);
		listItemView.setLayoutParams(layoutParams);
		Context context5 = frameLayout.getContext();
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
		Long l = content.durationMillis;
		// An explicit durationMillis wins; otherwise countdown items stay 5000ms and others 2600ms.
		long longValue = l != null ? l.longValue() : content.hasCountdown ? 5000L : 2600L;
		// On API 29 and later, an item with an action asks the accessibility manager for a timeout.
		// The value is clamped to the int range for that call, and Math.max means this can only
		// lengthen the duration.
		if (content.actionLabel != null && Build.VERSION.SDK_INT >= 29) {
			Object systemService = context5.getSystemService("accessibility");
			AccessibilityManager accessibilityManager = systemService instanceof AccessibilityManager ? (AccessibilityManager) systemService : null;
			if (accessibilityManager != null) {
				int i = longValue > 2147483647L ? Integer.MAX_VALUE : (int) longValue;
				int b10 = n1.f0_2.b(accessibilityManager, i);
				longValue = Math.max(longValue, b10);
			}
		}
		TaskRunner2 task = new TaskRunner2(this, listItemView, content, 18);
		ListItemView listItemView2 = overlayFader.content;
		TaskRunner2 taskRunner2 = overlayFader.contentCallback;
		PausableTimer pausableTimer = overlayFader.timer;
		// The timer is disabled before the content swap and only re-armed with the new duration at
		// the end.
		pausableTimer.enabled = false;
		pausableTimer.suspended = false;
		pausableTimer.updateRunning();
		overlayFader.content = listItemView;
		overlayFader.contentCallback = task;
		// The outgoing view animates out 8dp, and ViewRemovalAction receives that view's own
		// earlier callback, not the new task.
		if (listItemView2 != null) {
			ViewRemovalAction viewRemovalAction = new ViewRemovalAction(overlayFader, listItemView2, taskRunner2, 1);
			AppHelper.animateOutScale(listItemView2, MotionUtils.getDurationThreeQuarters(160L), ViewHelper.viewDpToPx(listItemView2, 8.0f), 0.0f, 8, viewRemovalAction, 4);
		}
		// Adds the view only when the container is not already its parent.
		if (listItemView.getParent() != overlayFader.container) {
			overlayFader.container.addView(listItemView);
		}
		// The 60ms entry delay applies only when nothing was showing; a replacement enters at once
		// while the old view leaves.
		AppHelper.animateIn(listItemView, 240L, ViewHelper.viewDpToPx(listItemView, 12.0f), 0.0f, listItemView2 == null ? 60L : 0L, 4);
		// Timeout and timer duration are set together, and the timer is reset to enabled,
		// unsuspended and not running before the timeout restarts.
		overlayFader.timeoutMillis = longValue;
		pausableTimer.duration = longValue;
		pausableTimer.enabled = true;
		pausableTimer.suspended = false;
		pausableTimer.running = false;
		pausableTimer.updateRunning();
		overlayFader.restartTimeout();
	}
}
