/*
 * A grid of NodeCardView cards that the user can reorder by dragging. Every card is laid out at
 * the origin, and its slot is set through translation computed from its index in cards. onMeasure
 * works out the columns, card size and gaps from the device type and screen size. onLayout moves
 * cards into their slots only when that sizing changes or the cards are new. A drag goes
 * beginDrag, then drag for each move, then endDrag, and onOrder hears about the new order only
 * when it differs from the order at the start. setCards drops all drag and animation state.
 */
package app.pack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.ScrollView;

import app.dispatch.SwitchRunnable;
import app.camera.AppHelper;
import app.rotation.AnimatorUpdateHandler;
import app.rotation.ScreenRotation;
import app.gallery.DeferredTask;
import app.ui.Debouncer;
import app.ui.ItemUtils;
import app.ui.PackUtils;
import app.ui.StateKey;
import app.capture.LambdaDispatch;
import app.ui2.DesignTokens;
import app.ui2.ViewHelper;
import app.animation.MotionUtils;
import app.animation.SwipeMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class SortableCardGrid extends ViewGroup {
    /**
     * Length in milliseconds of the timed slide that animateToSlot uses when it does not jump.
     */
    private static final long SETTLE_SPRING_DURATION_MS = 240;
    public int cardHeight;
    public int cardWidth;
    /**
     * Holds 2 until the first onMeasure replaces it.
     */
    public int columns = 2;
    public final androidx.fragment.app.g_2 relayoutRunnable;
    public NodeCardView dragging;
    public float dragOffsetX;
    public float dragOffsetY;
    public float horizontalGap = ViewHelper.viewDpToPx(this, 8.0f);
    /**
     * The factor that scales the extra shift in applyLiftOffset; beginDrag resets it to 0.
     */
    public float liftAmount;
    public ValueAnimator liftAnimator;
    /**
     * Uptime of the last drag move; 0 means no move has happened yet, so the first drag call skips
     * the velocity update.
     */
    public long lastTouchTime;
    /**
     * Starting both at -1 makes the first onLayout count as a resize, so every card gets placed.
     */
    public int lastCardWidth = -1;
    public int lastColumns = -1;
    /**
     * Position in this list is the slot index; drag moves the dragged card within it.
     */
    public final ArrayList<NodeCardView> cards = new ArrayList();
    public Function1 onOrder = new LambdaDispatch(8)::invoke;
    /**
     * Item ids captured by beginDrag; endDrag compares against them to decide whether to report a
     * change.
     */
    public Object lastOrder = kotlin.collections.CollectionsKt.emptyList();
    /**
     * A reused buffer that getLocationOnScreen fills with the grid's screen origin.
     */
    public final int[] locationOnScreen = new int[2];
    public float settleDistance = 0.0f;
    public long settleStartTime = 0;
    /**
     * Cards added by setCards that still need placing; the next onLayout places them and then
     * empties the set.
     */
    public final HashSet pendingCards = new HashSet();
    public final SwitchRunnable resetRunnable = new SwitchRunnable(19, this);
    public Debouncer swapState = null;
    /**
     * For each view, a map from property to the handle springToDefaults returned; a view's entry
     * is dropped once its map is empty.
     */
    public final HashMap animationsByView = new HashMap();
    public float verticalGap = ViewHelper.viewDpToPx(this, 8.0f);
    /**
     * The last finger position, in the same screen coordinates that getLocationOnScreen uses.
     */
    public float touchX = 0.0f;
    public float touchY = 0.0f;
    /**
     * Finger velocity in pixels per second, smoothed over moves and used as the starting speed of
     * the settle in endDrag.
     */
    public float velocityX = 0.0f;
    public float velocityY = 0.0f;
    public View placeholder = null;
    public CardSizing sizeSpec = CardSizing.COMPACT;
    public ScrollView scroller = null;
    public boolean pendingEntrance = false;

    // replaces any running spring on the property with a new one towards toValue
    public static final void startAnimation(HashMap map, View view, SortableCardGrid sortableCardGrid, e2.b_2 property, float toValue, float velocity) {
        // Any existing handle is cancelled and removed first, so each view keeps at most one per
        // property.
        e2.k_2 existing = (e2.k_2) map.remove(property);
        if (existing != null) {
            existing.c();
        }
        // The task is built before the animation exists, so it gets this holder, which is filled
        // in once springToDefaults returns.
        kotlin.jvm.internal.Ref.ObjectRef resultHolder = new kotlin.jvm.internal.Ref.ObjectRef();
        DeferredTask task = new DeferredTask(sortableCardGrid, view, property, resultHolder, 3);
        e2.k_2 animation = AppHelper.springToDefaults(view, property, toValue, SwipeMode.LIFT, velocity, null, task, 16);
        resultHolder.element = animation;
        // A null handle is never stored, so cancelAnimations only ever meets live entries.
        if (animation != null) {
            map.put(property, animation);
        }
    }

    /**
     * Does nothing unless a drag is active; otherwise it clears the drag state, removes the
     * placeholder and settles the card into the slot it now holds.
     */
    public final void endDrag() {
        View view = this.dragging;
        if (view != null) {
            this.dragging = null;
            this.swapState = null;
            removeCallbacks(this.resetRunnable);
            ValueAnimator valueAnimator = this.liftAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            this.liftAnimator = null;
            view.animate().cancel();
            View view2 = this.placeholder;
            if (view2 != null) {
                removeView(view2);
            }
            this.placeholder = null;
            ArrayList arrayList = this.cards;
            int index = arrayList.indexOf(view);
            // a release long after the last move carries no fling velocity
            boolean z = SystemClock.uptimeMillis() - this.lastTouchTime > 80;
            float f = z ? 0.0f : this.velocityX;
            float f2 = z ? 0.0f : this.velocityY;
            Object obj = MotionUtils.fastInterpolator;
            Context context = getContext();
            if (!MotionUtils.areAnimationsEnabled(context)) {
                // placeInSlot also resets scale, rotation, elevation and outline in one step,
                // undoing everything beginDrag changed.
                placeInSlot(view, index);
            } else {
                HashMap map = this.animationsByView;
                Object obj2 = map.get(view);
                if (obj2 == null) {
                    obj2 = new HashMap();
                    map.put(view, obj2);
                }
                HashMap map2 = (HashMap) obj2;
                // The first two springs head to the slot position using the release velocities,
                // and the other four settle at 1 or 0 with no velocity.
                startAnimation(map2, view, this, e2.g_2.l, slotX(index), f);
                startAnimation(map2, view, this, e2.g_2.m, slotY(index), f2);
                startAnimation(map2, view, this, e2.g_2.o, 1.0f, 0.0f);
                startAnimation(map2, view, this, e2.g_2.p, 1.0f, 0.0f);
                startAnimation(map2, view, this, e2.g_2.q, 0.0f, 0.0f);
                startAnimation(map2, view, this, e2.g_2.n, 0.0f, 0.0f);
            }
            ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(((NodeCardView) it.next()).getItem().presetId);
            }
            // onOrder fires only when the id sequence differs from the one captured in beginDrag,
            // so dropping a card back in its own slot reports nothing.
            if (!arrayList2.equals(this.lastOrder)) {
                Function1 callback = this.onOrder;
                ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    arrayList3.add(((NodeCardView) it2.next()).getItem());
                }
                callback.invoke(arrayList3);
            }
        }
    }

    /**
     * Called for each finger move while a card is dragged; it updates the velocity, keeps the card
     * under the finger and swaps its slot once the debouncer allows.
     */
    public final void drag(float x, float y) {
        View view = this.dragging;
        if (view != null) {
            long now = SystemClock.uptimeMillis();
            long j = this.lastTouchTime;
            if (j != 0 && now > j) {
                // Elapsed seconds feed an exponential blend; for example, 10 px in 16 ms with a
                // previous velocityX of 100 gives 40 + 0.6 * 10 / 0.016 = 415 px/s.
                float f = (now - j) / 1000.0f;
                this.velocityX = (this.velocityX * 0.4f) + (((x - this.touchX) * 0.6f) / f);
                this.velocityY = (this.velocityY * 0.4f) + (((y - this.touchY) * 0.6f) / f);
            }
            this.lastTouchTime = now;
            this.touchX = x;
            this.touchY = y;
            applyLiftOffset(view);
            SwitchRunnable switchRunnable = this.resetRunnable;
            // Any pending reset is cancelled here and reposted below only while a swap is still
            // waiting.
            removeCallbacks(switchRunnable);
            ArrayList arrayList = this.cards;
            int index = arrayList.indexOf(view);
            Debouncer debouncer = this.swapState;
            if (debouncer == null) {
                debouncer = new Debouncer(index);
                this.swapState = debouncer;
            }
            // The debouncer is kept across moves but always given the card's current index.
            debouncer.threshold = index;
            int size = arrayList.size();
            int i = this.columns;
            float f2 = this.cardWidth;
            float f3 = this.cardHeight;
            float f4 = this.horizontalGap;
            float f5 = this.verticalGap;
            // centres of all slots
            ArrayList arrayList2 = new ArrayList(size);
            for (int i2 = 0; i2 < size; i2++) {
                // Each centre comes from the slot's column and row; for example, with 2 columns,
                // 100 px cards and 10 px gaps, slot 3 is centred at x = 110 + 50 = 160.
                arrayList2.add(new kotlin.Pair(Float.valueOf((i2 % i) * (f2 + f4) + (f2 / 2.0f)), Float.valueOf((i2 / i) * (f3 + f5) + (f3 / 2.0f))));
            }
            // The candidate slot comes from nearestIndex, given the slot centres, the dragged
            // card's current centre and a 20 dp value, and then passes through the debouncer,
            // which may keep the current index.
            int newIndex = debouncer.update(now, ItemUtils.nearestIndex(arrayList2, index, view.getTranslationX() + (this.cardWidth / 2.0f), view.getTranslationY() + (this.cardHeight / 2.0f), ViewHelper.viewDpToPx(this, 20.0f)));
            if (newIndex != index) {
                // Removing and then inserting shifts the cards in between by one, so every card
                // except the dragged one, which stays under the finger, slides to its new slot.
                arrayList.remove(index);
                arrayList.add(newIndex, view);
                int i3 = 0;
                for (Object obj : arrayList) {
                    NodeCardView nodeCardView = (NodeCardView) obj;
                    int i4 = i3 + 1;
                    if (nodeCardView != view) {
                        animateToSlot(nodeCardView, i3, true);
                    }
                    i3 = i4;
                }
                View view2 = this.placeholder;
                if (view2 != null) {
                    animateToSlot(view2, newIndex, true);
                }
                performHapticFeedback(4);
                return;
            }
            // time left until a pending swap is due, or -1 when none is pending
            long delay;
            // pendingIndex below 0 means the debouncer is holding no candidate.
            if (debouncer.pending < 0) {
                delay = -1L;
            } else {
                delay = debouncer.since - now;
                if (delay < 0L) {
                    delay = 0L;
                }
            }
            if (delay >= 0) {
                // The extra millisecond posts resetRunnable just after pendingUntil, rather than
                // at that exact time.
                postDelayed(switchRunnable, delay + 1);
            }
        }
    }

    /**
     * Ignored while another card is dragged; otherwise it records the starting order, lifts the
     * card and leaves an outline in its slot.
     */
    public final void beginDrag(NodeCardView card, float x, float y) {
        if (this.dragging == null) {
            this.dragging = card;
            ArrayList arrayList = this.cards;
            ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(((NodeCardView) it.next()).getItem().presetId);
            }
            this.lastOrder = arrayList2;
            ViewParent parent = getParent();
            if (parent != null) {
                // Stops ancestors such as the scroller from taking over the touch stream during
                // the drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            int[] location = this.locationOnScreen;
            getLocationOnScreen(location);
            int index = arrayList.indexOf(card);
            // The grab point inside the card, kept so the card does not jump: a finger at screen x
            // 500 over a grid at x 100 with translation 200 gives an offset of 200.
            this.dragOffsetX = (x - location[0]) - card.getTranslationX();
            this.dragOffsetY = (y - location[1]) - card.getTranslationY();
            cancelAnimations(card, new e2.b_2[0]);
            card.animate().cancel();
            this.velocityX = 0.0f;
            this.velocityY = 0.0f;
            // Resets velocity tracking so the first drag call only records a position.
            this.lastTouchTime = 0L;
            // dashed outline marking the slot the card was lifted from
            View view = new View(getContext());
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ViewHelper.viewDpToPx(view, card.getShape().cornerRadius));
            int strokeWidth = (int) ViewHelper.viewDpToPx(view, 1.5f);
            int inkColor = DesignTokens.INK_COLOR;
            gradientDrawable.setStroke(strokeWidth, 956301311, ViewHelper.viewDpToPx(view, 6.0f), ViewHelper.viewDpToPx(view, 6.0f));
            view.setBackground(gradientDrawable);
            this.placeholder = view;
            // Inserting at the card's own child index draws the placeholder beneath it, and
            // bringToFront then puts the lifted card above every other card.
            addView(view, indexOfChild(card));
            // The placeholder is sized to the card's cardWidth * 3 / 2 area rather than to the
            // full cardHeight.
            view.layout(0, 0, this.cardWidth, (this.cardWidth * 3) / 2);
            view.setTranslationX(slotX(index));
            view.setTranslationY(slotY(index));
            card.bringToFront();
            int i = (this.cardWidth * 3) / 2;
            // The pivot is the centre of that area, so the 0.9 scale and 3 degree rotation happen
            // around it.
            card.setPivotX(this.cardWidth / 2.0f);
            card.setPivotY(i / 2.0f);
            // The outline is removed while the card is lifted; placeInSlot restores it as
            // BACKGROUND.
            card.setOutlineProvider(null);
            card.setLifted(true);
            this.touchX = x;
            this.touchY = y;
            ValueAnimator valueAnimator = this.liftAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            this.liftAmount = 0.0f;
            Object obj = MotionUtils.fastInterpolator;
            Context context = getContext();
            if (MotionUtils.areAnimationsEnabled(context)) {
                // The card shrinks, tilts and rises 24 dp over 160 ms, while a separate 0-to-1
                // animator with the same duration drives an update handler bound to this grid and
                // the card.
                androidx.activity.m_2.u(card.animate().scaleX(0.9f).scaleY(0.9f).rotation(3.0f).translationZ(ViewHelper.viewDpToPx(this, 24.0f)).setDuration(160L));
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(160L);
                animator.setInterpolator(MotionUtils.getFastInterpolator());
                animator.addUpdateListener(new AnimatorUpdateHandler(this, 3, card));
                animator.start();
                this.liftAnimator = animator;
            } else {
                // Without animations the card only gains elevation, and liftAmount stays 0, so
                // there is no extra shift.
                card.setTranslationZ(ViewHelper.viewDpToPx(this, 24.0f));
            }
            applyLiftOffset(card);
            this.swapState = null;
            this.settleDistance = 0.0f;
            this.settleStartTime = 0L;
            this.relayoutRunnable.run();
        }
    }

    /**
     * The card sits at the finger minus the grab offset, plus up to 10 dp right and 14 dp up,
     * scaled by liftAmount; at liftAmount 0.5 that is 5 dp right and 7 dp up.
     */
    public final void applyLiftOffset(View card) {
        int[] iArr = this.locationOnScreen;
        getLocationOnScreen(iArr);
        card.setTranslationX(((this.touchX - iArr[0]) - this.dragOffsetX) + (ViewHelper.viewDpToPx(this, 10.0f) * this.liftAmount));
        card.setTranslationY(((this.touchY - iArr[1]) - this.dragOffsetY) + (ViewHelper.viewDpToPx(this, -14.0f) * this.liftAmount));
    }

    /**
     * Cancels only the handles for two properties before moving the view, so any other running
     * handle on it continues.
     */
    public final void animateToSlot(View view, int i, boolean z) {
        float targetX = slotX(i);
        float targetY = slotY(i);
        cancelAnimations(view, new e2.b_2[]{e2.g_2.l, e2.g_2.m});
        if (z) {
            Object obj = MotionUtils.fastInterpolator;
            Context context = getContext();
            if (MotionUtils.areAnimationsEnabled(context)) {
                androidx.activity.m_2.u(view.animate().translationX(targetX).translationY(targetY).setDuration(SETTLE_SPRING_DURATION_MS));
                return;
            }
        }
        // This is reached when z is false or animations are off, and the view jumps straight into
        // the slot.
        view.setTranslationX(targetX);
        view.setTranslationY(targetY);
    }

    /**
     * Stops everything running on the view and puts it back in the slot at rest: no scale,
     * rotation or elevation, full alpha, not lifted.
     */
    public final void placeInSlot(View view, int i) {
        cancelAnimations(view, new e2.b_2[0]);
        view.animate().cancel();
        view.setTranslationX(slotX(i));
        view.setTranslationY(slotY(i));
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setRotation(0.0f);
        view.setTranslationZ(0.0f);
        NodeCardView nodeCardView = view instanceof NodeCardView ? (NodeCardView) view : null;
        if (nodeCardView != null) {
            nodeCardView.setLifted(false);
        }
        view.setAlpha(1.0f);
        view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
    }

    public final ArrayList<NodeCardView> getCards() {
        return this.cards;
    }

    public final int getCols() {
        return this.columns;
    }

    public final NodeCardView getDragging() {
        return this.dragging;
    }

    public final Function1 getOnOrder() {
        return this.onOrder;
    }

    public final ScrollView getScroller() {
        return this.scroller;
    }

    /**
     * The column i % columns is multiplied by the card width plus gap; for example, with 3
     * columns, index 4 is column 1 and row 1.
     */
    public final float slotX(int i) {
        return ((Number) new kotlin.Pair(Integer.valueOf(i % this.columns), Integer.valueOf(i / this.columns)).getFirst()).floatValue() * (this.cardWidth + this.horizontalGap);
    }

    public final float slotY(int i) {
        return ((Number) new kotlin.Pair(Integer.valueOf(i % this.columns), Integer.valueOf(i / this.columns)).getSecond()).floatValue() * (this.cardHeight + this.verticalGap);
    }

    /**
     * Builds one StateKey per card in list order, from the item id, the slot's top relative to the
     * grid's parent, and cardHeight.
     */
    public final ArrayList cardBounds() {
        ArrayList arrayList = this.cards;
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        int i = 0;
        for (Object obj : arrayList) {
            int i2 = i + 1;
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            NodeCardView nodeCardView = (NodeCardView) obj;
            arrayList2.add(new StateKey(nodeCardView.getItem().presetId, getTop() + ((int) slotY(i)), this.cardHeight));
            i = i2;
        }
        return arrayList2;
    }

    // cancels the given running springs of the view, or all of them when none are given
    public final void cancelAnimations(View view, e2.b_2... properties) {
        HashMap map = this.animationsByView;
        HashMap map2 = (HashMap) map.get(view);
        if (map2 != null) {
            Iterator it = (properties.length == 0 ? b6.l_2.h1(map2.keySet()) : b6.j_2.l0(properties)).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                e2.k_2 animation = (e2.k_2) map2.remove((e2.b_2) next);
                if (animation != null) {
                    animation.c();
                }
            }
            if (map2.isEmpty()) {
                map.remove(view);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A change in either card width or column count moves every card that is not being dragged
        // back to its slot.
        int resized = (this.cardWidth == this.lastCardWidth && this.columns == this.lastColumns) ? 0 : 1;
        this.lastCardWidth = this.cardWidth;
        this.lastColumns = this.columns;
        ArrayList arrayList = this.cards;
        Iterator it = arrayList.iterator();
        HashSet hashSet = this.pendingCards;
        int i3 = 0;
        for (int i4 = 0; it.hasNext(); i4++) {
            NodeCardView nodeCardView = (NodeCardView) it.next();
            // Cards are all laid out at the grid origin; only their translation decides where they
            // appear.
            nodeCardView.layout(0, 0, this.cardWidth, this.cardHeight);
            // The dragged card is skipped so that a relayout during a drag does not pull it away
            // from the finger.
            if (nodeCardView != this.dragging) {
                boolean z2 = hashSet.contains(nodeCardView);
                if (resized != 0 || z2) {
                    placeInSlot(nodeCardView, i4);
                }
            }
        }
        hashSet.clear();
        View view = this.placeholder;
        if (view != null) {
            view.layout(0, 0, this.cardWidth, b6.l_2.M0(arrayList) != null ? (this.cardWidth * 3) / 2 : 0);
        }
        // staggered fade-in of the cards
        if (this.pendingEntrance && !arrayList.isEmpty()) {
            this.pendingEntrance = false;
            float viewDpToPx = ViewHelper.viewDpToPx(this, 12.0f);
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                View view2 = (View) it2.next();
                float translationY = view2.getTranslationY();
                view2.setAlpha(0.0f);
                view2.setTranslationY(translationY + viewDpToPx);
                androidx.activity.m_2.u(view2.animate().alpha(1.0f).translationY(translationY).setStartDelay(Math.min(i3, 6) * 40L).setDuration(240L));
                i3++;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CardSizing cardSizing;
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Context context = getContext();
        // Device type ordinal 2 selects MEDIUM, 3 selects EXPANDED, and any other value selects
        // COMPACT.
        int ordinal = ScreenRotation.getDeviceType(context).ordinal();
        if (ordinal != 2) {
            cardSizing = ordinal != 3 ? CardSizing.COMPACT : CardSizing.EXPANDED;
        } else {
            cardSizing = CardSizing.MEDIUM;
        }
        this.sizeSpec = cardSizing;
        this.horizontalGap = ViewHelper.viewDpToPx(this, cardSizing.columnGap);
        // The row gap shrinks by half of the unused part of a 48 dp label band: 8 dp with the 32
        // dp label, or 6 dp with the 36 dp label.
        this.verticalGap = ViewHelper.viewDpToPx(this, this.sizeSpec.rowGap - ((48.0f - (this.sizeSpec.large ? 36.0f : 32.0f)) / 2.0f));
        int widthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);
        int heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
        CardSizing cardSizing2 = this.sizeSpec;
        int i5 = cardSizing2.fixedColumns;
        // A positive fixedColumns wins; otherwise calcColumnCount derives the count from the
        // minimum card width, the gap and the screen size in dp.
        if (i5 <= 0) {
            List list = PackUtils.previewStops;
            i5 = PackUtils.calcColumnCount(cardSizing2.minCardWidth, cardSizing2.columnGap, widthDp, heightDp);
        }
        this.columns = i5;
        // For example, 1000 px across 3 columns with 24 px gaps gives (1000 - 48) / 3 = 317 px per
        // card.
        this.cardWidth = (int) ((size - ((i5 - 1) * this.horizontalGap)) / i5);
        // The card is its 2:3 image area plus a label block of 48 dp (32 + 8 + 8) or 50 dp (36 + 8
        // + 6) for the tall label.
        this.cardHeight = ((this.cardWidth * 3) / 2) + ((int) ViewHelper.viewDpToPx(this, ((this.sizeSpec.large ? 36.0f : 32.0f) + 8.0f) + ((48.0f - (this.sizeSpec.large ? 36.0f : 32.0f)) / 2.0f)));
        ArrayList arrayList = this.cards;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ((NodeCardView) next).measure(View.MeasureSpec.makeMeasureSpec(this.cardWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.cardHeight, 1073741824));
        }
        float f = this.cardHeight;
        if (arrayList.size() <= 0) {
            f = 0.0f;
        } else {
            int i6 = this.columns;
            // Rows are rounded up, so 5 cards in 2 columns take 3 rows: three card heights plus
            // two gaps.
            int rows = ((arrayList.size() + i6) - 1) / i6;
            f = (f * rows) + (this.verticalGap * (rows - 1));
        }
        setMeasuredDimension(size, (int) f);
    }

    /**
     * Replaces every card; any drag, lift animation and per-view animation is cancelled first, and
     * the placeholder goes along with all the other children.
     */
    public final void setCards(List<NodeCardView> list) {
        this.pendingEntrance = false;
        ValueAnimator valueAnimator = this.liftAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.liftAnimator = null;
        this.dragging = null;
        this.placeholder = null;
        HashMap map = this.animationsByView;
        Iterator it = map.values().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            HashMap map2 = (HashMap) next;
            Iterator it2 = map2.values().iterator();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                ((e2.k_2) next2).c();
            }
        }
        map.clear();
        removeAllViews();
        this.cards.clear();
        this.cards.addAll(list);
        this.pendingCards.clear();
        // Marking every new card as pending makes the next onLayout place each one in its slot.
        this.pendingCards.addAll(list);
        Iterator<NodeCardView> it3 = list.iterator();
        while (it3.hasNext()) {
            addView((View) it3.next());
        }
        requestLayout();
    }

    public final void setOnOrder(Function1 callback) {
        this.onOrder = callback;
    }

    public final void setScroller(ScrollView scrollView) {
        this.scroller = scrollView;
    }

    /**
     * Passes the flag on to each card in the current list.
     */
    public final void setSort(boolean z) {
        Iterator it = this.cards.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ((NodeCardView) next).setSort(z);
        }
    }

    public SortableCardGrid(Context context) {
        super(context);
        // Turning off clipping lets cards that are translated, scaled or lifted past the grid's
        // edges still draw.
        setClipChildren(false);
        setClipToPadding(false);
        this.relayoutRunnable = new androidx.fragment.app.g_2(12, this);
    }
}
