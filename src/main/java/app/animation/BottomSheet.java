/*
 * Shows and hides a bottom sheet by moving the container's translationY while fading contentView
 * along with it. show cancels any motion, drops queued callbacks and slides the sheet up. hide
 * queues a callback and slides the sheet down while fading it out; resetViews then hides both
 * views and runs the queued callbacks. setDragOffset follows a finger, and settle decides on
 * release between a dismissing spring and a snap back. While PendingState.animating is set, drags
 * and settles are ignored and extra hides only add callbacks.
 */
package app.animation;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import app.gallery.MultiAnimatorListener;
import app.gallery.ProviderFunction;

import app.dispatch.SwitchRunnable;

import app.ui2.ViewHelper;

import app.camera.AppHelper;

import collections.ListUtils;

import e2.b_2;
import e2.g_2;
import e2.k_2;

import java.util.ArrayList;

import functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheet {
    public final FrameLayout container;
    public final View contentView;
    public final long fadeDuration;
    /**
     * The spring currently moving the container; each entry point cancels and nulls it before
     * starting other motion, so two animations never drive translationY at once.
     */
    public k_2 springAnimation;
    public final PendingState state;
    public kotlin.jvm.functions.Function1 stateListener;
    public final long slideDuration;

    public BottomSheet(FrameLayout rootView, View contentView, long slideDuration, long fadeDuration) {
        this.container = rootView;
        this.contentView = contentView;
        this.slideDuration = slideDuration;
        this.fadeDuration = fadeDuration;
        this.state = new PendingState();
    }

    public final float getSheetHeight() {
        float f = container.getHeight();
        // Before layout the height is 0; flooring it at 1 keeps the alpha formulas from dividing
        // by zero.
        return f < 1.0f ? 1.0f : f;
    }

    public final void resetViews() {
        container.setVisibility(8);
        container.setTranslationY(0.0f);
        contentView.setVisibility(8);
        contentView.setAlpha(1.0f);
        state.animating = false;
        ArrayList pendingActions = state.pendingActions;

        // Actions are copied before the list is cleared and run from the copy, so an action that
        // calls hide again adds to the emptied list instead of the one being iterated.
        Iterable actionsCopy = ListUtils.toList(pendingActions);
        pendingActions.clear();
        
        for (Action action : (Iterable<Action>) actionsCopy) {
            action.run();
        }
    }

    public final void hide(Action then) {
        Intrinsics.checkNotNullParameter(then, "then");
        state.getClass();
        // The callback is queued before the animating check, so every hide call made during one
        // animation has its callback run once the sheet is reset.
        state.pendingActions.add(then);

        if (state.animating) {
            return;
        }
        
        state.animating = true;
        state.shown = false;
        
        // notify listener of state change
        kotlin.jvm.functions.Function1 listener = stateListener;
        if (listener != null) {
            listener.invoke(Boolean.FALSE);
        }

        g_2 animation = this.springAnimation;
        if (animation != null) {
            animation.c();
        }
        this.springAnimation = null;
        
        View container = this.container;
        ViewPropertyAnimator animRoot = container.animate();
        animRoot.cancel();
        
        View contentView = this.contentView;
        ViewPropertyAnimator animContent = contentView.animate();
        animContent.cancel();
        contentView.setClickable(false);

        SheetHideAction dismiss = new SheetHideAction(this, 1);
        // With animations off, the sheet is reset synchronously and the queued callbacks run
        // before hide returns.
        if (!MotionUtils.areAnimationsEnabled(container.getContext())) {
            dismiss.run();
            return;
        }

        float start = getSheetHeight();
        // The container travels its height plus 8 dp, ending past its own bottom edge. The slide
        // and the fade each take three quarters of their configured durations.
        float offset = ViewHelper.viewDpToPx(container, 8.0f);

        // slide down
        ViewPropertyAnimator animMain = container.animate();
        animMain.translationY(offset + start)
                .setDuration(MotionUtils.getDurationThreeQuarters(this.slideDuration))
                .setInterpolator(MotionUtils.getStandardInterpolator())
                .setListener(new MultiAnimatorListener(this, 5, dismiss))
                .start();

        // fade out
        ViewPropertyAnimator animFade = contentView.animate();
        if (animFade != null) {
            ViewPropertyAnimator alpha = animFade.alpha(0.0f);
            if (alpha != null) {
                ViewPropertyAnimator d = alpha.setDuration(MotionUtils.getDurationThreeQuarters(this.fadeDuration));
                if (d != null) {
                    ViewPropertyAnimator interp = d.setInterpolator(MotionUtils.getDecelerateInterpolator());
                    if (interp != null) {
                        interp.start();
                    }
                }
            }
        }
    }

    /**
     * Runs then once a running hide has reset the sheet, or at once when no hide is running.
     */
    public final void runAfter(final kotlin.jvm.functions.Function0 then) {
        Intrinsics.checkNotNullParameter(then, "then");
        if (state.animating) {
            state.pendingActions.add(new Action() {
                @Override
                public Object invoke() {
                    return then.invoke();
                }
            });
            return;
        }
        then.invoke();
    }

    public final void setDragOffset(float offset) {
        PendingState state = this.state;
        // Drags are ignored while a hide or dismissal is running.
        if (state.animating) {
            return;
        }

        g_2 animation = this.springAnimation;
        if (animation != null) {
            animation.c();
        }
        this.springAnimation = null;

        View container = this.container;
        ViewPropertyAnimator animRoot = container.animate();
        animRoot.cancel();

        View contentView = this.contentView;
        ViewPropertyAnimator animContent = contentView.animate();
        if (animContent != null) {
            animContent.cancel();
        }

        float maxOffset = ViewHelper.viewDpToPx(container, 24.0f);
        float clampedOffset = offset;
        
        // Downward offsets apply one to one, while upward ones are damped to 30% and capped at 24
        // dp. With 24 dp at 72 px, -50 gives -15 and -300 gives -72, and the alpha below clamps to
        // 1 for any upward offset.
        if (!(offset >= 0.0f)) {
            clampedOffset = -Math.min(-offset * 0.3f, maxOffset);
        }

        container.setTranslationY(clampedOffset);
        contentView.setAlpha(AppHelper.coerceInFloat(1.0f - (clampedOffset / getSheetHeight()), 0.0f, 1.0f));
    }

    public final void show() {
        g_2 animation = this.springAnimation;
        if (animation != null) {
            animation.c();
        }
        this.springAnimation = null;

        View container = this.container;
        ViewPropertyAnimator animRoot = container.animate();
        animRoot.cancel();

        View contentView = this.contentView;
        ViewPropertyAnimator animContent = contentView.animate();
        if (animContent != null) {
            animContent.cancel();
        }

        PendingState state = this.state;
        // Callbacks from an interrupted hide are dropped here and never run, and animating is
        // cleared so drag and settle work again.
        state.pendingActions.clear();
        state.animating = false;
        state.shown = true;

        // Each show gets a new generation number, which is handed to the ProviderFunction that
        // performs the slide.
        state.generation++;
        int generation = state.generation;

        // notify listener of state change
        kotlin.jvm.functions.Function1 listener = stateListener;
        if (listener != null) {
            listener.invoke(Boolean.TRUE);
        }

        container.setVisibility(0);
        contentView.setVisibility(0);
        contentView.setClickable(true);

        if (!MotionUtils.areAnimationsEnabled(container.getContext())) {
            container.setTranslationY(0.0f);
            contentView.setAlpha(1.0f);
            return;
        }

        // wait for layout before sliding up
        ProviderFunction showSlide = new ProviderFunction(this, generation);
        // A positive height means the container has been laid out and the slide can start now;
        // otherwise it is posted to run on a later turn of the view's message queue.
        if (container.getHeight() > 0) {
            showSlide.invoke();
            return;
        }
        container.post(new SwitchRunnable(27, showSlide));
    }

    public final void settle(float velocity) {
        PendingState state = this.state;
        if (state.animating) {
            return;
        }

        View container = this.container;
        float translationY = container.getTranslationY();
        float height = getSheetHeight();
        // The fling threshold is 1000 dp converted to pixels. A positive velocity above it counts
        // as a downward fling that dismisses.
        float flingThreshold = ViewHelper.viewDpToPx(container, 1000.0f);

        SwipeMode sheet = SwipeMode.SHEET;
        // For example, with a height of 1200, a translation of 400 passes the 300 mark and
        // dismisses at zero velocity. An upward fling faster than the threshold still snaps back.
        b_2 defaults = g_2.m;

        // dismiss if flung down or dragged past 25%
        if (velocity > flingThreshold || (velocity >= -flingThreshold && translationY > 0.25f * height)) {
            // Marks the sheet as dismissing, so setDragOffset and settle do nothing and hide only
            // queues its callback until resetViews runs.
            if (!state.animating) {
                state.animating = true;
                state.shown = false;
                kotlin.jvm.functions.Function1 listener = stateListener;
                if (listener != null) {
                    listener.invoke(Boolean.FALSE);
                }
            }
            
            this.contentView.setClickable(false);

            float targetY = getSheetHeight() + ViewHelper.viewDpToPx(container, 8.0f);
            SheetHideAction onEnd = new SheetHideAction(this, 0);

            SheetAlphaUpdater updateAlpha = new SheetAlphaUpdater(this, 0);
            // The spring targets 8 dp past the sheet height using SwipeMode.SHEET and fades the
            // content through SheetAlphaUpdater. It ends in resetViews, which also runs any hide
            // callbacks queued in the meantime.
            this.springAnimation = AppHelper.animateSpring(container, defaults, targetY, sheet, velocity, updateAlpha, onEnd);
        } else {
            // snap back to open position
            SheetAlphaUpdater updateAlpha = new SheetAlphaUpdater(this, 1);
            // The snap back springs to 0 with no end action and leaves animating false, so the
            // sheet can be dragged again mid-spring.
            this.springAnimation = AppHelper.springToDefaults(container, defaults, 0.0f, sheet, velocity, updateAlpha, null, 32);
        }
    }
}
