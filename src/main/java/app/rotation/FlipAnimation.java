/*
 * Eases a set of tracked views from an offset pose back to their base translation and rotation
 * while a particle overlay fades in, all driven by the single progress value. applyFrame turns
 * progress into per-view transforms and the overlay's fade. scheduleCommit starts the animator
 * only after the gate's wait time has passed, and re-posts itself until then. cancel tears
 * everything down: it bumps the gate count so pending commits become no-ops, snaps the views to
 * their final frame, removes the overlay from host and recycles the queued bitmaps.
 */
package app.rotation;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.animation.Interpolator;

import androidx.activity.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FlipAnimation {
    public ArrayList snapshots;
    public float pivotX;
    public float pivotY;
    public int width;
    public int height;
    public long startTime;
    public ValueAnimator animator;
    public float progress;
    public ParticleDrawable overlay;
    public ViewGroup host;
    public long endTime;
    public TurnDebugState log;
    public int fromRotation = -1;
    public int toRotation = -1;
    public Object movingViews;
    public Object queuedViews = movingViews = kotlin.collections.EmptyList.INSTANCE;
    public final TapState gate = new TapState();

    public final void applyFrame() {
        Object interpolator = ((kotlin.Lazy) UprightRotation.uprightInterpolator).getValue();
        // fractionUpright is the share of each item's offset still applied. It starts at 1 minus
        // the interpolator's value at 0 and shrinks as the interpolated progress nears 1.
        float fractionUpright = 1.0F - ((Interpolator) interpolator).getInterpolation(progress);
        // The fade runs 1.5 times faster than progress and is clamped to 1, so it is full from
        // progress 2/3 on. For example, progress 0.5 gives 240*0.5/160 = 0.75.
        float raw = 240L * progress / 160L;
        float fadeAlpha = app.camera.AppHelper.coerceInFloat(raw, 0.0F, 1.0F);
        for (Iterator iterator = ((List) movingViews).iterator(); iterator.hasNext();) {
            TransitionItem item = (TransitionItem) iterator.next();
            View view = item.view;
            float x = item.baseX;
            view.setTranslationX(x + item.offsetX * fractionUpright);
            float y = item.baseY;
            view.setTranslationY(y + item.offsetY * fractionUpright);
            float rotation = item.baseRotation;
            view.setRotation(rotation + item.scaleRotation * fractionUpright);
            // Only items with fadeEnabled take the fade, and alphaScale scales it, so a value
            // below 1 caps how opaque the item gets.
            if (item.fadeEnabled) {
                view.setAlpha(fadeAlpha * item.alphaScale);
            }
        }
        ParticleDrawable particles = this.overlay;
        if (particles != null) {
            particles.fade = fadeAlpha;
            particles.invalidateSelf();
        }
    }

    /**
     * Recycles every snapshot bitmap that is not null and then drops the list, so no snapshot may
     * be drawn after this call.
     */
    public final void releaseSnapshots() {
        Object list = this.snapshots;
        if (list != null) {
            Iterator iterator = ((List) list).iterator();
            while (iterator.hasNext()) {
                Snapshot snapshot = (Snapshot) iterator.next();
                if (snapshot.bitmap != null) {
                    snapshot.bitmap.recycle();
                }
            }
        }
        this.snapshots = null;
    }

    public final void cancel() {
        TapState tap = this.gate;
        // Raising the count makes any scheduleCommit call still carrying the old count fall
        // through without starting. Setting enabled also stops any wait.
        tap.count++;
        tap.enabled = true;
        ValueAnimator inFlight = this.animator;
        // The field is cleared before cancel, so a scheduleCommit reached during the cancel finds
        // no animator and returns.
        this.animator = null;
        if (inFlight != null) {
            inFlight.cancel();
        }
        // Views still moving are snapped to progress 1, so they end at their final transform
        // instead of mid-turn.
        if (!((List) movingViews).isEmpty()) {
            progress = 1.0F;
            applyFrame();
        }
        movingViews = kotlin.collections.EmptyList.INSTANCE;
        ParticleDrawable particles = this.overlay;
        // The overlay can only be found while host is still set, which is why host is nulled last.
        if (particles != null && host != null) {
            ViewOverlay viewOverlay = this.host.getOverlay();
            if (viewOverlay != null) {
                viewOverlay.remove(particles);
            }
        }
        this.overlay = null;
        // Queued entries are Particle objects, and each one's bitmap is recycled before the list
        // is emptied.
        Iterator queued = ((List) queuedViews).iterator();
        while (queued.hasNext()) {
            ((Particle) queued.next()).look.recycle();
        }
        queuedViews = kotlin.collections.EmptyList.INSTANCE;
        this.host = null;
    }

    public final void scheduleCommit(int myCount, String reason) {
        ValueAnimator anim = this.animator;
        if (anim == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        TapState tap = this.gate;
        long delay;
        // Waits only when the caller's count is still current and the gate is closed. A stale
        // count or an open gate gives -1 and returns.
        if (myCount == tap.count && !tap.enabled) {
            delay = tap.time - now;
            // Once tap.time has passed the gate is opened, so only this call goes on to start the
            // animator and later calls with the same count drop out.
            if (delay <= 0L) {
                tap.enabled = true;
                delay = 0L;
            }
        } else {
            delay = -1L;
        }
        if (delay < 0L) {
            return;
        }
        if (delay > 0L) {
            if (this.host == null) {
                return;
            }
            // Re-posts with the same count and reason. If tap.time is 50 ms ahead, it runs again
            // after 50 ms and then finds the delay at or below zero.
            this.host.postDelayed(new l_2(this, myCount, reason, 2), delay);
            return;
        }
        // isStarted keeps a running animator from being restarted.
        if (!anim.isStarted()) {
            TurnDebugState log = this.log;
            if (log != null) {
                log.goTime = SystemClock.uptimeMillis();
                log.byWhat = reason;
            }
            anim.start();
        }
    }
}
