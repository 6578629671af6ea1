/*
 * Tracks where a view sits relative to a shared root view and publishes its rotated bounding box
 * to a shared RectCache, under a key made from its id. The tracker is registered as an attach
 * listener. While attached it re-measures on every pre-draw, clears the entry whenever the view is
 * hidden, zero-sized, faded or scaled, and publishes a rect only once it has stayed put between
 * two checks. Each time the rect moves it clears the entry and reposts updateRunnable 48 ms out,
 * so a moving view has no rect published.
 */
package app.ui2;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import app.collections.ArrayUtils;
import app.dispatch.SwitchRunnable;
import app.glass.RectCache;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;

public final class GlassTracker implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public float radius;
    public final int trackerId;
    public final String name;
    public final int[] viewLocation = new int[2];
    public final int[] windowLocation = new int[2];
    public float[] lastRect;
    public final SwitchRunnable updateRunnable;

    public GlassTracker(View view, float radius, int trackerId) {
        this.view = view;
        this.radius = radius;
        this.trackerId = trackerId;
        // name is the key under which this tracker's rects are set and cleared in the shared
        // cache.
        this.name = androidx.activity.m_2.i(trackerId, "view");
        this.updateRunnable = new SwitchRunnable(21, this);
    }

    // Publishes the view's rotated bounds relative to the root once they stop moving.
    public final void updateBounds() {
        float[] rect = null;

        Reference rootRef = GlassTrackerHelper.rootRef;
        View root = rootRef != null ? (View) rootRef.get() : null;

        // With no live root, a hidden view or root, or a zero width or height, rect stays null and
        // the entry is cleared below.
        if (root != null && this.view.isShown() && root.isShown()
                && this.view.getWidth() > 0 && this.view.getHeight() > 0) {

            float totalRotation = 0.0f;
            boolean badChain = false;
            View parent = this.view;
            while (parent != null) {
                // Walks from the view up through every ViewParent that is a View. Any alpha below
                // 0.999 or any scale other than 1 drops the rect, because only rotations are
                // accounted for.
                if (parent.getAlpha() < 0.999f || parent.getScaleX() != 1.0f || parent.getScaleY() != 1.0f) {
                    badChain = true;
                    break;
                }
                // Rotations of all ancestors, including those above the root, are summed into one
                // angle.
                totalRotation += parent.getRotation();
                ViewParent p = parent.getParent();
                parent = p instanceof View ? (View) p : null;
            }

            if (!badChain) {
                this.view.getLocationInWindow(this.viewLocation);
                root.getLocationInWindow(this.windowLocation);
                float dx = this.viewLocation[0] - this.windowLocation[0];
                float dy = this.viewLocation[1] - this.windowLocation[1];
                float w = this.view.getWidth();
                float h = this.view.getHeight();

                double angleRad = Math.toRadians(totalRotation);
                float cos = (float) Math.cos(angleRad);
                float sin = (float) Math.sin(angleRad);

                // These are the four corners of a w by h box rotated about its top-left corner.
                // For w = 100, h = 50 at 90 degrees, xs = 0,0,-50,-50 and ys = 0,100,0,100. That
                // gives x = dx - 50, y = dy, width 50 and height 100.
                float[] xs = new float[]{0.0f, w * cos, -h * sin, (w * cos) - (h * sin)};
                float[] ys = new float[]{0.0f, w * sin, h * cos, (w * sin) + (h * cos)};

                float minX = ArrayUtils.min(xs);
                float minY = ArrayUtils.min(ys);
                float boundW = ArrayUtils.max(xs) - minX;
                float boundH = ArrayUtils.max(ys) - minY;
                rect = new float[]{dx + minX, dy + minY, boundW, boundH};
            }
        }

        if (rect == null) {
            this.lastRect = null;
            GlassTrackerHelper.renderer.clear(this.name);
            return;
        }

        RectCache rectCache2 = GlassTrackerHelper.renderer;
        float[] prev = this.lastRect;
        boolean moved = false;
        // A change of more than 0.5 px in any of x, y, width or height counts as movement; the
        // first measurement after a reset always counts.
        if (prev == null || prev.length != rect.length) {
            moved = true;
        } else {
            int i = 0;
            for (int length = prev.length; i < length; i++) {
                if (Math.abs(prev[i] - rect[i]) > 0.5f) {
                    moved = true;
                    break;
                }
            }
        }

        // On movement, the new rect is stored but published rects are removed. Any pending
        // updateRunnable is dropped before reposting, so only one delayed check is queued.
        if (moved) {
            this.lastRect = rect;
            rectCache2.clear(this.name);
            this.view.removeCallbacks(this.updateRunnable);
            this.view.postDelayed(this.updateRunnable, 48L);
        } else {
            // A stable rect is published as a record of id, 0, x, y, width, height and radius.
            // Because onPreDraw runs every frame, it is re-sent on each frame while the view stays
            // still.
            rectCache2.setRects(this.name, new float[]{this.trackerId, 0.0f, rect[0], rect[1], rect[2], rect[3], this.radius});
        }
    }

    @Override
    public final boolean onPreDraw() {
        updateBounds();
        // Returning true lets the current draw continue; measuring never cancels a frame.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        v.getViewTreeObserver().addOnPreDrawListener(this);
        updateBounds();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Detaching unhooks pre-draw, drops the pending delayed check and removes this view's
        // rect, so nothing stale stays published.
        Intrinsics.checkNotNullParameter(v, "v");
        v.getViewTreeObserver().removeOnPreDrawListener(this);
        v.removeCallbacks(this.updateRunnable);
        this.lastRect = null;
        GlassTrackerHelper.renderer.clear(this.name);
    }
}
