/*
 * Runs one UI-thread action on a MainActivity, chosen by actionId, with no other input. Most cases
 * react to finished work: they refresh the home view, reset flags, show failure toasts, restart or
 * resync the camera, or resume media players. Case 2 starts a cover shot by storing the target
 * rect on the renderer, setting its busy flag and posting coverShotTimeout for 3000 ms. ActionTask
 * case 1 delivers the shot to the editor and cancels that timeout. Case 27 sends an empty shot
 * only while busy is still set.
 */
package app.actions;

import android.graphics.SurfaceTexture;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import app.animation.MotionUtils;
import app.callbacks.Action;
import app.gallery.CallbackQueue;
import app.gallery.DeleteController;
import app.gallery.SelectionSummary;
import app.loading.LoadingWheel;
import app.main.DataDeletionHandler;
import app.net.AppUtils;
import app.overlay.CameraScreen;
import app.overlay.EditorTabs;
import app.pack.PageStack;
import app.ui.VisionRenderer;
import app.rotation.ScreenOrientation;
import app.rotation.ScreenRotation;
import app.ui.HomeView;
import app.ui2.Strings;
import app.ui2.ViewHelper;

import java.util.HashSet;

public final class UiActionTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 28 shows the video-recording failure
     * toast.
     */
    public final int actionId;
    public final MainActivity activity;

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0: {
                activity.setPlayersPaused(false);
                return;
            }
            case 1: {
                MainActivity main = this.activity;
                main.setPlayersPaused(false);
                // After media resumes, the draft state is synced and the screen orientation is
                // applied again.
                EditorLauncher.syncDraftState(main);
                ScreenRotation.applyOrientation(main);
                return;
            }
            case 2: {
                final MainActivity primary = this.activity;
                CssCard card = primary.cssCard;
                ShareRect target = null;
                // A target rect is computed only when the renderer is in bypass and a cover card
                // exists.
                if (primary.getRenderer().bypass) {
                    if (card != null) {
                        target = EditorLauncher.fitCardToView(card, EditorLauncher.measureView(primary.getWebView()), EditorLauncher.measureView(primary.getGlView()));
                    }
                }
                if (target == null) {
                    // Without a target, the editor is answered at once with an empty shot through
                    // ActionTask case 1.
                    primary.runOnUiThread(new ActionTask(primary, "", 1));
                } else {
                    primary.coverEffect = primary.getRenderer().activeEffect;
                    primary.coverSelection = primary.editorController.selection;
                    // Any earlier timeout is removed before a new one is posted, so only one is
                    // pending at a time.
                    primary.getWebView().removeCallbacks(primary.coverShotTimeout);
                    VisionRenderer renderer = primary.getRenderer();
                    renderer.pendingCoverRect = target;
                    // busy marks a shot in flight; case 27 clears it and reports an empty shot.
                    renderer.busy.set(true);
                    primary.getWebView().postDelayed(primary.coverShotTimeout, 3000L);
                }
                return;
            }
            case 3: {
                // The camera overlay is hidden (8 is GONE) only while the web view is visible; its
                // alpha is reset to 1 either way.
                if (this.activity.getWebView().getVisibility() == 0) {
                    this.activity.getCameraOverlay().setVisibility(8);
                }
                this.activity.getCameraOverlay().setAlpha(1.0f);
                return;
            }
            case 4: {
                CoverSync.requestPreviewKey(this.activity);
                return;
            }
            case 5: {
                if (this.activity.getHome().getVisibility() == 0) {
                    this.activity.getHome().refresh(false);
                    return;
                }
                return;
            }
            case 6: {
                // Same as case 5; ImageCacheTask posts this after it saves a cover.
                if (this.activity.getHome().getVisibility() == 0) {
                    this.activity.getHome().refresh(false);
                    return;
                }
                return;
            }
            case 7: {
                MainActivity main3 = this.activity;
                ScreenOrientation homeOrientation = main3.homeOrientation;
                if (homeOrientation != null) {
                    // Restores the orientation saved for the home screen; with none saved, the
                    // orientation is left alone.
                    main3.setRequestedOrientation(homeOrientation.code);
                    return;
                }
                return;
            }
            case 8: {
                ViewHelper.showToast(this.activity, Strings.localized("Не удалось открыть файл"), null, null, null, null, false, null, 122);
                return;
            }
            case 9: {
                MainActivity main4 = this.activity;
                ((HashSet) LoadingWheel.pendingTaps.R).clear();
                LoadingWheel.refreshWheel(main4);
                return;
            }
            case 10: {
                MainActivity main5 = this.activity;
                CallbackQueue queue = DeleteController.saveQueue;
                SelectionSummary selection = null;
                // The listener is taken and cleared under the queue lock, so at most one run can
                // show it.
                synchronized (queue) {
                    SelectionSummary summary = queue.listener;
                    if (summary != null) {
                        queue.listener = null;
                        long elapsed = ((Number) queue.source.invoke()).longValue() - queue.timestamp;
                        // The summary is shown only when the source reading minus the queue
                        // timestamp is between 0 and 30000. An older or future-stamped summary is
                        // dropped, and it is still cleared.
                        if (0 <= elapsed && elapsed <= 30000) {
                            selection = summary;
                        }
                    }
                }
                if (selection != null) {
                    // With no page stack, the summary is discarded.
                    PageStack pages = main5.getPackPagesOrNull();
                    if (pages != null) {
                        AppUtils.showSaveResult(main5.getToasts(), pages.topPage(), selection);
                        return;
                    }
                    return;
                }
                return;
            }
            case 11: {
                MainActivity main6 = this.activity;
                // Like case 5, but also skipped while the activity is finishing.
                if (!main6.isFinishing() && main6.getHome().getVisibility() == 0) {
                    main6.getHome().refresh(false);
                    return;
                }
                return;
            }
            case 12: {
                MainActivity main7 = this.activity;
                main7.getRenderer().stopTake(false);
                return;
            }
            case 13: {
                MainActivity main8 = this.activity;
                // Re-applies the stored share only when a URI is pending.
                Uri uri = main8.pendingSharedUri;
                if (uri != null) {
                    main8.openPicked(uri, main8.pendingSharedType, main8.pendingSharedLimit);
                    return;
                }
                return;
            }
            case 14: {
                MainActivity main9 = this.activity;
                // With permission, the camera starts only once the preview texture exists, and the
                // microphone state is updated either way. Without permission, the camera
                // permission is requested.
                if (ContextCompat.checkSelfPermission(main9, "android.permission.CAMERA") == 0) {
                    SurfaceTexture texture = main9.cameraTexture;
                    if (texture != null) {
                        main9.startCamera(texture);
                    }
                    main9.updateMicrophone();
                    return;
                }
                main9.permissionLauncher.launch(new String[]{"android.permission.CAMERA"});
                return;
            }
            case 15: {
                MainActivity activity = this.activity;
                // Resyncs only on a live activity that still has a camera controller.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.cameraController != null) {
                    CameraScreen.syncCameraStateWith(activity, null, 3);
                    return;
                }
                return;
            }
            case 16: {
                this.activity.inputLocked = false;
                return;
            }
            case 17: {
                MainActivity main10 = this.activity;
                // The GL view is told not to keep its EGL context across a pause. Unless the
                // finish is intentional, it is resumed and then paused. It is then hidden (4 is
                // INVISIBLE), and DataDeletionHandler runs 300 ms later with the earlier
                // visibility and the flag.
                boolean intentionalFinish = main10.finishingIntentionally;
                int visibility = main10.getGlView().getVisibility();
                main10.getGlView().setPreserveEGLContextOnPause(false);
                if (!intentionalFinish) {
                    main10.getGlView().onResume();
                }
                main10.getGlView().onPause();
                main10.getGlView().setVisibility(4);
                main10.getGlView().postDelayed(new DataDeletionHandler(main10, visibility, intentionalFinish), 300L);
                return;
            }
            case 18: {
                MainActivity activity2 = this.activity;
                activity2.getShutterView().reset();
                return;
            }
            case 19: {
                MainActivity activity3 = this.activity;
                boolean reportingEnabled = activity3.getRenderer().reportingEnabled;
                // The message says whether a report is being sent, based on the renderer's
                // reportingEnabled flag.
                String string = reportingEnabled
                        ? "Видео не записалось. Сохранено фото, отчёт отправляется"
                        : "Видео не записалось. Сохранено фото";
                ViewHelper.showToast(activity3, Strings.localized(string), null, Integer.valueOf(R.drawable.ds_ic_videocam), null, null, false, Long.valueOf(3500L), 58);
                return;
            }
            case 20: {
                this.activity.pendingStop = false;
                return;
            }
            case 21: {
                MainActivity activity4 = this.activity;
                // Ends the zoom gesture: the flag is cleared, the zoom label fades out and the
                // effect name leaves its zoom display.
                activity4.zoomTracking = false;
                activity4.getZoomLabel().animate().alpha(0.0f).setDuration(MotionUtils.getDurationThreeQuarters(160L)).setInterpolator(MotionUtils.getDecelerateInterpolator()).start();
                activity4.getEffectName().setZoom(false);
                return;
            }
            case 22: {
                MainActivity main11 = this.activity;
                AppUtils.updateFor(main11);
                return;
            }
            case 23: {
                // failHard selects FAIL, which reports the effect-open failure to the editor with
                // an empty string; otherwise the effect is dismissed.
                FailureMode failureMode = this.activity.failurePolicy.failHard ? FailureMode.FAIL : FailureMode.HIDE;
                FailureMode failureMode2 = FailureMode.FAIL;
                if (failureMode == failureMode2) {
                    EditorLauncher.onEffectOpenFailed(this.activity, "");
                    return;
                } else {
                    this.activity.dismissEffect(true);
                    return;
                }
            }
            case 24: {
                MainActivity main13 = this.activity;
                main13.loadEditor();
                return;
            }
            case 25: {
                MainActivity main14 = this.activity;
                CoverSync.requestPreviewKey(main14);
                return;
            }
            case 26: {
                final MainActivity main15 = this.activity;
                if (!main15.isFinishing() && !main15.isDestroyed()) {
                    HomeView home = main15.getHome();
                    // Pending items are dropped before the refresh, and onRefreshed runs after it
                    // when set.
                    home.pendingItems.clear();
                    home.refresh(false);
                    Action callback = home.onRefreshed;
                    if (callback != null) {
                        callback.run();
                        return;
                    }
                    return;
                }
                return;
            }
            case 27: {
                final MainActivity main16 = this.activity;
                // getAndSet clears busy atomically, so the empty shot is sent only if a shot was
                // still in flight, and a second run sends nothing.
                if (main16.getRenderer().busy.getAndSet(false)) {
                    main16.runOnUiThread(new ActionTask(main16, "", 1));
                    return;
                }
                return;
            }
            case 28: {
                MainActivity main17 = this.activity;
                // The activity's viewer entry is removed first; the camera is then resynced only
                // if the activity is alive and the camera is still active.
                EditorTabs.viewersByActivity.remove(main17);
                if (!main17.isFinishing() && !main17.isDestroyed() && main17.cameraRunning) {
                    CameraScreen.syncCameraStateWith(main17, null, 3);
                    return;
                }
                return;
            }
            default: {
                ViewHelper.showToast(this.activity, Strings.localized("Не удалось записать видео"), null, Integer.valueOf(R.drawable.ds_ic_videocam), null, null, false, Long.valueOf(3500L), 58);
                return;
            }
        }
    }

    public UiActionTask(int actionId, MainActivity activity) {
        this.actionId = actionId;
        this.activity = activity;
    }
}
