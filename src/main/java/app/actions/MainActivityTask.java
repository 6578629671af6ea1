/*
 * Runs one of about thirty one-shot actions on the main activity, picked by the kind code given at
 * construction. Callers build a MainActivityTask with a code and pass it wherever an Action is
 * expected: as a gate, as a follow-up after an animation, or as a UI-thread step. Some codes
 * return a Boolean, an Integer or an object for the caller to use. The rest change activity fields
 * and views and return Unit. Several codes hand work on by posting UiActionTask to the UI thread
 * or by chaining another MainActivityTask.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.Display;

import app.camera.AppHelper;
import app.capture2.ValueFactory;
import app.capture3.CameraUtils;
import app.collections.ArrayUtils;
import app.functions.Action;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.main.LaunchTarget;
import app.media.ActivityHelpers;
import app.rotation.ScreenRotation;
import app.rotation.ScreenTransition;
import app.ui.AuthService;
import app.ui.CameraZoomController;
import app.ui.DragHandler;
import app.ui2.ViewHelper;
import app.ui3.AccountManager;
import app.ui3.DeleteAccountScreen;
import app.ui3.PageStack;

import panel.CameraPanel;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

/**
 * Every branch reads and writes the shared activity state directly, so its effects depend on what
 * the activity is showing when invoke runs.
 */
