/*
 * A listener attached to one ValueAnimator of a CarouselView. It keeps the token and keepState to
 * hand to select once the animation finishes.
 */
package app.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

// Selects the target once the animation ends, unless it was cancelled or replaced by another animator.
public final class AnimationEndListener extends AnimatorListenerAdapter {
	public final CarouselView owner;
	public final ValueAnimator animator;
	public final int token;
	public final boolean keepState;
	/**
	 * Android calls onAnimationCancel before onAnimationEnd, so this flag is already set when a
	 * cancelled run reaches onAnimationEnd.
	 */
	public boolean cancelled;

	public AnimationEndListener(CarouselView owner, ValueAnimator animator, int token, boolean keepState) {
		this.owner = owner;
		this.animator = animator;
		this.token = token;
		this.keepState = keepState;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
		this.cancelled = true;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
		// The identity check ignores a stale animator whose end arrives after settleAnimator has
		// moved on to a newer one.
		if(!this.cancelled && this.owner.settleAnimator == this.animator) {
			this.owner.select(this.token, this.keepState);
		}
	}
}
