/*
 * Carries three deferred steps, chosen by constructor. One reads an image from a uri and posts the
 * result to the UI thread. Another shows a captured bitmap as an overlay frame during a screen
 * rotation, and the third pushes a shot viewer page. Each step compares a token with a generation,
 * so it does nothing once its owner has moved on. The rotation step owns the bitmap: every path
 * that does not show it recycles it. After showing the frame, that step registers a frame-commit
 * callback on API 29 and later, or a Choreographer frame callback on older versions.
 */
package app.actions;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;

import com.qualaza.app.MainActivity;

import app.gallery.ShotViewer;
import kotlin.jvm.internal.Intrinsics;
import app.pack.PageStack;
import app.rotation.AskRecord;
import app.rotation.AskState;
import app.rotation.FrameDispatcher;
import app.rotation.ScreenTransition;
import app.rotation.TouchRunnable;

import java.util.List;

public final class FrameCommitTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int token;
    public final Object payload;
    public final int code;

    /**
     * For the image read, token and code are passed unchanged to EditorLauncher.loadThumbnail as width and height.
     */
    public FrameCommitTask(MainActivity owner, Uri payload, int token, int code) {
        this.kind = 0;
        this.owner = owner;
        this.payload = payload;
        this.token = token;
        this.code = code;
    }

    public FrameCommitTask(int token, ScreenTransition owner, Bitmap payload, int code, long timestamp) {
        this.kind = 1;
        this.token = token;
        this.owner = owner;
        this.payload = payload;
        this.code = code;
    }

    /**
     * For the viewer page, code is the starting shot index given to ShotViewer.
     */
    public FrameCommitTask(PageStack owner, int token, List payload, int code) {
        this.kind = 2;
        this.owner = owner;
        this.token = token;
        this.payload = payload;
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.owner;
                Uri uri = (Uri) this.payload;
                String result = null;
                try {
                    ContentResolver contentResolver = activity.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                    // Any failure leaves result null. An ImageResultTask is still posted, so the
                    // UI side is always told the outcome.
                    result = EditorLauncher.loadThumbnail(contentResolver, uri, this.token, this.code);
                } catch (Throwable ignored) {
                }
                activity.runOnUiThread(new ActionTask(result, activity, 2));
                return;
            }
            case 1: {
                ScreenTransition screenTransition = (ScreenTransition) this.owner;
                Bitmap bitmap = (Bitmap) this.payload;
                // The bitmap is used only if the transition is still on this generation and in the
                // COPYING state. Otherwise it is recycled at once, because nothing else will
                // display it.
                if (this.token == screenTransition.generation) {
                    AskState copying = AskState.COPYING;
                    if (screenTransition.animState.state == copying) {
                        screenTransition.dissolving = false;
                        // Only code 0 shows the frame; any other code recycles the bitmap.
                        if (this.code == 0) {
                            SystemClock.uptimeMillis();
                            View decorView = screenTransition.activity.getWindow().getDecorView();
                            Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                            screenTransition.prepareOverlay();
                            screenTransition.overlay.setFrame(screenTransition.captureFrame(bitmap));
                            screenTransition.overlay.setShown(true);
                            // rotation decides the frame size. A 1080x2400 decor view at rotation
                            // 1 gives a width of 2400 and a height of 1080, while rotation 2 keeps
                            // 1080x2400.
                            int rotation = screenTransition.rotation = screenTransition.targetRotation;
                            int decorWidth = decorView.getWidth();
                            int decorHeight = decorView.getHeight();
                            kotlin.Pair dimensions;
                            // Odd rotations swap width and height
                            if ((rotation & 1) == 1) {
                                Integer first = decorHeight;
                                Integer second = decorWidth;
                                dimensions = new kotlin.Pair(first, second);
                            } else {
                                Integer first = decorWidth;
                                Integer second = decorHeight;
                                dimensions = new kotlin.Pair(first, second);
                            }
                            int frameWidth = ((Number) dimensions.getFirst()).intValue();
                            int frameHeight = ((Number) dimensions.getSecond()).intValue();
                            screenTransition.width = frameWidth;
                            screenTransition.height = frameHeight;
                            screenTransition.appliedRotation = screenTransition.targetRotation;
                            screenTransition.applyLayout();
                            screenTransition.overlay.setVisibility(0);
                            screenTransition.activity.getCameraUi().setHeldChild(screenTransition.activity.getGlView());
                            screenTransition.activity.getEditorView().frozen = true;
                            screenTransition.awaitingCommit = false;
                            AskRecord animState = screenTransition.animState;
                            long shownAt = SystemClock.uptimeMillis();
                            // The state is checked again, so SHOWN and its time are recorded only
                            // if nothing changed the state during the steps above.
                            if (animState.state == copying) {
                                animState.state = AskState.SHOWN;
                                animState.endTime = shownAt;
                            }
                            // registerFrameCommitCallback exists only from API 29, so older
                            // versions use a Choreographer frame callback instead.
                            if (Build.VERSION.SDK_INT >= 29) {
                                decorView.getViewTreeObserver().registerFrameCommitCallback(new TouchRunnable(screenTransition, 0));
                                return;
                            }
                            Choreographer.getInstance().postFrameCallback(new FrameDispatcher(0, screenTransition));
                            return;
                        }
                        bitmap.recycle();
                        return;
                    }
                }
                bitmap.recycle();
                return;
            }
            default: {
                PageStack pageStack = (PageStack) this.owner;
                int token = this.token;
                List shots = (List) this.payload;
                int index = this.code;
                Activity activity = pageStack.activity;
                // The viewer is pushed only while the activity is alive and the page history
                // generation still equals the captured token; otherwise the shot list is dropped.
                if (!activity.isFinishing() && !activity.isDestroyed() && pageStack.history.version == token) {
                    pageStack.pushPage(new ShotViewer(pageStack, shots, index), false, true);
                    break;
                }
                break;
            }
        }
    }
}
