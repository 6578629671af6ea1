/*
 * Turns a MainActivity and a kind code, fixed at construction, into a no-argument callback. Its
 * invoke runs the action for that code: clearing saved account state, starting the camera, capture
 * and recording, switching screens and settings, opening and closing the patch-notes and licences
 * pages, or pushing account pages. Every branch returns kotlin Unit except kind 2, which returns
 * the activity's zoomTracking object. Some branches build further instances, so closing a page
 * with kind 13 or 14 chains a later kind 25 or 27 that hides it.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.SystemClock;

import app.camera.ComponentFactory;
import panel.CameraPanel;
import com.qualaza.app.MainActivity;
import lens.Screen;

public final class ActivityActions implements g3.Supplier {
    /**
     * Selects the branch of invoke. Each value from 0 to 28 has its own case; any other value runs
     * the default branch.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityActions(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // Removes the pending-page flag from the qualaza preferences. apply changes the
                // in-memory values at once and writes them to disk in the background.
                SharedPreferences sharedPreferences = this.activity.getApplicationContext().getSharedPreferences("qualaza", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove("acct.pagePending");
                editor.apply();
                return kotlin.Unit.INSTANCE;
            }
            case 1:
                // Clears the pending source. The saved pending-page flag is dropped only when no
                // account is signed in, so a signed-in user keeps it.
                this.activity.pendingSource = "";
                if (AuthService.currentAccount == null) {
                    SharedPreferences sharedPreferences2 = this.activity.getApplicationContext().getSharedPreferences("qualaza", 0);
                    SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                    editor2.remove("acct.pagePending");
                    editor2.apply();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                // The only branch that returns a value instead of Unit: callers get the activity's
                // current zoomTracking.
                return this.activity.zoomTracking;
            case 3:
                // Starts the camera only when no controller exists and a texture is ready, so
                // repeated calls do nothing once a controller is running.
                if (this.activity.cameraController == null && this.activity.cameraTexture != null) {
                    this.activity.startCamera(this.activity.cameraTexture);
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                // Posts the work to the UI thread, so this branch and kind 5 can be invoked from
                // any thread.
                this.activity.runOnUiThread(new MainActivityRunnable(this.activity, 6));
                return kotlin.Unit.INSTANCE;
            case 5:
                this.activity.runOnUiThread(new MainActivityRunnable(this.activity, 10));
                return kotlin.Unit.INSTANCE;
            case 6:
                AuthService.switchScreen(this.activity, Screen.CAMERA);
                return kotlin.Unit.INSTANCE;
            case 7: {
                // A saved timer is used only if it is one of AuthService.timerValues; otherwise
                // it stays 0.
                int timerSeconds = 0;
                CameraPanel cameraPanel = this.activity.getCameraPanel();
                // A press while a countdown runs cancels it instead of restarting it.
                if (((DragHandler) cameraPanel.countdown).running) {
                    cameraPanel.cancelCountdown();
                } else {
                    int savedSeconds = cameraPanel.getPrefs().getInt("camTimer", 0);
                    if (t2.h_2.E(AuthService.timerValues, savedSeconds)) {
                        timerSeconds = savedSeconds;
                    }
                    DragHandler countdown = (DragHandler) cameraPanel.countdown;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // A timer of 0 asks the renderer for an immediate capture. Otherwise the
                    // deadline is set and a tick is scheduled; for example, 3 s saved at uptime
                    // 10,000 ms gives a deadline of 13,000 ms.
                    if (timerSeconds <= 0) {
                        ((MainActivity) cameraPanel.activity).getRenderer().captureRequested = true;
                    } else {
                        countdown.deadline = timerSeconds * 1000L + uptimeMillis;
                        countdown.running = true;
                        cameraPanel.scheduleTick();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 8:
                // Starting a recording first cancels any photo countdown and hides the timer.
                // recordHeld is set even when a recording is already running.
                this.activity.getCameraPanel().cancelCountdown();
                this.activity.getCameraPanel().setTimerShown(false);
                this.activity.getRenderer().recordHeld = true;
                // Nothing new starts while a recording runs or a recorder still exists. Without
                // microphone permission, the first press asks for it once and marks the picker
                // open. Later presses start recording whatever the permission state is.
                if (!this.activity.getRenderer().isRecording() && this.activity.getRenderer().recorder == null) {
                    if (!this.activity.hasMicPermission() && !this.activity.micPermissionAsked) {
                        this.activity.micPermissionAsked = true;
                        this.activity.pickerOpen = true;
                        this.activity.permissionLauncher.launch(new String[]{"android.permission.RECORD_AUDIO"});
                    } else {
                        AuthService.startRecording(this.activity);
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 9:
                // Releasing asks the renderer to stop and clears the hold flag set by kind 8.
                this.activity.getRenderer().stopRequested = true;
                this.activity.getRenderer().recordHeld = false;
                return kotlin.Unit.INSTANCE;
            case 10:
                AuthService.switchScreen(this.activity, Screen.HOME);
                return kotlin.Unit.INSTANCE;
            case 11:
                AuthService.onPickerCanceled(this.activity);
                return kotlin.Unit.INSTANCE;
            case 12:
                // Opens the node selected in the carousel, then lets AuthService finish the open.
                this.activity.openNode(this.activity.getCarousel().getSelectedId());
                AuthService.finishOpenNode(this.activity);
                return kotlin.Unit.INSTANCE;
            case 16: {
                PatchNotesView patchNotesView = this.activity.patchNotes;
                // A null page means the property was never set. The Kotlin helper throws, so the
                // throw null after it is never reached.
                if (patchNotesView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("patchNotes");
                    throw null;
                }
                // The page is made visible before it slides in over the settings.
                patchNotesView.setVisibility(0);
                AuthService.openPage(this.activity, patchNotesView, new ComponentFactory(6)::invoke);
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                LicensesScreen licensesScreen = this.activity.licenses;
                if (licensesScreen == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("licenses");
                    throw null;
                }
                // As in kind 16, the licences page is made visible before it slides in.
                licensesScreen.setVisibility(0);
                AuthService.openPage(this.activity, licensesScreen, new ComponentFactory(6)::invoke);
                return kotlin.Unit.INSTANCE;
            }
            case 15:
                this.activity.closeSettings();
                return kotlin.Unit.INSTANCE;
            case 13: {
                PatchNotesView patchNotesView2 = this.activity.patchNotes;
                if (patchNotesView2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("patchNotes");
                    throw null;
                }
                // After the page slides out, case 25 hides it; the licences page uses case 27.
                AuthService.closePage(this.activity, patchNotesView2, new ActivityActions(this.activity, 25));
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                LicensesScreen licensesScreen2 = this.activity.licenses;
                if (licensesScreen2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("licenses");
                    throw null;
                }
                AuthService.closePage(this.activity, licensesScreen2, new ActivityActions(this.activity, 27));
                return kotlin.Unit.INSTANCE;
            }
            case 18:
                // Kinds 18 and 19 always push an AccountPage or a RegisterPage. Kind 20 pushes a
                // ProfileView when an account is signed in and an AccountPage otherwise.
                this.activity.getAccountPages().pushPage(new AccountPage(this.activity.getAccountPages(), "account"));
                return kotlin.Unit.INSTANCE;
            case 19:
                this.activity.getAccountPages().pushPage(new RegisterPage(this.activity.getAccountPages(), null));
                return kotlin.Unit.INSTANCE;
            case 20:
                if (AuthService.currentAccount == null) {
                    this.activity.getAccountPages().pushPage(new AccountPage(this.activity.getAccountPages(), "account"));
                } else {
                    this.activity.getAccountPages().pushPage(new ProfileView(this.activity.getAccountPages()));
                }
                return kotlin.Unit.INSTANCE;
            case 21:
                this.activity.editorLoaded = false;
                this.activity.recreate();
                return kotlin.Unit.INSTANCE;
            case 22:
                this.activity.openSettings();
                return kotlin.Unit.INSTANCE;
            case 23:
                this.activity.opening = false;
                return kotlin.Unit.INSTANCE;
            case 24:
                this.activity.pendingUpdate = null;
                return kotlin.Unit.INSTANCE;
            case 25:
                // Unlike kinds 13, 14, 16 and 17, this branch and kind 27 read the page field
                // without a null check, so the field must already be set.
                this.activity.patchNotes.setVisibility(8);
                return kotlin.Unit.INSTANCE;
            case 26:
                // Leaving the camera turns the torch off if a controller exists, hides the camera
                // UI and the GL view, and pauses the camera. The home view is hidden in every
                // case.
                if (this.activity.returnToCamera) {
                    CameraZoomController cameraZoomController = this.activity.cameraController;
                    if (cameraZoomController != null) {
                        cameraZoomController.setTorch(false);
                    }
                    this.activity.getCameraUi().setVisibility(8);
                    this.activity.getGlView().setVisibility(4);
                    this.activity.pauseCamera();
                }
                this.activity.getHomeView().setVisibility(8);
                return kotlin.Unit.INSTANCE;
            case 27:
                this.activity.licenses.setVisibility(8);
                return kotlin.Unit.INSTANCE;
            case 28:
                this.activity.openCamera();
                return kotlin.Unit.INSTANCE;
            default:
                // Kinds outside 0 to 28 hand an ActivityStateAction of kind 2 to
                // AuthService.handleAction.
                AuthService.handleAction(this.activity, new ActivityStateAction(this.activity, 2));
                return kotlin.Unit.INSTANCE;
        }
    }
}
