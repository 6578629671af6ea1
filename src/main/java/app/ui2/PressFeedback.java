/*
 * Gives press feedback to a view, or dims and blurs a window. The View constructor is the one
 * onTouchEvent and applyFeedback need; the Window constructor serves applyDim. onTouchEvent runs a
 * hold-to-show state machine on DragTracker: a down starts a 110 ms wait, movement beyond maxRange
 * cancels it, and a hold within minRange shows. Each event then maps to a RippleState that
 * applyFeedback plays as a scale or alpha animation.
 */
package app.ui2;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.animation.DelayedShowRunnable;
import app.animation.MotionUtils;
import app.animation.ViewScaleAnimator;
import app.core.IllegalStateError;
import app.gallery.ViewActionRunnable;
import app.handler.PresetRequest;
import com.qualaza.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class PressFeedback {
    public final Object target;
    public final float scale;
    public final Object pressState;
    public float alpha;
    public boolean blurEnabled;
    public Object delayedShow;
    public Object delayedHide;

    /**
     * Window form: target is the window and pressState holds the request. Only applyDim fits this
     * form, since the other methods cast target to View.
     */
    public PressFeedback(Window window, float f, PresetRequest presetRequest) {
        this.target = window;
        this.scale = f;
        this.pressState = presetRequest;
    }

    /**
     * Acts only when blurEnabled is set. Ordinal 0 does nothing. Ordinal 1 animates to scale and
     * alpha over 90 ms, and ordinal 2 returns to 1 over 160 ms. Ordinal 3 runs a 70 ms view
     * animation. Any other ordinal throws.
     */
    public void applyFeedback(RippleState feedback) {
        float f = this.alpha;
        View view = (View) this.target;
        float f2 = this.scale;
        if (this.blurEnabled) {
            int ordinal = feedback.ordinal();
            if (ordinal == 0) {
                return;
            }
            if (ordinal == 1) {
                Intrinsics.checkNotNullParameter(view, "v");
                ViewScaleAnimator.animateScale(view, f2, f, 90L);
                return;
            }
            if (ordinal == 2) {
                Intrinsics.checkNotNullParameter(view, "v");
                ViewScaleAnimator.animateScale(view, 1.0f, 1.0f, 160L);
                return;
            }
            if (ordinal != 3) {
                throw new IllegalStateError();
            }
            Intrinsics.checkNotNullParameter(view, "v");
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The 70 ms animation is skipped when system animations are off or the view is tagged
            // as leaving.
            if (MotionUtils.areAnimationsEnabled(context) && !Intrinsics.areEqual(view.getTag(R.id.motion_leaving), Boolean.TRUE)) {
                float scaleX = view.getScaleX();
                // The sign of the current scaleX is kept, so a view mirrored with a negative
                // scaleX stays mirrored while it scales.
                float abs = scaleX < 0.0f ? -Math.abs(f2) : Math.abs(f2);
                view.animate().scaleX(abs).scaleY(f2).alpha(f).setDuration(70L).setInterpolator(MotionUtils.getFastInterpolator()).withEndAction(new ViewActionRunnable(view, 3)).start();
            }
        }
    }

    public void applyDim() {
        Window window = (Window) this.target;
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dim amount follows alpha linearly: alpha 1 gives 0.4 and alpha 0.5 gives 0.2.
        attributes.dimAmount = this.alpha * 0.4f;
        window.setAttributes(attributes);
        if (Build.VERSION.SDK_INT >= 31) {
            int i = 0;
            if (this.blurEnabled) {
                // Background blur needs API 31 or higher and is 0 unless blur is enabled. For
                // example, scale 1.5 with alpha 1 gives round(1.0 / 0.57735) = round(1.73) = 2. A
                // scale at or below 0.5 gives 0.
                i = Math.round(Math.max(0.0f, (this.scale - 0.5f) / 0.57735f) * this.alpha);
            }
            window.setBackgroundBlurRadius(i);
        }
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        DelayedShowRunnable delayedShowRunnable = (DelayedShowRunnable) this.delayedShow;
        DelayedShowRunnable delayedShowRunnable2 = (DelayedShowRunnable) this.delayedHide;
        View view = (View) this.target;
        DragTracker dragTracker = (DragTracker) this.pressState;
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        long eventTime = motionEvent.getEventTime();
        int actionMasked = motionEvent.getActionMasked();
        TooltipState tooltipState = TooltipState.WAIT;
        TooltipState tooltipState2 = TooltipState.OFF;
        RippleState rippleState = RippleState.NONE;
        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel, 5 a second pointer
        // down. Any other action leaves the phase alone and sends NONE.
        if (actionMasked != 0) {
            TooltipState tooltipState3 = TooltipState.IDLE;
            RippleState rippleState2 = RippleState.RELEASE;
            if (actionMasked != 1) {
                TooltipState tooltipState4 = TooltipState.SHOWN;
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        if (actionMasked == 5) {
                            // A second finger ends a wait or a shown state. Only a shown state
                            // also sends RELEASE.
                            TooltipState previous = dragTracker.phase;
                            if (previous == tooltipState || previous == tooltipState4) {
                                dragTracker.phase = tooltipState2;
                                if (previous == tooltipState4) {
                                    rippleState = rippleState2;
                                }
                            }
                        }
                    } else {
                        // Cancel always returns to IDLE, and sends RELEASE only when something was
                        // shown.
                        TooltipState tooltipState5 = dragTracker.phase;
                        dragTracker.phase = tooltipState3;
                        if (tooltipState5 == tooltipState4) {
                            rippleState = rippleState2;
                        }
                    }
                } else {
                    // Every move stores the newest raw position and time before the phase is
                    // checked. withinSlop then measures against these fresh coordinates.
                    float rawX = motionEvent.getRawX();
                    float rawY = motionEvent.getRawY();
                    float f = dragTracker.maxRange;
                    dragTracker.currentX = rawX;
                    dragTracker.currentY = rawY;
                    dragTracker.lastEventTime = eventTime;
                    int ordinal = dragTracker.phase.ordinal();
                    if (ordinal != 1) {
                        // For a phase of ordinal 2, moving beyond maxRange turns feedback off and
                        // releases it.
                        if (ordinal == 2 && !dragTracker.withinSlop(f)) {
                            dragTracker.phase = tooltipState2;
                            rippleState = rippleState2;
                        }
                    } else if (!dragTracker.withinSlop(f)) {
                        dragTracker.phase = tooltipState2;
                    } else if (eventTime - dragTracker.startTime >= 110 && dragTracker.withinSlop(dragTracker.minRange)) {
                        dragTracker.phase = tooltipState4;
                        dragTracker.lastTime = dragTracker.lastEventTime;
                        rippleState = RippleState.SHOW;
                    }
                }
            } else {
                // Up always returns to IDLE. Ordinal 1 sends PULSE. Ordinal 2 sends PULSE if
                // lastTime was under 70 ms ago and RELEASE otherwise.
                TooltipState tooltipState7 = dragTracker.phase;
                dragTracker.phase = tooltipState3;
                int ordinal2 = tooltipState7.ordinal();
                if (ordinal2 != 1) {
                    if (ordinal2 == 2) {
                        rippleState = eventTime - dragTracker.lastTime < 70 ? RippleState.PULSE : rippleState2;
                    }
                } else {
                    rippleState = RippleState.PULSE;
                }
            }
        } else {
            // A new down cancels both pending runnables so a callback from an earlier press cannot
            // fire into this one.
            view.removeCallbacks(delayedShowRunnable2);
            view.removeCallbacks(delayedShowRunnable);
            float rawX2 = motionEvent.getRawX();
            float rawY2 = motionEvent.getRawY();
            // A down whose down time differs from its event time does not start the hold wait
            boolean staleDown = motionEvent.getDownTime() != eventTime;
            dragTracker.startTime = eventTime;
            dragTracker.startX = rawX2;
            dragTracker.startY = rawY2;
            dragTracker.currentX = rawX2;
            dragTracker.currentY = rawY2;
            dragTracker.lastEventTime = eventTime;
            if (staleDown) {
                dragTracker.phase = tooltipState2;
            } else {
                dragTracker.phase = tooltipState;
            }
            if (dragTracker.phase == tooltipState) {
                // The delay is measured from the down's own event time, not from now: a down at
                // 1000 handled at uptime 1030 waits 80 ms. A delay already past is clamped to 0.
                long uptimeMillis = (eventTime + 110) - SystemClock.uptimeMillis();
                view.postDelayed(delayedShowRunnable2, uptimeMillis < 0 ? 0L : uptimeMillis);
            }
        }
        // Once the phase is no longer WAIT, both runnables are removed so no delayed show fires
        // after the wait has ended.
        if (dragTracker.phase != tooltipState) {
            view.removeCallbacks(delayedShowRunnable2);
            view.removeCallbacks(delayedShowRunnable);
        }
        motionEvent.getActionMasked();
        applyFeedback(rippleState);
    }

    public PressFeedback(View view, float f, float f2, boolean z, DragTracker dragTracker) {
        Intrinsics.checkNotNullParameter(view, "v");
        this.target = view;
        this.scale = f;
        this.alpha = f2;
        this.blurEnabled = z;
        this.pressState = dragTracker;
        // The two runnables differ only by their int argument. delayedHide is the one posted when
        // a down starts the wait.
        this.delayedShow = new DelayedShowRunnable(this, 0);
        this.delayedHide = new DelayedShowRunnable(this, 1);
    }
}
