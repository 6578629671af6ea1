/*
 * Runs three frame loops on the Choreographer, picked by kind. Kind 0 drives a ScreenTransition:
 * once a pending rotation holds steady it snapshots the GL view with PixelCopy on a worker thread,
 * asks for the rotation, times out stalled states and ends touch holds. It reposts until both
 * machines are idle and the rotation has landed. Kind 1 steps each registered animation by elapsed
 * uptime and reposts while any remain. Any other kind slews the activity's zoom toward its target,
 * pushes it to the camera and label, and reposts while the gesture or the motion lasts.
 */
package app.rotation;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.PixelCopy;
import android.view.ViewPropertyAnimator;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.pack.ToggleState;
import app.ui.VisionRenderer;

/**
 * Frame callbacks: the screen-rotation loop, which keeps running until no turn
 * or hold is pending; an animation-frame pass; and the zoom loop, which slews
 * the preview scale toward its target.
 */
public final class PhotoTurnFrameCallback implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public PhotoTurnFrameCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long gpuTimeNanos) {
        switch (kind) {
            case 1 -> {
                // The manager is reached by unwrapping field P twice; these types are used only
                // through the fields read below.
                e2.a_2 mgr = (e2.a_2) ((k3.i_2) ((androidx.lifecycle.h0_2) target).P).P;

                long frameTime = SystemClock.uptimeMillis();
                ArrayList animations = mgr.b;
                // Both times come from uptime at the start of the pass; an animation whose timeMap
                // entry is not yet earlier than that is skipped this frame, and an older entry is
                // removed so the animation runs.
                long finalPrevFrameRequestTime = SystemClock.uptimeMillis();
                for (int i = 0; i < animations.size(); i++) {
                    e2.g_2 anim2 = (e2.g_2) animations.get(i);
                    if (anim2 == null) continue;
                    androidx.collection.SimpleArrayMap timeMap = mgr.a;
                    Long lastTime = (Long) timeMap.get(anim2);
                    if (lastTime != null) {
                        if (lastTime >= finalPrevFrameRequestTime) continue;
                        timeMap.remove(anim2);
                    }

                    // An h of zero marks an animation that has not stepped yet: it only records
                    // the start time and applies its current value, so motion begins on the next
                    // frame.
                    if (anim2.h == 0) {
                        anim2.h = frameTime;
                        anim2.f(anim2.b);
                    } else {
                        // dt is the time in milliseconds since the previous step; for example,
                        // steps at 1000 and 1016 give 16.
                        long dt = frameTime - anim2.h;
                        anim2.h = frameTime;
                        boolean finished = anim2.i(dt);
                        // Clamps b into the range from g up to f; for example, with g 0, f 1 and b
                        // 1.3, b becomes 1.
                        anim2.b = Math.max(anim2.b = Math.min(anim2.b, anim2.f), anim2.g);
                        anim2.f(anim2.b);
                        if (finished) anim2.d(false);
                    }
                }
                // mgr.e flags that some entries are null; they are removed back to front so
                // removals don't shift indices not yet visited.
                if (mgr.e) {
                    for (int i = animations.size() - 1; i >= 0; i--) {
                        if (animations.get(i) == null) animations.remove(i);
                    }
                    mgr.e = false;
                }
                // The manager reposts through mgr.d, built lazily from mgr.c, only while
                // animations remain, using its Q as the Choreographer and R as the callback.
                if (animations.size() > 0) {
                    if (mgr.d == null) mgr.d = new androidx.lifecycle.h0_2(mgr.c);
                    androidx.lifecycle.h0_2 choreographerWrapper = mgr.d;
                    ((Choreographer) choreographerWrapper.Q).postFrameCallback((PhotoTurnFrameCallback) choreographerWrapper.R);
                }
            }
            // advance the picture turn, then the touch hold; keep polling until
            // both are idle and the pending rotation has landed
            case 0 -> {
                long now = SystemClock.uptimeMillis();
                ScreenTransition st1 = (ScreenTransition) target;
                MainActivity a = st1.activity;
                AskRecord anim = st1.animState;

                // A pendingRotation below zero means no rotation is pending, so the turn machine
                // is skipped.
                if (st1.pendingRotation >= 0) {
                    int current = st1.currentRotation();
                    // Arrow arms never fall through, so a state set in one arm is acted on only in
                    // the next frame.
                    switch (anim.state) {
                        case IDLE -> {
                            // start a turn once the rotation has held still for 200 ms
                            if (st1.state.state != TouchState.IDLE || st1.overlay.getShown()) break;
                            int target = st1.pendingRotation;
                            // count keeps the last rotation seen and startTime the moment it
                            // changed, so any change restarts the wait; for example, a rotation
                            // first seen at 1000 and still there at 1200 qualifies.
                            if (current != anim.count) {
                                anim.count = current;
                                anim.startTime = now;
                            }
                            boolean held = anim.state == AskState.IDLE
                                    && current != target
                                    && now - anim.startTime >= 200L
                                    && current >= 0;
                            // index records the rotation to ask for, and endTime marks the start
                            // of copying for the 1 s timeout.
                            if (held) {
                                anim.state = AskState.COPYING;
                                anim.index = current;
                                anim.endTime = now;
                            }
                        }
                        case COPYING, SHOWN -> {
                            int target = st1.pendingRotation;
                            boolean evaluating = anim.state == AskState.COPYING || anim.state == AskState.SHOWN;
                            if (evaluating) {
                                // The display already matches the pending rotation, so the turn
                                // ends and dismiss is called with false.
                                if (current == target) {
                                    // already correct
                                    anim.state = AskState.IDLE;
                                    st1.dismiss(false);
                                    break;
                                }
                                anim.index = current;
                            }

                            boolean wasAnimating = anim.state == AskState.COPYING;
                            if (wasAnimating) {
                                // For example, an endTime of 5000 trips this at 6000; the
                                // generation bump makes a copy still in flight carry an old id.
                                if (wasAnimating && now - anim.endTime >= 1000L) {
                                    // copying took too long: ask right away
                                    anim.state = AskState.ASKED;
                                    anim.endTime = now;
                                    st1.generation++;
                                    st1.dissolving = false;
                                    st1.scheduleRotation(anim.index);
                                    break;
                                }

                                // dissolving is true while a copy is in flight, which stops a
                                // second request.
                                if (st1.dissolving) break;

                                GLSurfaceView view = a.getGlView();
                                // A zero-sized view or an invalid surface skips this frame; later
                                // frames try again until the 1 s timeout.
                                if (view.getWidth() <= 0 || view.getHeight() <= 0 || !view.getHolder().getSurface().isValid())
                                    break;

                                // The bitmap matches the view size; it goes to the poster, and
                                // this code recycles it only when the request is rejected.
                                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                                int gen = st1.generation;
                                long start = SystemClock.uptimeMillis();
                                st1.dissolving = true;
                                try {
                                    CopyResultPoster poster = new CopyResultPoster(st1, gen, bitmap, start);
                                    // the copy completes on a lazily started worker thread
                                    Handler handler = st1.workerHandler;
                                    if (handler == null) {
                                        HandlerThread thread = new HandlerThread("picture-turn");
                                        thread.start();
                                        st1.workerThread = thread;
                                        handler = st1.workerHandler = new Handler(thread.getLooper());
                                    }
                                    PixelCopy.request(view, bitmap, poster, handler);
                                } catch (IllegalArgumentException e) {
                                    // A rejected request clears dissolving so the next frame can
                                    // try again.
                                    st1.dissolving = false;
                                    bitmap.recycle();
                                }
                            } else if (anim.state == AskState.SHOWN && st1.cancelled) {
                                // advance
                                anim.state = AskState.ASKED;
                                anim.endTime = now;
                                st1.scheduleRotation(anim.index);
                            }
                        }
                        case ASKED -> {
                            // ASKED waits 3 s from endTime; for example, a turn asked at 2000 is
                            // dropped at 5000 or later.
                            if (anim.state != AskState.ASKED || now - anim.endTime < 3000L) break;
                            // the request went unanswered: drop it
                            anim.state = AskState.IDLE;
                            // Dropping the request clears the pending rotation, dismisses the
                            // overlay, detaches the pre-draw listener and re-applies the
                            // activity's orientation.
                            st1.frameReady = true;
                            st1.dismiss(false);
                            st1.detachPreDraw();
                            st1.pendingRotation = -1;
                            ScreenRotation.applyOrientation(a);
                        }
                    }
                }

                // a hold ends once released or after 1.5 s
                TouchRecord touch = ((ScreenTransition) target).state;
                boolean fired = false;
                if (touch.state == TouchState.HELD) {
                    // A negative releaseTime means no release has been recorded yet, so only the
                    // 1.5 s press limit can end the hold.
                    fired = (touch.releaseTime >= 0L && now - touch.releaseTime >= 0L)
                            || now - touch.pressTime >= 1500L;
                    if (fired) {
                        touch.state = TouchState.RELEASED;
                        touch.holdTime = now;
                    }
                }
                // Clearing the held child, relayout and unpausing the renderer run only in the
                // frame in which the hold fires.
                if (fired) {
                    ((ScreenTransition) target).activity.getCameraUi().setHeldChild(null);
                    ((ScreenTransition) target).activity.getCameraUi().requestLayout();
                    ((ScreenTransition) target).activity.getRenderer().paused2 = false;
                }

                VisionRenderer renderer = ((ScreenTransition) target).activity.getRenderer();
                // planeLocked is true when the renderer's pendingReads no longer equals the
                // pendingFrames value held by the transition.
                boolean planeLocked = renderer.pendingReads != ((ScreenTransition) target).pendingFrames;

                TouchRecord re = ((ScreenTransition) target).state;
                boolean released = false;
                if (re.state == TouchState.RELEASED) {
                    // Leaving RELEASED needs either a dropped renderer frame, with the presented
                    // index equal to count and drawState at least 2, or 3 s since holdTime.
                    released = (planeLocked && renderer.frameDropped
                            && renderer.lastPresentedIndex == re.count && renderer.drawState >= 2)
                            || (now - re.holdTime) >= 3000L;
                    if (released) re.state = TouchState.IDLE;
                }
                if (released) {
                    ((ScreenTransition) target).dismiss(true);
                }

                ScreenTransition nu = (ScreenTransition) target;
                // The loop stops only when both machines are idle and no rotation is pending or
                // the display already shows it; otherwise this callback posts itself again.
                boolean settled = nu.animState.state == AskState.IDLE
                        && nu.state.state == TouchState.IDLE
                        && (nu.pendingRotation < 0
                        || nu.currentRotation() == ((ScreenTransition) target).pendingRotation);
                if (settled) {
                    ((ScreenTransition) target).frameScheduled = false;
                } else {
                    Choreographer.getInstance().postFrameCallback(this);
                }
            }

            default -> {
                MainActivity act = (MainActivity) target;

                // one exponential slew step toward the target
                boolean live = act.cameraController != null;
                if (live) {
                    // Each frame closes 35% of the remaining gap; for example, going from 1.0
                    // toward 2.0 it shows 1.35, then about 1.58, and snaps to the target within
                    // 0.001.
                    float gap = act.pinchZoom - act.appliedZoom;
                    act.appliedZoom += gap * 0.35f;
                    if (Math.abs(act.pinchZoom - act.appliedZoom) < 0.001f) act.appliedZoom = act.pinchZoom;

                    // push to the camera at most every 25 ms, and only when the
                    // ratio really changed
                    long now = SystemClock.uptimeMillis();
                    // For example, at a camera ratio of 2.0 the shown value must differ by more
                    // than 0.004, and 25 ms must have passed since the last push.
                    if (now - act.zoomStartTime >= 25
                            && Math.abs(act.appliedZoom - act.cameraController.zoomRatio) > act.cameraController.zoomRatio * 0.002f) {
                        act.cameraController.setZoomRatio(act.appliedZoom);
                        act.zoomStartTime = now;
                    }
                    act.getRenderer().zoom = act.appliedZoom;

                    // label in tenths, rewritten only when it changes
                    int tenths = Math.round(act.appliedZoom * 10f);
                    if (tenths != act.zoomStep) {
                        act.zoomStep = tenths;
                        act.getZoomLabel().setText(tenths % 10 == 0
                                ? (tenths / 10) + "×"
                                : String.format(Locale.US, "%.1f×", tenths / 10f));
                    }
                    act.getEffectName().setZoom(true);

                    // fade the label in once
                    ToggleState anim = act.zoomLabelFade;
                    float startAlpha = act.getZoomLabel().getAlpha();
                    // Once enabled is set the fade is never restarted on later frames, and no
                    // animation starts if alpha is already 1.
                    if (!anim.enabled) {
                        anim.enabled = true;
                        if (startAlpha < 1f) {
                            ViewPropertyAnimator startAnim =
                                    act.getZoomLabel().animate().alpha(1f).setDuration(160);
                            androidx.activity.m_2.u(startAnim);
                        }
                    }

                    // atBase holds when no zoom has been measured yet or the shown value is within
                    // 0.2% above targetZoom.
                    boolean atBase = !act.cameraController.pinching || (act.appliedZoom / act.cameraController.targetZoom) <= 1.002f;
                    boolean needLabel = act.zoomTracking || now - act.lastFrameTime <= 1500;
                    boolean zoomNeeded = act.zoomTracking || act.appliedZoom != act.pinchZoom || !atBase;

                    // keep frames coming while the gesture lasts or the zoom is still moving
                    if (needLabel && zoomNeeded) {
                        Choreographer.getInstance().postFrameCallback(this);
                        break;
                    }
                }
                // Reached when there is no camera zoom or the loop has settled; scale falls back
                // to 1 without a camera, and hideZoomLabel runs after 900 ms.
                act.zoomFrameScheduled = false; // settled: restore the base scale and hide the label later
                act.getRenderer().zoom = act.cameraController != null ? act.cameraController.targetZoom : 1f;
                act.getZoomLabel().postDelayed(act.hideZoomLabelTask, 900);
            }
        }
    }
}
