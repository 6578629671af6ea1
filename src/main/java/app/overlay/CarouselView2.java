/*
 * Draws a horizontal strip of icons from the drawable resource ids in items, centred on a
 * fractional position and wrapping around the list when it has two or more entries. On each draw
 * it compares a rotation target taken from the screen side with the last target seen, then either
 * snaps or animates rotation toward it and turns every icon about its own centre by that angle.
 * Icon size, offset and alpha come from metrics, sideAlpha and each slot's distance from position.
 * Drawing is clipped to a rounded path rebuilt in onSizeChanged.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import app.animation.MotionUtils;
import app.rotation.Anchor;
import app.rotation.RotationMath;
import app.rotation.ScreenRotation;
import app.rotation.TurnEndListener;
import app.rotation.UprightRotation;
import app.ui.SwitchAnimatorListener;
import app.ui2.ThemeColors2;
import app.ui2.ViewHelper;
import com.qualaza.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class CarouselView2 extends View {
    public Object items;
    public final Path clipPath;
    /**
     * Target rotation from the previous draw; it stays null until the first draw, which makes that
     * draw snap instead of animating.
     */
    public Float lastTargetRotation;
    public ValueAnimator rotationAnimator;
    public Anchor metrics;
    public float rotation;
    public float sideAlpha;
    public float position;
    public final HashMap drawableCache;
    public final RectF bounds = new RectF();

    public CarouselView2(MainActivity mainActivity) {
        super(mainActivity);
        this.items = kotlin.collections.CollectionsKt.emptyList();
        this.metrics = Anchor.DEFAULT;
        this.drawableCache = new HashMap();
        this.clipPath = new Path();
        setImportantForAccessibility(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        if (((List) this.items).isEmpty() || getWidth() <= 0) {
            return;
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float f = -(float) ScreenRotation.getSideForContext(context).degrees;
        Float f2 = this.lastTargetRotation;
        if (f2 != null && f2.floatValue() == f) {
            f = this.rotation;
        } else {
            this.lastTargetRotation = Float.valueOf(f);
            ValueAnimator valueAnimator = this.rotationAnimator;
            if (valueAnimator != null) {
                // Listeners are removed before cancel because cancelling an animator also reports
                // its end, which would otherwise run the old end listener for a target that has
                // already been replaced.
                valueAnimator.removeAllListeners();
                valueAnimator.cancel();
            }
            this.rotationAnimator = null;
            // The first target, a view not yet laid out or not shown, and disabled system
            // animations all set rotation directly without an animator.
            if (f2 == null || !isLaidOut() || !isShown()) {
                this.rotation = f;
            } else {
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                if (MotionUtils.areAnimationsEnabled(context2)) {
                    float startRotation = this.rotation;
                    ValueAnimator animator = ValueAnimator.ofFloat(startRotation, RotationMath.nearestAngle(startRotation, f));
                    animator.setDuration(240L);
                    animator.setInterpolator((Interpolator) ((a6.d_2) UprightRotation.uprightInterpolator).getValue());
                    animator.addUpdateListener(new SwitchAnimatorListener(12, this));
                    animator.addListener(new TurnEndListener(this, f, 2));
                    animator.start();
                    this.rotationAnimator = animator;
                } else {
                    this.rotation = f;
                }
            }
            f = this.rotation;
        }
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        HashMap hashMap = this.drawableCache;
        float width = getWidth() / 2.0f;
        float height = getHeight() / 2.0f;
        Anchor anchor = this.metrics;
        float f3 = anchor.itemSpacing / 44.0f;
        float f4 = anchor.iconSize / 24.0f;
        int size = ((List) this.items).size();
        int i = (int) (float) Math.floor(this.position);
        // Six slots are visited, two before floor(position) and three after, so a position of 3.4
        // covers slots 1 through 6.
        for (int i2 = i - 2; i2 <= i + 3; i2++) {
            // Wrap the index around the item list
            int min2 = i2;
            // Lists of one item are not wrapped, so only slot 0 passes the range check below; with
            // five items, slot -2 gives -2 % 5 = -2, then adding 5 gives 3.
            if (size >= 2) {
                if (size > 0) {
                    min2 %= size;
                    if ((min2 ^ size) < 0 && min2 != 0) {
                        min2 += size;
                    }
                } else {
                    min2 = 0;
                }
            }
            if (min2 >= 0 && min2 < size) {
                float f5 = i2 - this.position;
                float abs = Math.abs(f5);
                float abs2 = abs < 0.5f ? 1.0f : this.sideAlpha;
                float abs3 = Math.abs(f5);
                // Items fade out beyond their direct neighbours
                float f6 = 0.5f * (1.5454545f - abs3) / 0.5454545f;
                // At distance 0 this gives 1 and at distance 1 it gives 0.5; beyond 1 it falls
                // linearly to 0 at 1.5454545, so distance 1.2727 gives about 0.25.
                if (abs3 <= 1.0f) {
                    f6 = 1.0f - (abs3 * 0.5f);
                } else if (f6 < 0.0f) {
                    f6 = 0.0f;
                }
                float f7 = f6 * abs2;
                if (f7 < 0.01f) {
                    continue;
                } else {
                    float abs4 = Math.abs(f5);
                    if (abs4 > 1.0f) {
                        abs4 = 1.0f;
                    }
                    float halfSize = ViewHelper.viewDpToPx(this, ((abs4 * (-4.0f)) + 24.0f) * f4) / 2.0f;
                    float centerX = ViewHelper.viewDpToPx(this, f5 * 44.0f * f3) + width;
                    int intValue = ((Number) ((List) this.items).get(min2)).intValue();
                    // The key pairs the resource id with i2 modulo 6, and six consecutive slots
                    // always give six different remainders, so each icon drawn in one pass has its
                    // own mutated drawable with its own bounds and alpha.
                    Integer valueOf = Integer.valueOf((intValue * 6) + Math.floorMod(i2, 6));
                    Object obj2 = hashMap.get(valueOf);
                    if (obj2 == null) {
                        Drawable drawable = getContext().getDrawable(intValue);
                        Intrinsics.checkNotNull(drawable);
                        Drawable mutated = drawable.mutate();
                        mutated.setTint(ThemeColors2.white);
                        hashMap.put(valueOf, mutated);
                        obj2 = mutated;
                    }
                    Drawable drawable2 = (Drawable) obj2;
                    drawable2.setBounds((int) (centerX - halfSize), (int) (height - halfSize), (int) (centerX + halfSize), (int) (halfSize + height));
                    drawable2.setAlpha((int) (255 * f7));
                    int save2 = canvas.save();
                    canvas.rotate(f, centerX, height);
                    drawable2.draw(canvas);
                    canvas.restoreToCount(save2);
                }
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // The clip path is rebuilt on every size change with a corner radius of half the height,
        // so both ends are fully rounded.
        this.clipPath.reset();
        this.bounds.set(0.0f, 0.0f, i, i2);
        float f = i2 / 2.0f;
        this.clipPath.addRoundRect(this.bounds, f, f, Path.Direction.CW);
    }
}