public final class MainActivityTask implements Action {
    /**
     * Selects the branch in invoke. Codes 0 to 28 have their own cases, and any other value falls
     * through to the record-start branch.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        int i = 1;
        int i2 = 0;
        Integer valueOf = null;
        // Codes 0 and 2 return Boolean.TRUE only while no transition is running. Other tasks use
        // them as the "may proceed" check for timed animations.
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                return Boolean.valueOf(!mainActivity.transitionActive);
            // Switches from the home screen to the live camera in editor mode. The home view is
            // hidden, and the GL view is shown before the preview starts. The web view's fade is
            // cancelled and it is forced back to full opacity.
            case 1:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "<this>");
                mainActivity2.getHome().setVisibility(8);
                mainActivity2.getGlView().setVisibility(0);
                mainActivity2.resumeCamera();
                mainActivity2.getCameraPanel().setOpen(false);
                mainActivity2.getCameraUi().setVisibility(0);
                mainActivity2.getCameraOverlay().setVisibility(8);
                mainActivity2.getWebView().animate().cancel();
                mainActivity2.getWebView().setAlpha(1.0f);
                mainActivity2.setEditorMode(true);
                // Records the renderer frame count at the moment the preview starts, so later code
                // can tell how many frames have been drawn since.
                mainActivity2.previewStartFrame = mainActivity2.getRenderer().frameCount;
                return Unit.INSTANCE;
            case 2:
                MainActivity mainActivity3 = this.activity;
                return Boolean.valueOf(!mainActivity3.transitionActive);
            case 3:
                MainActivity mainActivity4 = this.activity;
                ViewHelper.showToast(mainActivity4, ActivityHelpers.localized("This effect is not available any more", "Этого эффекта больше нет"), null, R.drawable.ds_ic_hub, null, null, false, null, 122);
                return Unit.INSTANCE;
            case 4:
                MainActivity mainActivity5 = this.activity;
                int i3 = MainActivity.classInitTrigger;
                mainActivity5.confirmExit(new ValueFactory(8));
                return Unit.INSTANCE;
            // Opens the delete-account screen on the account page stack, seeded from
            // AccountManager's cursor and limit. A negative value means none and is passed as
            // null. For example, pageCursor -1 with pageLimit 20 gives (null, 20).
            case 5:
                MainActivity mainActivity6 = this.activity;
                PageStack accountPages = mainActivity6.getAccountPages();
                PageStack accountPages2 = mainActivity6.getAccountPages();
                AccountManager accountManager = AccountManager.instance;
                int i4 = AccountManager.pageCursor;
                Integer valueOf2 = i4 < 0 ? null : Integer.valueOf(i4);
                int i5 = AccountManager.pageLimit;
                if (i5 >= 0) {
                    valueOf = Integer.valueOf(i5);
                }
                PageStack.push(accountPages, new DeleteAccountScreen(accountPages2, valueOf2, valueOf), 14);
                return Unit.INSTANCE;
            // The recreate block is cleared first so that the activity's own recreate handling
            // lets this call go through.
            case 6:
                MainActivity mainActivity7 = this.activity;
                mainActivity7.recreateBlocked = false;
                mainActivity7.recreate();
                return Unit.INSTANCE;
            case 7:
                // Asks for the camera permission through the activity's registered launcher. The
                // outcome arrives in that launcher's callback, not here.
                this.activity.permissionLauncher.launch(new String[]{"android.permission.CAMERA"});
                return Unit.INSTANCE;
            case 8:
                MainActivity mainActivity8 = this.activity;
                int i6 = MainActivity.classInitTrigger;
                return new ScreenTransition(mainActivity8);
            case 9:
                Context context = this.activity;
                int i7 = MainActivity.classInitTrigger;
                // Opens the system app-details settings page for this package, built as a
                // "package:" URI from the package name.
                context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null)));
                return Unit.INSTANCE;
            case 10:
                MainActivity mainActivity9 = this.activity;
                int i8 = MainActivity.classInitTrigger;
                mainActivity9.pickFromGallery();
                return Unit.INSTANCE;
            case 11:
                MainActivity mainActivity10 = this.activity;
                // Returns whatever CameraUtils.closeCameraIfIdle gives for the activity's current
                // camera request.
                return CameraUtils.closeCameraIfIdle(mainActivity10, mainActivity10.cameraRequest);
            case 12:
                MainActivity mainActivity11 = this.activity;
                int i9 = MainActivity.classInitTrigger;
                // Codes 12, 13, 16, 24 and 25 do no work themselves. They only post the matching
                // UiActionTask (15, 17, 11, 16, 19) to the UI thread, so callers can fire them
                // from any thread.
                mainActivity11.runOnUiThread(new UiActionTask(15, mainActivity11));
                return Unit.INSTANCE;
            case 13:
                MainActivity mainActivity12 = this.activity;
                int i10 = MainActivity.classInitTrigger;
                mainActivity12.runOnUiThread(new UiActionTask(17, mainActivity12));
                return Unit.INSTANCE;
            case 14:
                this.activity.rotationBusy = false;
                return Unit.INSTANCE;
            // Codes 15 and 23 are identical. They release the rotation lock and reapply the screen
            // orientation, and code 14 only releases the lock.
            case 15:
                MainActivity mainActivity13 = this.activity;
                mainActivity13.rotationBusy = false;
                ScreenRotation.applyOrientation(mainActivity13);
                return Unit.INSTANCE;
            case 16:
                MainActivity mainActivity14 = this.activity;
                int i11 = MainActivity.classInitTrigger;
                mainActivity14.runOnUiThread(new UiActionTask(11, mainActivity14));
                return Unit.INSTANCE;
            // Leaves the camera. If it is active, the torch is turned off before the preview
            // stops. The GL view is set to INVISIBLE, not GONE, so it keeps its layout size. The
            // home view is hidden in every case.
            case 17:
                MainActivity mainActivity15 = this.activity;
                if (mainActivity15.cameraRunning) {
                    CameraZoomController cameraController = mainActivity15.cameraController;
                    if (cameraController != null) {
                        cameraController.setTorch(false);
                    }
                    mainActivity15.getCameraUi().setVisibility(8);
                    mainActivity15.getGlView().setVisibility(4);
                    mainActivity15.pauseCamera();
                }
                mainActivity15.getHome().setVisibility(8);
                return Unit.INSTANCE;
            // Returns the id of the activity's display. Activity.getDisplay needs API 30, so older
            // devices and a null display both fall back to 0.
            case 18:
                MainActivity mainActivity16 = this.activity;
                int i12 = MainActivity.classInitTrigger;
                if (Build.VERSION.SDK_INT >= 30) {
                    Display display = mainActivity16.getDisplay();
                    if (display != null) {
                        i2 = display.getDisplayId();
                    }
                }
                return Integer.valueOf(i2);
            // Brings the UI up to date with the current display rotation. Each step runs only when
            // the views it touches exist, so it is harmless before the layout is built.
            case 19:
                MainActivity mainActivity17 = this.activity;
                if (mainActivity17.cameraView != null && mainActivity17.pictureView != null) {
                    ScreenRotation.handlePictureTurn(mainActivity17.getDisplayRotation(), false, mainActivity17);
                }
                if (mainActivity17.pictureView != null) {
                    mainActivity17.getRenderer().displayRotation = mainActivity17.getDisplayRotation();
                }
                if (mainActivity17.cameraView != null && mainActivity17.controlsLayout != null) {
                    ScreenRotation.startTurnAnimation(mainActivity17.getDisplayRotation(), false, mainActivity17);
                    mainActivity17.applyInsets(mainActivity17.windowInsets);
                    mainActivity17.getCameraUi().requestLayout();
                    mainActivity17.getCameraOverlay().requestLayout();
                }
                return Unit.INSTANCE;
            case 20:
                // Drops any pending action so it will not run later.
                this.activity.pendingAction = null;
                return Unit.INSTANCE;
            // Slides the settings page out. When the slide ends, code 23 releases the rotation
            // lock and reapplies the orientation.
            case 21:
                MainActivity mainActivity18 = this.activity;
                int i13 = MainActivity.classInitTrigger;
                AppHelper.slideOutPage(mainActivity18, mainActivity18.getSettings(), new MainActivityTask(23, mainActivity18));
                return Unit.INSTANCE;
            case 22:
                MainActivity mainActivity19 = this.activity;
                int i14 = MainActivity.classInitTrigger;
                mainActivity19.getAccountPages().parkProfile();
                return Unit.INSTANCE;
            case 23:
                MainActivity mainActivity20 = this.activity;
                mainActivity20.rotationBusy = false;
                ScreenRotation.applyOrientation(mainActivity20);
                return Unit.INSTANCE;
            case 24:
                MainActivity mainActivity21 = this.activity;
                int i15 = MainActivity.classInitTrigger;
                mainActivity21.runOnUiThread(new UiActionTask(16, mainActivity21));
                return Unit.INSTANCE;
            case 25:
                MainActivity mainActivity22 = this.activity;
                int i16 = MainActivity.classInitTrigger;
                mainActivity22.runOnUiThread(new UiActionTask(19, mainActivity22));
                return Unit.INSTANCE;
            case 26:
                // Returns the value held in the activity's result holder unchanged.
                return this.activity.resultHolder.element;
            case 27:
                MainActivity mainActivity23 = this.activity;
                int i17 = MainActivity.classInitTrigger;
                // Opens the editor on the camera target in create mode, with no extra argument.
                EditorLauncher.openEditor(mainActivity23, LaunchTarget.CAMERA, EditTool.CREATE, null);
                return Unit.INSTANCE;
            // Shutter press. If a countdown is running, this press cancels it. Otherwise it starts
            // a capture, either at once or after the saved timer delay.
            case 28:
                MainActivity mainActivity24 = this.activity;
                int i18 = MainActivity.classInitTrigger;
                CameraPanel cameraPanel = mainActivity24.getCameraPanel();
                if (cameraPanel.countdown.running) {
                    cameraPanel.cancelCountdown();
                } else {
                    SharedPreferences preferences = cameraPanel.getPrefs();
                    int[] iArr = AuthService.timerValues;
                    // A saved "camTimer" value that is not in AuthService.timerValues is treated as
                    // 0, so a stale or edited preference can only mean "capture now".
                    int i19 = preferences.getInt("camTimer", 0);
                    if (!ArrayUtils.contains(iArr, i19)) {
                        i19 = 0;
                    }
                    DragHandler captureState = cameraPanel.countdown;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // With no delay, the renderer is flagged to capture on its next frame (it
                    // makes the output itself).
                    if (i19 <= 0) {
                        cameraPanel.activity.getRenderer().captureRequested = true;
                    } else {
                        // The timer value is in seconds. For example, 3 gives a deadline of
                        // uptimeMillis + 3000, and scheduleTick drives the countdown toward that
                        // deadline.
                        captureState.deadline = (i19 * 1000L) + uptimeMillis;
                        captureState.running = true;
                        cameraPanel.scheduleTick();
                    }
                }
                return Unit.INSTANCE;
            // Record button. Any countdown is cancelled and the panel is closed. Then recording
            // starts, unless a recording or video encoder already exists.
            default:
                MainActivity mainActivity26 = this.activity;
                int i20 = MainActivity.classInitTrigger;
                mainActivity26.getCameraPanel().cancelCountdown();
                mainActivity26.getCameraPanel().setOpen(false);
                if (mainActivity26.audioEnabled) {
                    i = 0;
                }
                // Audio is muted exactly when the activity has audio disabled. With audioEnabled
                // true, i becomes 0, so audioMuted is false.
                mainActivity26.getRenderer().audioMuted = i != 0;
                if (!mainActivity26.getRenderer().isRecording() && mainActivity26.getRenderer().recorder == null) {
                    // The microphone permission is requested at most once per activity. The flag
                    // pickerOpen lets the permission callback start recording later.
                    // Once the permission has been asked, recording starts directly with whatever
                    // mute state was set above.
                    if (!mainActivity26.hasMicPermission() && !mainActivity26.micPermissionAsked) {
                        mainActivity26.micPermissionAsked = true;
                        mainActivity26.pickerOpen = true;
                        mainActivity26.permissionLauncher.launch(new String[]{"android.permission.RECORD_AUDIO"});
                    } else {
                        AuthService.startRecording(mainActivity26);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
