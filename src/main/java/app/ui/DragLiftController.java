/*
 * Lifts a card out of the HomeView as a floating snapshot, moves it with the finger, reorders
 * items while it is held, and springs it back into its slot on release. lift renders the card into
 * a padded, shadowed bitmap shown in an ImageView added to the layout. drag follows the finger,
 * estimates fling velocity and asks a Debouncer whether to move the item. drop springs the
 * snapshot to the card's bounds before running a ViewTask. The calls are expected in the order
 * lift, then drag for each move, then drop; all state lives in the public fields, which lift
 * resets and drop partly clears.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.rotation.AnimatorUpdateHandler;
import callbacks.CountdownAction;
import app.camera.AppHelper;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.animation.MotionUtils;
import app.animation.SwipeMode;
import toggles.ViewToggle;
import app.ui2.DesignTokens;
import app.ui2.Shape;
import app.ui2.ViewHelper;
import util.AppSettings;

public final class DragLiftController {
    /**
     * animTime and animStart are zeroed whenever lift posts a new frame callback.
     */
    public float animTime;
    public long animStart;
    /**
     * The 160 ms 0-to-1 animator started by lift; lift and drop cancel it before replacing or
     * clearing it.
     */
    public ValueAnimator animator;
    public final MainActivity activity;
    public boolean dismissed;
    /**
     * True from the frame callback posted in lift until drop clears it, so a repeated lift does
     * not post a second callback.
     */
    public boolean frameScheduled;
    public TouchTask frameTask;
    /**
     * Per-lift Debouncer that gates reorders in drag; created lazily on the first drag and
     * discarded by lift and drop.
     */
    public Debouncer hapticState;
    public final androidx.fragment.app.u_2 host;
    /**
     * Progress from 0 to 1 that applyTranslation blends into the snapshot's offset; lift sets it
     * to 0.
     */
    public float liftAmount;
    public ImageView liftedView;
    public long lastFrameTime;
    public String liftedKey;
    /**
     * Touch point's position inside the snapshot bitmap, so touch minus origin gives the
     * snapshot's translation.
     */
    public float originX;
    public float originY;
    /**
     * Left bitmap padding, also used for the top because lift makes both paddings equal.
     */
    public float padding;
    public String pendingKey;
    /**
     * End task of a drop whose springs are still running; lift runs it before starting a new lift.
     */
    public ViewTask pendingEnd;
    public float prevX;
    public float prevY;
    public float startX;
    public final int touchSlop;
    public float touchX;
    public float touchY;
    /**
     * Smoothed finger velocity in pixels per second, updated by drag and used as the starting
     * spring velocity in drop.
     */
    public float velocityX;
    public float velocityY;
    /**
     * Created once and reused, so removeCallbacks can cancel an earlier post of it before drag
     * reschedules it or drop ends.
     */
    public final TouchTask updateTask;
    public float minOffset;

    public DragLiftController(MainActivity activity, androidx.fragment.app.u_2 host) {
        int scaledTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.activity = activity;
        this.host = host;
        this.touchSlop = scaledTouchSlop;
        this.updateTask = new TouchTask(this, 0);
    }

    /**
     * Places the snapshot at the finger minus the grab offset, plus liftAmount times 10dp right
     * and 14dp up. With touchX 100, originX 78 and liftAmount 0 the translation is 22; as
     * liftAmount approaches 1 the card slides out from under the finger.
     */
    public final void applyTranslation(ImageView imageView) {
        imageView.setTranslationX(((this.touchX - this.originX) + (this.liftAmount * ViewHelper.viewDpToPx((HomeView) this.host.P, 10.0f))));
        imageView.setTranslationY(((this.touchY - this.originY) + (this.liftAmount * ViewHelper.viewDpToPx((HomeView) this.host.P, -14.0f))));
    }

    /**
     * Removes any posted frameTask from the layout's queue and forgets it; with no task only the
     * field is cleared.
     */
    public final void cancelFrameTask() {
        TouchTask touchTask = this.frameTask;
        if (touchTask != null) {
            androidx.fragment.app.u_2 host = this.host;
            host.getClass();
            ((HomeView) host.P).removeCallbacks(touchTask);
        }
        this.frameTask = null;
    }

    /**
     * Called for each finger move with the held item's key; it reads touchX and touchY as the
     * current position, then decides whether the item moves to a new index.
     */
    public final void drag(String key) {
        ImageView imageView = this.liftedView;
        if (imageView != null) {
            long uptimeMillis = SystemClock.uptimeMillis();
            long previousFrameTime = this.lastFrameTime;
            // A sample is taken only when an earlier frame exists and time has advanced, which
            // avoids dividing by zero on the first drag or on two moves in the same millisecond.
            if (previousFrameTime != 0L && uptimeMillis > previousFrameTime) {
                float elapsedSeconds = (uptimeMillis - previousFrameTime) / 1000.0f;
                // Smoothed velocity: 40% previous value, 60% latest sample
                float sampleX = (this.touchX - this.prevX) * 0.6f / elapsedSeconds;
                // For example, with velocityX 100 and a 6 px move in 16 ms the sample is 6 * 0.6 /
                // 0.016 = 225, so the new velocityX is 40 + 225 = 265 px/s.
                this.velocityX = this.velocityX * 0.4f + sampleX;
                float sampleY = (this.touchY - this.prevY) * 0.6f / elapsedSeconds;
                this.velocityY = this.velocityY * 0.4f + sampleY;
            }
            this.lastFrameTime = uptimeMillis;
            this.prevX = this.touchX;
            this.prevY = this.touchY;
            applyTranslation(imageView);
        }
        androidx.fragment.app.u_2 host = this.host;
        host.getClass();
        HomeView slideLayout = (HomeView) host.P;
        TouchTask updateTask = this.updateTask;
        Intrinsics.checkNotNullParameter(updateTask, "run");
        // Cancels any earlier re-check before deciding, so at most one updateTask is pending.
        slideLayout.removeCallbacks(updateTask);
        View view = this.liftedView;
        // The snapshot's centre is its pivot plus its translation; lift puts the pivot at the
        // card's centre inside the bitmap.
        Pair center = view != null ? new Pair(Float.valueOf(view.getPivotX() + view.getTranslationX()), Float.valueOf(view.getPivotY() + view.getTranslationY())) : null;
        if (center == null) {
            return;
        }
        float floatValue = ((Number) center.getFirst()).floatValue();
        float floatValue2 = ((Number) center.getSecond()).floatValue();
        Intrinsics.checkNotNullParameter(key, "held");
        DropResult findDropTarget = HomeView.findDropTarget(slideLayout, key);
        // With no drop target for the key there is nothing to reorder, and no re-check is posted.
        if (findDropTarget == null) {
            return;
        }
        // unread serves here as the held item's current index: it seeds the Debouncer and is
        // compared with the debounced result.
        int i = findDropTarget.unread;
        Debouncer debouncer = this.hapticState;
        if (debouncer == null) {
            debouncer = new Debouncer(i);
            this.hapticState = debouncer;
        }
        debouncer.threshold = i;
        // Picks the index nearest the snapshot centre within a 20dp distance, starting from the
        // current index; the Debouncer then turns that candidate into the index to act on now.
        int nearestIndex = ItemUtils.nearestIndex(findDropTarget.items, i, floatValue, floatValue2, ViewHelper.viewDpToPx(slideLayout, 20.0f));
        long uptimeMillis2 = SystemClock.uptimeMillis();
        int targetIndex = debouncer.update(uptimeMillis2, nearestIndex);
        // A changed index moves the item, keeps the card marked lifted and plays haptic feedback;
        // no re-check is scheduled in that case.
        if (targetIndex != i) {
            HomeView.moveItem(targetIndex, slideLayout, key);
            PackCardView card = host.B(key);
            if (card != null) {
                card.setLifted(true);
            }
            slideLayout.performHapticFeedback(4);
            return;
        }
        long dueWaitMs;
        // A negative pending means no candidate is waiting; otherwise since is the uptime at which
        // it becomes due. For example, since 1000 and now 980 give a wait of 20, so updateTask
        // runs 21 ms later; an overdue candidate waits 0 and runs after 1 ms.
        if (debouncer.pending < 0) {
            dueWaitMs = -1L;
        } else {
            dueWaitMs = debouncer.since - uptimeMillis2;
            if (dueWaitMs < 0L) {
                dueWaitMs = 0L;
            }
        }
        // Re-check once the pending move is due
        if (dueWaitMs >= 0L) {
            slideLayout.postDelayed(updateTask, dueWaitMs + 1L);
        }
    }

    /**
     * Ends the lift for key: clears drag state and the pending re-check, then either springs the
     * snapshot onto the card's slot or runs the end task at once.
     */
    public final void drop(String key) {
        this.liftedKey = null;
        this.frameScheduled = false;
        this.hapticState = null;
        androidx.fragment.app.u_2 host = this.host;
        host.getClass();
        TouchTask task = this.updateTask;
        Intrinsics.checkNotNullParameter(task, "run");
        HomeView slideLayout = (HomeView) host.P;
        slideLayout.removeCallbacks(task);
        Intrinsics.checkNotNullParameter(key, "k");
        ImageView imageView = this.liftedView;
        // Without a snapshot there is nothing to animate, so only host.u is called with the key.
        if (imageView == null) {
            host.u(key);
            return;
        }
        PackCardView found = null;
        // Finds the card by key among the layout's cards; a missing card leaves boundsIn null, and
        // the springs are skipped.
        for (Object item : slideLayout.getCards()) {
            if (Intrinsics.areEqual(((PackCardView) item).getKey(), key)) {
                found = (PackCardView) item;
                break;
            }
        }
        View cardView = found;
        RectBox boundsIn;
        if (cardView == null) {
            boundsIn = null;
        } else {
            // Card bounds relative to the layout, ignoring the card's own translation
            int[] layoutLocation = new int[2];
            int[] cardLocation = new int[2];
            slideLayout.getLocationInWindow(layoutLocation);
            cardView.getLocationInWindow(cardLocation);
            // For example, a layout at window x 40 and a card at window x 140 with translationX 20
            // give left 80, the slot position once the card's translation is gone.
            float left = cardLocation[0] - layoutLocation[0] - cardView.getTranslationX();
            float top = cardLocation[1] - layoutLocation[1] - cardView.getTranslationY();
            float right = cardView.getWidth() + left;
            float bottom = cardView.getHeight() + top;
            boundsIn = new RectBox(left, top, right, bottom);
        }
        // Stops the lift animator and any ViewPropertyAnimator on the snapshot so they do not run
        // alongside the springs.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        imageView.animate().cancel();
        ArrayList result = new ArrayList<>();
        kotlin.jvm.internal.Ref.BooleanRef finished = new kotlin.jvm.internal.Ref.BooleanRef();
        // endTask gets the list of springs and a shared finished flag; it runs either just below
        // or through the springs' end callbacks.
        ViewTask endTask = new ViewTask(finished, this, result, imageView, key);
        if (boundsIn != null) {
            Object interpolatorRef = MotionUtils.fastInterpolator;
            MainActivity activity = this.activity;
            Intrinsics.checkNotNull(activity);
            // With animations disabled the springs are skipped and endTask runs immediately, as it
            // does when no bounds were found.
            if (MotionUtils.areAnimationsEnabled(activity)) {
                this.pendingEnd = endTask;
                // A stale last move means the finger was resting, so no fling velocity
                boolean throttled = SystemClock.uptimeMillis() - this.lastFrameTime > 80L;
                // Translation targets subtract padding so the card area of the bitmap, not its
                // shadow margin, lands on the slot; scale goes back to 1 and rotation to 0,
                // undoing lift's 0.9 scale and 3 degree tilt.
                List<Triple> values = CollectionsKt.listOf(new Triple[]{
                        new Triple(e2.g_2.l, Float.valueOf(boundsIn.left - this.padding), Float.valueOf(throttled ? 0.0f : this.velocityX)),
                        new Triple(e2.g_2.m, Float.valueOf(boundsIn.top - this.padding), Float.valueOf(throttled ? 0.0f : this.velocityY)),
                        new Triple(e2.g_2.o, Float.valueOf(1.0f), Float.valueOf(0.0f)),
                        new Triple(e2.g_2.p, Float.valueOf(1.0f), Float.valueOf(0.0f)),
                        new Triple(e2.g_2.q, Float.valueOf(0.0f), Float.valueOf(0.0f))});
                // Counter shared by every spring's CountdownAction, starting at the number of
                // springs, five.
                kotlin.jvm.internal.Ref.IntRef remaining = new kotlin.jvm.internal.Ref.IntRef();
                remaining.element = values.size();

                for (Triple triple : values) {
                    e2.b_2 property = (e2.b_2) triple.getFirst();
                    float target = ((Number) triple.getSecond()).floatValue();
                    float velocity = ((Number) triple.getThird()).floatValue();
                    Intrinsics.checkNotNull(property);
                    CountdownAction onEnd = new CountdownAction(remaining, 6, endTask);
                    e2.k_2 springToDefaults = AppHelper.springToDefaults((View) imageView, property, target, SwipeMode.LIFT, velocity, null, onEnd, 16);
                    // springToDefaults may return null; only the springs it returns are collected
                    // in result.
                    if (springToDefaults != null) {
                        result.add(springToDefaults);
                    }
                }
                // Returns without running endTask; pendingEnd keeps it reachable so a new lift can
                // run it early.
                return;
            }
        }
        endTask.invoke();
    }

    /**
     * Starts a drag of the card for key at the given touch point: builds the snapshot, lays it
     * exactly over the card and starts the lift animation. Nothing happens if host.B gives no
     * card, the key has no rect in host.f, or the card has zero size.
     */
    public final void lift(String key, final float touchX, final float touchY) {
        Intrinsics.checkNotNullParameter(key, "key");
        ViewTask viewTask = this.pendingEnd;
        if (viewTask != null) {
            viewTask.invoke();
        }
        androidx.fragment.app.u_2 host = this.host;
        PackCardView card = host.B(key);
        HomeView slideLayout = (HomeView) host.P;
        if (card == null) {
            return;
        }
        Pair find = null;
        ArrayList pairs = host.f();
        for (Object item : pairs) {
            if (Intrinsics.areEqual(((Pair) item).getFirst(), key)) {
                find = (Pair) item;
                break;
            }
        }
        if (find == null) return;
        RectBox rect = (RectBox) find.getSecond();
        if (rect == null) {
            return;
        }
        final float top = rect.top;
        final float left = rect.left;
        int viewDpToPx = (int) ViewHelper.viewDpToPx(slideLayout, 8.0f);
        int viewDpToPx2 = (int) ViewHelper.viewDpToPx(slideLayout, 28.0f);
        int viewDpToPx3 = (int) ViewHelper.viewDpToPx(slideLayout, 18.0f);
        // Extra room around the card for the drop shadow
        final int padLeft = Math.max(viewDpToPx, viewDpToPx2);
        final int padTop = Math.max(viewDpToPx, viewDpToPx2);
        final int padRight = Math.max(viewDpToPx, viewDpToPx2);
        // At density 2 the three sizes are 16, 56 and 36 px, so left, top and right get 56 px and
        // the bottom 92 px; the bottom's extra 18dp equals the shadowOffset by which the shadow is
        // shifted down.
        final int padBottom = Math.max(viewDpToPx, viewDpToPx2 + viewDpToPx3);
        final int inkColor = DesignTokens.INK_COLOR;
        final float cornerRadius = ViewHelper.viewDpToPx(slideLayout, 20.0f);
        final float shadowBlur = ViewHelper.viewDpToPx(slideLayout, 23.382696f);
        final float shadowOffset = ViewHelper.viewDpToPx(slideLayout, 18.0f);
        Bitmap bitmap = null;
        if (card.getWidth() > 0 && card.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(card.getWidth() + padLeft + padRight, card.getHeight() + padTop + padBottom, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Drawing starts inside the padding so the card sits within the margin kept for the
            // shadow.
            canvas.translate(padLeft, padTop);
            View view = card.contentView;
            View view2 = card.overlayView;
            // A card without contentView is drawn whole and gets no shadow, because the shadow
            // step is only reached when contentView exists.
            if (view == null) {
                card.draw(canvas);
            } else {
                canvas.save();
                canvas.translate(view.getLeft(), view.getTop());
                ArrayList<Triple> values = new ArrayList<Triple>();
                // resetScaleRecursive fills values with each view and its scaleX and scaleY, which
                // the loop after drawing writes back.
                ItemUtils.resetScaleRecursive(view, values, view);
                ArrayList<View> quietViews = card.quiet;
                ViewToggle toggle = new ViewToggle(5);
                ArrayList arrayList = new ArrayList();
                // Only the quiet views visible right now are collected, so the true pass after
                // drawing touches only those.
                for (Object obj : quietViews) {
                    if (((View) obj).getVisibility() == View.VISIBLE) {
                        arrayList.add(obj);
                    }
                }
                for (Object qView : arrayList) {
                    toggle.apply(qView, Boolean.FALSE);
                }
                // The finally block applies the toggle with true again even if drawing throws.
                try {
                    view.draw(canvas);
                } finally {
                    for (Object qView : arrayList) {
                        toggle.apply(qView, Boolean.TRUE);
                    }
                }
                // Restore the scales recorded before drawing
                for (Triple saved : values) {
                    View view3 = (View) saved.getFirst();
                    float scaleX = ((Number) saved.getSecond()).floatValue();
                    float scaleY = ((Number) saved.getThird()).floatValue();
                    view3.setScaleX(scaleX);
                    view3.setScaleY(scaleY);
                }
                canvas.restore();
                // With a positive corner radius and media height, punchHole gets a rounded Shape
                // covering the content's width and its top mediaHeight pixels.
                if (cornerRadius > 0 && card.mediaHeight > 0) {
                    ViewHelper.punchHole(canvas, new Shape(view.getLeft(), view.getTop(), view.getLeft() + view.getWidth(), view.getTop() + card.mediaHeight, cornerRadius));
                }
                // The overlay is drawn after the punch so it stays on top; it is skipped when
                // missing or not visible.
                if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                    canvas.save();
                    canvas.translate(view2.getLeft(), view2.getTop());
                    view2.draw(canvas);
                    canvas.restore();
                }
                if (!(shadowBlur <= 0.0f)) {
                    int[] offset = new int[2];
                    Paint paint = new Paint();
                    paint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
                    // extractAlpha blurs the alpha channel and writes into offset where the mask
                    // must be drawn; the offset can be negative because the blur spreads past the
                    // bitmap's edges.
                    Bitmap alphaMask = bitmap.extractAlpha(paint, offset);
                    Bitmap shadowed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(shadowed);
                    float shadowX = offset[0];
                    float shadowY = offset[1] + shadowOffset;
                    Paint paint2 = new Paint();
                    paint2.setColor(Color.argb(AppSettings.toAlpha(140.25f), 0, 0, 0));
                    // The mask is painted in black with the alpha from AppSettings.toAlpha and
                    // shifted down by shadowOffset, then the card is drawn over it; both source
                    // bitmaps are recycled and the composite replaces bitmap.
                    canvas2.drawBitmap(alphaMask, shadowX, shadowY, paint2);
                    canvas2.drawBitmap(bitmap, 0.0f, 0.0f, null);
                    alphaMask.recycle();
                    bitmap.recycle();
                    bitmap = shadowed;
                }
            }
        }
        if (bitmap == null) {
            return;
        }

        // For example, left 50, pad 28 and touchX 100 give originX 78, so touchX minus originX is
        // 22, the same left - pad translation set below, and the snapshot starts exactly over the
        // card.
        float pad = padLeft;
        this.originX = (touchX - left) + pad;
        this.originY = (touchY - top + pad);
        this.padding = pad;
        final ImageView imageView = new ImageView(this.activity);
        imageView.setImageBitmap(bitmap);
        imageView.setImportantForAccessibility(2);
        int width = (bitmap.getWidth() - padLeft - padRight);
        int height = (bitmap.getHeight() - padTop - padBottom);
        // Since pad equals padLeft, padRight and padTop, the pivot is the centre of the card area,
        // so scaling and rotation turn around the card and ignore the larger bottom margin.
        imageView.setPivotX((width + padLeft + pad) / 2.0f);
        imageView.setPivotY((padLeft + height + pad) / 2.0f);
        slideLayout.addView(imageView, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        imageView.setTranslationX((left - pad));
        imageView.setTranslationY((top - pad));
        this.liftedView = imageView;
        card.setLifted(true);
        // Keeps ancestors from intercepting the rest of the gesture while the card is held.
        ViewParent parent = slideLayout.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Velocity sampling restarts; lastFrameTime 0 makes the first drag skip its sample.
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.lastFrameTime = 0L;
        this.prevX = touchX;
        this.prevY = touchY;
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.liftAmount = 0.0f;
        Object interpolatorRef = MotionUtils.fastInterpolator;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNull(activity);
        // With animations enabled the snapshot shrinks to 0.9 and tilts 3 degrees over 160 ms
        // while a 0-to-1 animator with the fast interpolator runs alongside; drop cancels both.
        if (MotionUtils.areAnimationsEnabled(activity)) {
            androidx.activity.m_2.u(imageView.animate().scaleX(0.9f).scaleY(0.9f).rotation(3.0f).setDuration(160L));
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.setDuration(160L);
            ofFloat.setInterpolator(MotionUtils.getFastInterpolator());
            ofFloat.addUpdateListener(new AnimatorUpdateHandler(this, 2, imageView));
            ofFloat.start();
            this.animator = ofFloat;
        }
        if (!this.frameScheduled) {
            this.frameScheduled = true;
            this.animTime = 0.0f;
            this.animStart = 0L;
            slideLayout.postOnAnimation(new androidx.fragment.app.g_2(5, this));
        }
        // A new lift clears pendingKey and dismissed, cancels any frameTask and drops hapticState
        // so the first drag builds a fresh Debouncer.
        this.liftedKey = key;
        this.pendingKey = null;
        this.dismissed = false;
        cancelFrameTask();
        this.touchX = touchX;
        this.touchY = touchY;
        this.hapticState = null;
    }
}
