/*
 * Bundles many small MainActivity actions and queries into one Function0 callback: the constructor
 * fixes a kind, and invoke() switches on it to act on the held activity. Query kinds return a Boolean,
 * or a Long for kind 1; the other kinds do their work and return kotlin.Unit.INSTANCE. Some kinds chain: kind
 * 27 hands a new instance of kind 29, which falls to the default branch, to
 * AppHelper.runWithNoiseFade. Kinds 4 and 5 run identical code, as do kind 26 and the default.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import app.camera.AppHelper;
import app.rotation.ScreenRotation;
import app.ui.AuthService;
import app.ui.HomeView;
import app.pack.Page;
import app.pack.Services;
import app.settings.DeveloperScreen;
import app.settings.LicensesScreen;
import app.settings.PatchNotesPage;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.PageStack;
import app.ui3.RegisterScreen;
import app.capture3.CameraUtils;
import app.overlay.CameraScreen;
import app.overlay.EditorTabs;
import app.ui.VideoRecorder;
import app.media4.SizeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.functions.Function0;

public final class MainActivityAction implements Function0 {
    /**
     * Selects the branch invoke() runs; it is fixed at construction, so each instance stands for a
     * single action.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    // Stops a capture: the take is stopped and discarded and a waiting photo
                    // capture is cleared; nothing here waits for the renderer to act.
                    activity.getRenderer().stopTake(true);
                    activity.getRenderer().captureRequested = false;
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    VideoRecorder recorder = activity.getRenderer().recorder;
                    if (recorder == null) {
                        return 0L;
                    }
                    // Returns 0 when there is no recorder or no frame yet (lastVideoPts -1);
                    // otherwise the last frame's time since the recording's start in ms, so
                    // 3,500,000,000 ns gives 3,500.
                    long pts = recorder.lastVideoPts;
                    // Nanoseconds to milliseconds.
                    long elapsedMillis = pts < 0 ? 0L : pts / 1000000;
                    if (elapsedMillis < 0) {
                        return 0L;
                    }
                    return Long.valueOf(elapsedMillis);
                }
            case 2:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    VideoRecorder recorder = activity.getRenderer().recorder;
                    // True only when a recorder exists and its encoder is ready.
                    return Boolean.valueOf((recorder == null || !recorder.encoderReady) ? false : true);
                }
            case 3:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    // Checks free space before a take: returns false and shows a toast with the
                    // shortfall when space is short, and true otherwise, including when any step
                    // here throws.
                    try {
                        kotlin.Pair size = activity.getRenderer().getVideoSize();
                        int width = ((Number) size.getFirst()).intValue();
                        int height = ((Number) size.getSecond()).intValue();
                        long usableSpace = activity.getFilesDir().getUsableSpace();
                        // Ten bits per pixel, passed through coerceInLong with bounds 8,000,000
                        // and 2,147,483,647 before the int cast.
                        long bitRate = (long) width * height * 10;
                        int clampedBitRate = (int) AppHelper.coerceInLong(bitRate, 8000000, 2147483647L);
                        // Rate plus 128,000, times 180,000 and divided by 8,000, is the rate ×
                        // 22.5 in bytes, plus a 100,000,000-byte margin. At 1920x1080 the rate is
                        // 20,736,000, so the need is 20,864,000 × 22.5 + 100,000,000 = 569,440,000
                        // bytes.
                        long neededBytes = (((clampedBitRate + 128000L) * 180000L) / 8000L) + 100000000L;
                        // The shortfall is floored at 0, so only a positive shortfall blocks the
                        // take; 1,000,000,000 bytes free against 569,440,000 needed passes.
                        long missingBytes = neededBytes - usableSpace;
                        if (missingBytes < 0) {
                            missingBytes = 0;
                        }
                        if (missingBytes > 0) {
                            Log.i("QualaZa", "no room for a take at " + width + "x" + height + ": free=" + usableSpace + ", needs=" + ((((((int) AppHelper.coerceInLong(bitRate, 8000000, 2147483647L)) + 128000L) * 180000L) / 8000L) + 100000000L));
                            // The toast shows the shortfall formatted by SizeFormatter, with
                            // Strings.isEnglish choosing the unit style.
                            ViewHelper.showToast(activity, String.format(Strings.localize("Мало места для видео. Освободите ещё около %s"), Arrays.copyOf(new Object[]{SizeFormatter.formatBytes(missingBytes, Strings.isEnglish)}, 1)), null, Integer.valueOf(R.drawable.ds_ic_save_alt), null, null, false, 3500L, 58);
                            return false;
                        }
                    } catch (Exception e) {
                        // A failure reading the video size or the free space is only logged, and
                        // the take is allowed.
                        Log.w("QualaZa", "room for a take not checked: " + e);
                    }
                    return true;
                }
            case 4:
                {
                    MainActivity activity = this.activity;
                    // Reports the Boolean result of CameraUtils.closeCameraIfIdle for the
                    // activity's camera session; kind 5 is identical.
                    return Boolean.valueOf(CameraUtils.closeCameraIfIdle(activity, activity.cameraSession));
                }
            case 5:
                {
                    MainActivity activity = this.activity;
                    return Boolean.valueOf(CameraUtils.closeCameraIfIdle(activity, activity.cameraSession));
                }
            case 6:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    HomeView home = activity.getHome();
                    // True while the home view is loading or holds a non-null draftId.
                    return Boolean.valueOf(home.loading || home.draftId != null);
                }
            case 7:
                {
                    Context context = this.activity;
                    int i = MainActivity.defaultFlag;
                    // Opens the platform's app-details settings screen for this app, addressed by
                    // a package: URI built from the context's own package name.
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null)));
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    ScreenRotation.resetOrientation(activity);
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    // Order matters here: the carousel's current selection is opened first, then
                    // the editor tab is restored and shown.
                    activity.openNode(activity.getCarousel().getSelectedId());
                    EditorTabs.restoreTab(activity);
                    AppHelper.showTab(activity, null);
                    return kotlin.Unit.INSTANCE;
                }
            case 10:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    ViewHelper.showToast(activity, Strings.localize("В паке пока нет эффектов"), null, null, null, null, false, 3500L, 58);
                    return kotlin.Unit.INSTANCE;
                }
            case 11:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    // packRefreshTime is zeroed before the active check, so it is reset even for
                    // an inactive activity. Packs reach the tabs only when the activity is active
                    // and the services return a non-null list.
                    activity.packRefreshTime = 0L;
                    if (activity.active) {
                        ArrayList packs = Services.getServices().readCachedPacks();
                        if (packs != null) {
                            EditorTabs.setPacks(activity, packs);
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 12:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    // Opens the camera screen only when tabs exist and the activity is active;
                    // otherwise the call does nothing.
                    if (activity.hasTabs() && activity.active) {
                        CameraScreen.open(activity, null, 2);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 13:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    activity.refreshContent();
                    return kotlin.Unit.INSTANCE;
                }
            case 14:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    // Kinds 14, 15, 17 and 19 each build a page on the account page stack and push
                    // it onto that same stack, with the same argument 14.
                    PageStack.push(activity.getAccountPages(), new PatchNotesPage(activity.getAccountPages()), 14);
                    return kotlin.Unit.INSTANCE;
                }
            case 15:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    PageStack.push(activity.getAccountPages(), new LicensesScreen(activity.getAccountPages()), 14);
                    return kotlin.Unit.INSTANCE;
                }
            case 16:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    activity.closeSettings();
                    return kotlin.Unit.INSTANCE;
                }
            case 17:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    PageStack.push(activity.getAccountPages(), new DeveloperScreen(activity.getAccountPages()), 14);
                    return kotlin.Unit.INSTANCE;
                }
            case 18:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    AuthService.requireSignIn(activity.getAccountPages(), false);
                    return kotlin.Unit.INSTANCE;
                }
            case 19:
                {
                    MainActivity activity = this.activity;
                    int i = MainActivity.defaultFlag;
                    PageStack.push(activity.getAccountPages(), new RegisterScreen(activity.getAccountPages()), 14);
                    return kotlin.Unit.INSTANCE;
                }
            case 20:
                MainActivity.handleBackPress(this.activity);
                return kotlin.Unit.INSTANCE;
            case 21:
                {
                    MainActivity activity = this.activity;
                    // True once the home view's noise frame count exceeds minNoiseFrames; an equal
                    // count gives false.
                    return Boolean.valueOf(activity.getHome().getNoiseFrames$app_siteRelease() > activity.minNoiseFrames);
                }
            case 22:
                return Boolean.valueOf(AppHelper.hasSlideMoved(this.activity));
            case 23:
                AppHelper.finishClose(this.activity);
                return kotlin.Unit.INSTANCE;
            case 24:
                {
                    MainActivity activity = this.activity;
                    // Kinds 24 and 25 both clear editorResetPending before the editor is reset
                    // (closeCamera(false) goes back to home).
                    activity.editorResetPending = false;
                    activity.closeCamera(false);
                    return kotlin.Unit.INSTANCE;
                }
            case 25:
                {
                    MainActivity activity = this.activity;
                    activity.editorResetPending = false;
                    // With a pending page, the page is applied, its args are dropped, the editor
                    // is reset to home, home is hidden under the page and the orientation is
                    // reset, in that order.
                    // Without one, only the editor reset runs.
                    Page page = activity.pendingPage;
                    if (page != null) {
                        AppHelper.applyPage(activity, true);
                        activity.pendingPageArgs = null;
                        activity.closeCamera(false);
                        if (page != null) {
                            activity.getHome().setVisibility(View.GONE);
                        }
                        ScreenRotation.resetOrientation(activity);
                    } else {
                        activity.closeCamera(false);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 26:
                {
                    MainActivity activity = this.activity;
                    // The flag is cleared before openCamera(false) runs; the default branch
                    // repeats this same sequence.
                    activity.cameraOpenPending = false;
                    activity.openCamera();
                    return kotlin.Unit.INSTANCE;
                }
            case 27:
                {
                    MainActivity activity = this.activity;
                    // Kind 29 falls to the default branch, so the action handed to the noise fade
                    // is the camera open.
                    AppHelper.settleNoise(activity, new MainActivityAction(29, activity));
                    return kotlin.Unit.INSTANCE;
                }
            case 28:
                {
                    MainActivity activity = this.activity;
                    // Animates the slide value to 0 and passes a SlideFinishAction of kind 2 as the
                    // follow-up action.
                    AppHelper.animateSlideValue(activity, 0.0f, new SlideFinishAction(2, activity));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    MainActivity activity = this.activity;
                    activity.cameraOpenPending = false;
                    activity.openCamera();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
