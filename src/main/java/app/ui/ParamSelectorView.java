/*
 * Horizontal selector for choosing one ParamItem from a list and adjusting its number. setParams
 * fills a CarouselView with icons chosen by keyword and keeps the previous selection by nodeId and
 * subtitle. step, selectIndex, taps, animateTo and settleSlide move index. handleSeekValue and
 * handleDragValue turn a normalized offset into a value snapped to the item's step, and report it
 * through onChange and onCommit. A NoticeView bubble shows the active value and is hidden one
 * second after each commit; a separate TextView shows item names while sliding. Changes usually
 * call cancelAnimations before resetState, so a running slide lands on its target first.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.NoticeCallback;
import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.functions.Function2;

public final class ParamSelectorView extends FrameLayout {
    /**
     * Shows the current item's label and progress; its hideTask is re-posted with a 1000 ms delay
     * after each commit or step.
     */
    public final NoticeView bubble;
    /**
     * Name label shown by updateLabel while sliding across items; it is hidden and faded
     * separately from the bubble.
     */
    public final TextView label;
    /**
     * Called with the item and the new value, only when a computed value differs from the item's
     * weight at that moment.
     */
    public Function2 onChange;
    /**
     * Called with the item and its weight when a value is final: after a seek, and at commitValue,
     * which runs at the end of a drag and before a step.
     */
    public Function2 onCommit;
    public List<ParamItem> params;
    public ValueAnimator indicatorAnimator;
    public ValueAnimator indexAnimator;
    /**
     * Position of the selected item in params; getCurrent reads through it, and step wraps it
     * around the list size.
     */
    public int index;
    /**
     * Index whose name the label shows, or -1 while the label is hidden; updateLabel does nothing
     * while this is unchanged.
     */
    public int labelIndex;
    public final ImageView startChevron;
    public final ImageView endChevron;
    public final CarouselView indicator;
    /**
     * Removed from the message queue whenever the label is hidden or replaced.
     */
    public final FadeOutTask2 hideRunnable;
    public float dragOffset;
    /**
     * Destination of the running slide animation, or -1 when there is none, so cancelAnimations
     * can jump straight to it.
     */
    public int targetIndex;
    /**
     * While true, commitSlide and settleSlide finish a slide anchored at settleIndex, and
     * setParams leaves the carousel position alone.
     */
    public boolean settling;
    public int settleIndex;
    /**
     * Item under an ongoing value drag, or null; non-null means the drag has not yet been
     * committed.
     */
    public ParamItem pendingItem;
    /**
     * Weight of pendingItem when the drag began; each drag update offsets from this value, not
     * from the latest one.
     */
    public float dragStartValue;
    /**
     * Set when a second finger goes down; an ACTION_UP after that is not treated as a tap.
     */
    public boolean touchDragged;

    public ParamSelectorView(MainActivity ctx, NoticeView bubble, TextView label) {
        super(ctx);
        this.bubble = bubble;
        this.label = label;
        // Starts with no items, so getHasParams stays false until setParams runs.
        this.params = kotlin.collections.CollectionsKt.emptyList();
        this.startChevron = new ImageView(getContext());
        startChevron.setImageResource(R.drawable.ic_chevron);
        startChevron.setColorFilter(AppColors.white, PorterDuff.Mode.SRC_IN);
        startChevron.setRotation(180.0f);
        // The chevrons are decorative (IMPORTANT_FOR_ACCESSIBILITY_NO); the start chevron is the
        // same icon turned 180 degrees so it points the other way.
        startChevron.setImportantForAccessibility(2);
        this.endChevron = new ImageView(getContext());
        endChevron.setImageResource(R.drawable.ic_chevron);
        endChevron.setColorFilter(AppColors.white, PorterDuff.Mode.SRC_IN);
        endChevron.setRotation(0.0f);
        endChevron.setImportantForAccessibility(2);
        this.indicator = new CarouselView(ctx);
        // -1 marks that there is no slide animation and no visible label.
        targetIndex = -1;
        labelIndex = -1;
        this.hideRunnable = new FadeOutTask2(this, 0);
        // Hidden (GONE) until setParams receives a non-empty list.
        setVisibility(8);
        setClickable(true);
        setBackground(new RoundedRectDrawable(Color.parseColor("#24000000"), LayoutUtils.dpToPx(this, 24.0f)));
        addView(indicator, new FrameLayout.LayoutParams(-1, -1));
        // Both chevrons are 20 dp squares pinned top-start (8388659 is START | TOP); their start
        // margins of 12 dp and 112 dp place them 100 dp apart, each 14 dp from the top.
        FrameLayout.LayoutParams startParams = new FrameLayout.LayoutParams(ViewUtils.dpToPx(this, 20.0f), ViewUtils.dpToPx(this, 20.0f), 8388659);
        startParams.setMarginStart(ViewUtils.dpToPx(this, 12.0f));
        startParams.topMargin = ViewUtils.dpToPx(this, 14.0f);
        addView(startChevron, startParams);
        FrameLayout.LayoutParams endParams = new FrameLayout.LayoutParams(ViewUtils.dpToPx(this, 20.0f), ViewUtils.dpToPx(this, 20.0f), 8388659);
        endParams.setMarginStart(ViewUtils.dpToPx(this, 112.0f));
        endParams.topMargin = ViewUtils.dpToPx(this, 14.0f);
        addView(endChevron, endParams);
        bubble.setOnHidden(new NoticeCallback(9, this));
        // Four translated descriptions are registered through g1.p_2.a, paired in order with
        // StepClickListener modes 0, 1, 2 and 3.
        String descNext = Translations.translate("Следующий параметр");
        g1.p_2.a(this, descNext, new StepClickListener(this, 0));
        String descPrev = Translations.translate("Предыдущий параметр");
        g1.p_2.a(this, descPrev, new StepClickListener(this, 1));
        String descRight = Translations.translate("Увеличить значение");
        g1.p_2.a(this, descRight, new StepClickListener(this, 2));
        String descLeft = Translations.translate("Уменьшить значение");
        g1.p_2.a(this, descLeft, new StepClickListener(this, 3));
    }

    public final Function2 getOnChange() {
        return this.onChange;
    }

    public final void setOnChange(Function2 onChange) {
        this.onChange = onChange;
    }

    public final Function2 getOnCommit() {
        return this.onCommit;
    }

    public final void setOnCommit(Function2 onCommit) {
        this.onCommit = onCommit;
    }

    public final boolean getHasParams() {
        return !this.params.isEmpty();
    }

    /**
     * Reads params at index through t2.j_2.S; most callers check the result for null.
     */
    private final ParamItem getCurrent() {
        return (ParamItem) t2.j_2.S(this.params, this.index);
    }

    public final void setParams(List<ParamItem> list) {
        // A different list reference first cancels animations and resets the carousel. Passing the
        // same list, as step and selectIndex do, only refreshes icons, position and description.
        if (list != this.params) {
            cancelAnimations();
            resetState();
        }
        // Read before params is replaced, so the search below looks for the old selection in the
        // new list.
        ParamItem current = getCurrent();
        this.params = list;
        int targetIndex;
        if (current != null) {
            // keep the same parameter selected if it is still in the new list
            Iterator<ParamItem> iterator = list.iterator();
            int position = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    position = -1;
                    break;
                }
                ParamItem item = iterator.next();
                // nodeId is compared null-tolerantly through Intrinsics.areEqual, and subtitle
                // with equals; the first matching position wins.
                if (kotlin.jvm.internal.Intrinsics.areEqual(item.nodeId, current.nodeId) && item.subtitle.equals(current.subtitle)) {
                    break;
                } else {
                    position = position + 1;
                }
            }
            // No match selects the first item; for example, an old selection missing from a
            // three-item list gives index 0.
            targetIndex = position < 0 ? 0 : position;
        } else {
            targetIndex = 0;
        }
        this.index = targetIndex;
        // 0 is VISIBLE and 8 is GONE.
        setVisibility(list.isEmpty() ? 8 : 0);
        if (!list.isEmpty()) {
            ArrayList<Drawable> icons = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (ParamItem it : list) {
                // Matching text is subtitle and label, lower-cased with Locale.ROOT so it does not
                // depend on the device locale. Groups are tried in order (sunny, then invert, then
                // flaky), and the first group p3.c_2.T accepts decides, so earlier groups take
                // priority; no match gives the generic icon.
                String type = (it.subtitle + " " + it.label).toLowerCase(Locale.ROOT);
                // pick an icon from keywords in the parameter's name
                String iconKey = null;
                for (Object s : t2.h_2.D(new String[]{"bright", "light", "luma", "expos", "яркост", "свет"})) {
                    if (p3.c_2.T(type, (String) s, false)) {
                        iconKey = "sunny";
                        break;
                    }
                }
                if (iconKey == null) {
                    for (Object s2 : t2.h_2.D(new String[]{"invert", "инверс"})) {
                        if (p3.c_2.T(type, (String) s2, false)) {
                            iconKey = "invert";
                            break;
                        }
                    }
                }
                if (iconKey == null) {
                    for (Object s3 : t2.h_2.D(new String[]{"dens", "count", "amount", "grain", "плотн", "колич"})) {
                        if (p3.c_2.T(type, (String) s3, false)) {
                            iconKey = "flaky";
                            break;
                        }
                    }
                }
                if (iconKey == null) {
                    iconKey = "generic";
                }
                int resId;
                switch (iconKey) {
                    case "sunny":
                        resId = R.drawable.ic_sunny;
                        break;
                    case "flaky":
                        resId = R.drawable.ic_flaky;
                        break;
                    case "invert":
                        resId = R.drawable.ic_invert_colors;
                        break;
                    default:
                        resId = R.drawable.ic_category;
                        break;
                }
                // Icons are cached in the carousel by resource id, so items sharing an icon share
                // one white-tinted drawable; mutate keeps the tint off other users of the same
                // resource.
                HashMap cache = this.indicator.cache;
                Integer key = resId;
                Object icon = cache.get(key);
                if (icon == null) {
                    Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this.indicator.getContext(), resId);
                    Drawable base = drawable.mutate();
                    icon = base;
                    base.setTint(AppColors.white);
                    cache.put(key, icon);
                }
                icons.add((Drawable) icon);
            }
            CarouselView carousel = this.indicator;
            carousel.items = icons;
            // A settling slide or a running index animation owns scrollPos, so the carousel snaps
            // to index only when neither is active.
            if (!this.settling && this.indexAnimator == null) {
                carousel.scrollPos = this.index;
            }
            this.indicator.invalidate();
            // Chevron alpha depends on the item count, which may have changed.
            updateChevronAlpha();
            String desc = Translations.translate("Параметр");
            ParamItem current2 = getCurrent();
            // The description is the translated prefix followed by the selected item's label.
            setContentDescription(desc + ": " + current2.label);
        } else {
            // Empty list: an unfinished drag is dropped without onCommit, and the bubble, name
            // label and icons are cleared.
            this.pendingItem = null;
            this.bubble.hide();
            hideLabel();
            CarouselView carousel2 = this.indicator;
            carousel2.items = kotlin.collections.CollectionsKt.emptyList();
        }
    }

    /**
     * Applies a one-shot relative change: norm is a fraction of the item's range added to its
     * current weight, and the result is committed at once.
     */
    public final void handleSeekValue(float norm) {
        cancelAnimations();
        resetState();
        ParamItem current = getCurrent();
        if (current == null) {
            return;
        }
        // weight is the current value, centerX the lower bound, centerY the upper bound, and
        // radius the step size.
        float prev = current.weight;
        float max = current.centerY;
        float min = current.centerX;
        float raw = (max - min) * norm + prev;
        float step = current.radius;
        // Snaps to a grid starting at min. For example, min 0, max 10, step 0.5, weight 3 and norm
        // 0.13 give raw 4.3, which is 8.6 steps, rounded to 9, so 4.5. A step of 0 or less leaves
        // raw unsnapped. The result then goes through h0.h_2.e with min and max.
        float snapped = step > 0.0f ? min + (Math.round((raw - min) / step) * step) : raw;
        float value = h0.h_2.e(snapped, min, max);
        // An unchanged value skips onChange but still shows the label and commits.
        if (value != prev) {
            Function2 change = this.onChange;
            if (change != null) {
                change.invoke(current, Float.valueOf(value));
            }
        }
        ParamItem current2 = getCurrent();
        if (current2 != null) {
            showLabel(current2);
            Function2 commit = this.onCommit;
            if (commit != null) {
                // Passes the weight read back from the item after onChange, not the computed
                // value.
                commit.invoke(current2, Float.valueOf(current2.weight));
            }
        }
        // keep the bubble up for another second
        NoticeView noticeView = this.bubble;
        Runnable hideTask = noticeView.hideTask;
        noticeView.removeCallbacks(hideTask);
        noticeView.postDelayed(hideTask, 1000L);
    }

    /**
     * Moves the selection by direction (taps pass -1 or 1) with wrap-around, committing any
     * pending drag on the old item first.
     */
    public final void step(int direction) {
        if (this.params.isEmpty()) {
            return;
        }
        // Must run before index moves, because commitValue reports getCurrent, which is still the
        // dragged item.
        commitValue();
        // If a slide was running, cancelAnimations lands on its target first, so the step counts
        // from there.
        cancelAnimations();
        resetState();
        // With one item the index stays put, but the label and bubble are still shown.
        if (this.params.size() > 1) {
            int newIndex = this.index + direction;
            int size = this.params.size();
            // wrap around in both directions
            int remainder = newIndex % size;
            // Floor modulo: the shifted sign term adds size only for a negative remainder. Index
            // 0, direction -1, size 3 gives remainder -1, and the mask becomes all ones, so -1 + 3
            // = 2. Index 2, direction 1 gives remainder 0 and nothing is added.
            this.index = remainder + (size & (((remainder ^ size) & ((-remainder) | remainder)) >> 31));
            // The same list is passed, so setParams refinds the new item and refreshes icons,
            // scroll position and description.
            setParams(this.params);
        }
        ParamItem current = getCurrent();
        if (current != null) {
            showLabel(current);
        }
        NoticeView noticeView = this.bubble;
        Runnable hideTask = noticeView.hideTask;
        noticeView.removeCallbacks(hideTask);
        noticeView.postDelayed(hideTask, 1000L);
    }

    /**
     * Ignores out-of-range values and the current index; otherwise it selects the item, refreshes
     * through setParams and announces the new label.
     */
    public final void selectIndex(int newIndex) {
        int next = newIndex;
        if (next != this.index && next >= 0 && next < this.params.size()) {
            this.index = next;
            setParams(this.params);
            announceForAccessibility(this.params.get(next).label);
        }
    }

    public final void commitValue() {
        if (this.pendingItem == null) {
            return;
        }
        // Cleared before onCommit runs, so a commitValue triggered from the callback returns
        // immediately.
        this.pendingItem = null;
        ParamItem p = getCurrent();
        if (p != null) {
            Function2 commit = this.onCommit;
            if (commit != null) {
                commit.invoke(p, Float.valueOf(p.weight));
            }
        }
        NoticeView noticeView = this.bubble;
        Runnable hideTask = noticeView.hideTask;
        noticeView.removeCallbacks(hideTask);
        noticeView.postDelayed(hideTask, 1000L);
    }

    /**
     * Live update during a value drag: rawNorm is the total offset since the drag began, as a
     * fraction of the range. Values go out through onChange without committing.
     */
    public final void handleDragValue(float rawNorm) {
        // Only the first update of a drag cancels animations and resets the carousel; later
        // updates keep the current state.
        if (this.pendingItem == null) {
            cancelAnimations();
            resetState();
        }
        ParamItem current = getCurrent();
        if (current == null) {
            return;
        }
        float committed = current.weight;
        ParamItem p = this.pendingItem;
        // The first update records the dragged item and its starting weight. Later updates reuse
        // both, even after onChange has changed the weight.
        if (p == null) {
            this.pendingItem = current;
            p = current;
            this.dragStartValue = committed;
        }
        float startWeight = this.dragStartValue;
        float max = p.centerY;
        float min = p.centerX;
        // For example, min 0, max 100, step 5 and start 40: rawNorm 0.12 gives raw 52, which is
        // 10.4 steps, rounded to 10, so 50 before h0.h_2.e with min and max.
        float raw = (max - min) * rawNorm + startWeight;
        float step = p.radius;
        float snapped = step > 0.0f ? min + (Math.round((raw - min) / step) * step) : raw;
        float value = h0.h_2.e(snapped, min, max);
        // Compared with the weight read at this call, not the drag start, so landing on the
        // current grid point again skips onChange.
        if (value != committed) {
            Function2 change = this.onChange;
            if (change != null) {
                change.invoke(p, Float.valueOf(value));
            }
        }
        ParamItem current2 = getCurrent();
        if (current2 != null) {
            showLabel(current2);
        }
    }

    /**
     * Shows p's label and value in the bubble and hides the sliding name label; this view itself
     * becomes fully transparent while the bubble is up.
     */
    public final void showLabel(ParamItem p) {
        hideLabel();
        NoticeView noticeView = this.bubble;
        noticeView.removeCallbacks(noticeView.hideTask);
        // Cancels a pending or running hide so the bubble stays at full opacity.
        noticeView.animate().cancel();
        noticeView.label.setText(p.label);
        SeekIndicatorView seekIndicatorView = noticeView.progress;
        float progress = 0.0f;
        // Progress is weight's fraction of the range (min 0, max 10, weight 4.5 gives 0.45),
        // passed through h0.h_2.e with 0 and 1; an empty or inverted range shows 0.
        if (p.centerY > p.centerX) {
            progress = h0.h_2.e((p.weight - p.centerX) / (p.centerY - p.centerX), 0.0f, 1.0f);
        }
        seekIndicatorView.progress = progress;
        seekIndicatorView.invalidate();
        if (noticeView.getVisibility() != 0) {
            noticeView.setVisibility(0);
        }
        noticeView.setAlpha(1.0f);
        animate().cancel();
        setAlpha(0.0f);
    }

    public final void hideLabel() {
        // Drops any queued hideRunnable together with a running fade.
        removeCallbacks(this.hideRunnable);
        TextView labelView = this.label;
        labelView.animate().cancel();
        labelView.setAlpha(0.0f);
        labelView.setVisibility(8);
        // With -1, the next updateLabel counts as a first selection, which skips haptic feedback.
        this.labelIndex = -1;
    }

    public final void updateLabel(float norm) {
        int count = this.params.size();
        // The index passed on is a.a_2.H of norm, limited through h0.h_2.f by 0 and the last index
        // (0 for an empty list).
        int targetIndex = a.a_2.H(norm);
        int index = h0.h_2.f(targetIndex, 0, (count - 1 >= 0 ? count - 1 : 0));
        // An unchanged index restarts no fade and repeats no haptic tick.
        if (index == this.labelIndex) {
            return;
        }
        boolean isFirstSelection = this.labelIndex < 0;
        // Stored before the item lookup, so an index whose item or label is missing is not retried
        // at the same position.
        this.labelIndex = index;
        removeCallbacks(this.hideRunnable);
        TextView labelView = this.label;
        labelView.animate().cancel();
        ParamItem p = (ParamItem) t2.j_2.S(this.params, index);
        if (p == null || p.label == null) {
            return;
        }
        labelView.setText(p.label);
        labelView.setVisibility(0);
        labelView.animate().alpha(1.0f).setDuration(120L).start();
        if (!isFirstSelection) {
            // Constant 4 is HapticFeedbackConstants.CLOCK_TICK; only index changes after the first
            // one give feedback.
            performHapticFeedback(4);
        }
    }

    /**
     * Chevrons dim to 40% with a single item and fade as the carousel's sideScale grows: three
     * items with sideScale 0.25 give 0.75, one item gives 0.3.
     */
    public final void updateChevronAlpha() {
        float base = this.params.size() > 1 ? 1.0f : 0.4f;
        float alpha = (1.0f - this.indicator.sideScale) * base;
        this.startChevron.setAlpha(alpha);
        this.endChevron.setAlpha(alpha);
    }

    /**
     * Animates the carousel's sideScale from its present value to target over 160 ms, replacing
     * any running sideScale animation; ZoomAnimatorListener mode 1 receives each frame.
     */
    public final void animateIndicator(float target) {
        ValueAnimator activeAnimator = this.indicatorAnimator;
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(this.indicator.sideScale, target);
        animator.setDuration(160L);
        animator.addUpdateListener(new ZoomAnimatorListener(this, 1));
        this.indicatorAnimator = animator;
        animator.start();
    }

    public final void animateTo(int p) {
        ValueAnimator activeAnimator = this.indexAnimator;
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }
        // Recorded so an interrupted slide can still land on p through cancelAnimations.
        this.targetIndex = p;
        float start = this.indicator.scrollPos;
        float target = p;
        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
        float distance = Math.abs(target - start);
        // 120 ms plus 55 ms per item, counting at most four items: a move of 2 takes 230 ms, and
        // any move of 4 or more takes 340 ms.
        animator.setDuration((long) ((distance > 4.0f ? 4.0f : distance) * 55.0f + 120.0f));
        animator.setInterpolator(new DecelerateInterpolator(1.6f));
        animator.addUpdateListener(new ZoomAnimatorListener(this, 0));
        // AnimationEndListener2 receives p for when the animation ends.
        animator.addListener(new AnimationEndListener2(this, p));
        this.indexAnimator = animator;
        animator.start();
    }

    /**
     * Stops the slide animation but keeps its outcome: the recorded target is selected at once
     * through selectIndex.
     */
    public final void cancelAnimations() {
        int target = this.targetIndex;
        ValueAnimator activeAnimator = this.indexAnimator;
        // Fields are cleared before cancel, so code run from the animator's end callback already
        // sees targetIndex -1 and no indexAnimator.
        this.targetIndex = -1;
        this.indexAnimator = null;
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }
        if (target >= 0) {
            selectIndex(target);
        }
    }

    /**
     * Returns the carousel to rest at index. It drops a settling slide and any animation without
     * selecting its target (callers that need the target run cancelAnimations first), clears
     * sideScale and hides the name label.
     */
    public final void resetState() {
        this.settling = false;
        ValueAnimator activeAnimator = this.indexAnimator;
        if (activeAnimator != null) {
            activeAnimator.cancel();
        }
        this.indexAnimator = null;
        this.targetIndex = -1;
        ValueAnimator activeAnimator2 = this.indicatorAnimator;
        if (activeAnimator2 != null) {
            activeAnimator2.cancel();
        }
        CarouselView carousel = this.indicator;
        carousel.sideScale = 0.0f;
        carousel.scrollPos = this.index;
        carousel.invalidate();
        updateChevronAlpha();
        hideLabel();
    }

    /** An unsettled slide across snaps to its settle index (a second finger or a cancel). */
    public final void commitSlide() {
        if (this.settling) {
            this.settling = false;
            animateTo(this.settleIndex);
        }
    }

    /** The value drag ends: its value is committed. */
    public final void endDrag() {
        commitValue();
    }

    /**
     * Ends a settling slide after a fling of pxPerSecond, choosing a target from position and
     * speed and animating to it; does nothing unless settling.
     */
    public final void settleSlide(float pxPerSecond) {
        if (!this.settling) {
            return;
        }
        this.settling = false;
        float pos = this.indicator.scrollPos;
        // Speed is converted to dp per second so the throw distance does not depend on screen
        // density.
        float dpPerSecond = pxPerSecond / getResources().getDisplayMetrics().density;
        int target = 0;
        if (this.params.size() > 0) {
            // coast with the fling, but move at most one step past the drag's start
            int center = h0.h_2.f(a.a_2.H(pos), 0, this.params.size() - 1);
            float bias = 0.18f * dpPerSecond;
            int coast = a.a_2.H(pos - (bias / 75.0f));
            int min = Math.min(center, this.settleIndex - 1);
            int max = Math.max(center, this.settleIndex + 1);
            int target2 = h0.h_2.f(coast, min, max);
            target = h0.h_2.f(target2, 0, this.params.size() - 1);
        }
        // An empty list animates to 0.
        animateTo(target);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        ParamItem current = getCurrent();
        if (current == null) {
            return false;
        }
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 5 is ACTION_POINTER_DOWN.
        switch (e.getActionMasked()) {
            case 0:
                this.touchDragged = false;
                break;
            case 1:
                if (!this.touchDragged && this.params.size() > 1) {
                    // Taps in the left third step back, the right third step forward, and the
                    // middle third does nothing; with width 300, x 80 steps -1, x 250 steps +1,
                    // and x 150 does nothing.
                    float tapStripW = getWidth() / 3.0f;
                    if (e.getX() < tapStripW) {
                        step(-1);
                    } else if (e.getX() > 2 * tapStripW) {
                        step(1);
                    }
                }
                break;
            case 5:
                this.touchDragged = true;
                break;
        }
        return true;
    }
}
