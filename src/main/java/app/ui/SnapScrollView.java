/*
 * Horizontal scroller for a TemplatePicker that always comes to rest on a snap point. Both a fling
 * and the release of a finger lead to animateTo, which uses ItemUtils.snapValue to choose the
 * target from the pixel-scaled snap points. The running ValueAnimator is kept on the picker, so
 * touch handling can cancel it, and the flinging flag keeps one gesture from starting two
 * animations.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import app.animation.MotionUtils;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Горизонтальная прокрутка пикера с доводкой к ближайшей точке.
 */
public final class SnapScrollView extends HorizontalScrollView {

    /**
     * Выставляется в {@link #fling}, сбрасывается при новом касании.
     */
    public boolean flinging;

    public final TemplatePicker picker;

    /**
     * Точки доводки (в dp).
     */
    public androidx.fragment.app.u_2 snapPoints = new androidx.fragment.app.u_2(kotlin.collections.CollectionsKt.listOf(Float.valueOf(0.0F)), 8,
            kotlin.collections.CollectionsKt.listOf(Integer.valueOf(0)));

    /**
     * The system's scaled minimum fling velocity, passed to snapValue to tell a fling from a slow
     * release.
     */
    public final float minFlingVelocity;

    public SnapScrollView(TemplatePicker picker, Context context) {
        super(context);
        this.picker = picker;
        final var configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Multiplies every number in snapPoints.P by the pixels per dp and builds a new value with
     * snapPoints.Q unchanged; at density 2.75, 40 dp becomes 110 px.
     */
    public final androidx.fragment.app.u_2 scaledSnapPoints() {
        final float dpToPx = ViewHelper.viewDpToPx(this, 1f);
        Iterable iterable = (List) snapPoints.P;
        Collection collection = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Number number : (Iterable<Number>) iterable) {
            collection.add(number.floatValue() * dpToPx);
        }
        List list = (List) snapPoints.Q;
        return new androidx.fragment.app.u_2(collection, 8, list);
    }

    /** Единый старт анимации для {@link #fling} и для отпускания пальца в {@link #onTouchEvent}. */
    public final void animateTo(float targetChild) {
        final var picker = this.picker;
        final var scrollAnimator = picker.scrollAnimator;
        // Any running snap is cancelled first, so two animators never move the view at once.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        Object motion = MotionUtils.INSTANCE;
        // With system animations off, the view jumps straight to the target.
        if (!MotionUtils.areAnimationsEnabled(this.getContext())) {
            scrollTo(Math.round(targetChild), 0);
            return;
        }
        final var animator = ValueAnimator.ofInt(getScrollX(), Math.round(targetChild));
        animator.setDuration(280L);
        animator.setInterpolator(MotionUtils.getFastInterpolator());
        animator.addUpdateListener(new SwitchAnimatorListener(0, this));
        animator.start();
        // Stored on the picker so a later touch can cancel it.
        picker.scrollAnimator = animator;
    }

    @Override
    public void fling(int velocityX) {
        // Set before animating, so the ACTION_UP handling in onTouchEvent, which runs after super
        // has called fling, does not start a second snap.
        flinging = true;
        animateTo(ItemUtils.snapValue(getScrollX(), velocityX, minFlingVelocity, scaledSnapPoints()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final var scrollAnimator = picker.scrollAnimator;
            // Новое касание перехватывается, пока идёт доводка.
            final boolean outgoingAnimating = scrollAnimator != null && scrollAnimator.isRunning();
            if (outgoingAnimating) {
                // Taking the gesture here sends it to onTouchEvent, where ACTION_DOWN cancels the
                // snap in progress.
                return true;
            }
        }
        final var intercepted = super.onInterceptTouchEvent(ev);
        return intercepted;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final View strip = picker.strip;
        final var styleOfBar = picker.settings;
        final var paddingStart = ViewStyles.viewDpToPx(this, styleOfBar.paddingStart);
        // The width in dp is used so the padding math matches the dp values in settings.
        final float widthDp = w / ViewHelper.viewDpToPx(this, 1f);
        // The end padding lets the last item scroll to the start position: at 360 dp wide, a start
        // padding of 16 and a last item of 72 give 272 dp, unless paddingEnd is larger.
        final var trailingPadding = ViewStyles.viewDpToPx(this,
                Math.max(styleOfBar.paddingEnd, widthDp
                        - styleOfBar.paddingStart - styleOfBar.cardWidth));
        strip.setPadding(
                paddingStart, 0,
                trailingPadding, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final var scrollAnimator = picker.scrollAnimator;
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            // Resetting here means a release without a fling will snap in the ACTION_UP branch
            // below.
            flinging = false;
        }
        final var consumed = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (!flinging) {
                // A plain release snaps with zero velocity, so snapValue picks its target from
                // position alone.
                animateTo(ItemUtils.snapValue(getScrollX(), 0f, minFlingVelocity, scaledSnapPoints()));
            }
        }
        return consumed;
    }
}
