/*
 * Holds callbacks that run after an animation or an async delete. Kinds 0 and 1 form a two-step
 * chain on the main activity: kind 0 starts a timed web-view animation gated by MainActivityTask
 * 2, and kind 1 runs when that animation completes. Kind 1 ends the transition and restores the
 * editor, then chooses how to reveal the next screen. Kind 2 reports the result of deleting a
 * preset in the pack editor.
 */
package app.actions;

import android.view.KeyEvent;

import app.author.Preset;
import app.camera.AppHelper;
import app.functions.Action;
import kotlin.Unit;
import app.media.ActivityHelpers;
import app.media3.AppUtilsKt;
import app.pack.PackEditorView;
import app.ui2.SnackbarHost;
import app.ui2.SnackbarItem;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;

public final class CallbackTask implements Action {
    public final int kind;
    /**
     * Holds either a MainActivity (kinds 0 and 1) or a PackEditorView (kind 2). Each branch casts
     * it back to the type it expects.
     */
    public final KeyEvent.Callback activity;
    public final boolean flag;
    public final Object extra;

    public CallbackTask(MainActivity mainActivity, boolean z, FadeController fadeController, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.flag = z;
        this.extra = fadeController;
    }

    public CallbackTask(boolean z, PackEditorView packEditorView, Preset preset) {
        this.kind = 2;
        this.flag = z;
        this.activity = packEditorView;
        this.extra = preset;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        int i = 1;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                boolean z = this.flag;
                FadeController fadeController = (FadeController) this.extra;
                // Passes this task's flag and fade controller on to the kind-1 follow-up, where i
                // is 1.
                AppUtilsKt.runTimedAnimation(mainActivity.getWebView(), new MainActivityTask(2, mainActivity), new CallbackTask(mainActivity, z, fadeController, i));
                return Unit.INSTANCE;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.activity;
                boolean z2 = this.flag;
                FadeController fadeController2 = (FadeController) this.extra;
                if (mainActivity2.transitionActive) {
                    mainActivity2.getRenderer().frozen = false;
                }
                mainActivity2.transitionActive = false;
                // The page id and both frame counters are captured before the editor state is
                // restored, so the next step measures from this moment.
                int i2 = ((ProgramBinary) mainActivity2.getPageController().current).currentId;
                long noiseFrames$app_siteRelease = mainActivity2.getHome().getNoiseFrames$app_siteRelease();
                long j = mainActivity2.getRenderer().frameCount;
                EditorLauncher.restoreEditorState(mainActivity2, z2);
                if (fadeController2 != null) {
                    ViewHelper.showSaid(mainActivity2, fadeController2);
                }
                // Reveal path: if home is visible, wait for its next pre-draw and then its noise
                // frames. If the pack pages are showing, show the page after 160 ms. Otherwise
                // wait on renderer frames.
                if (mainActivity2.getHome().getVisibility() == 0) {
                    AppHelper.runOnNextPreDraw(mainActivity2.getHome(), new NoiseCheckTask(mainActivity2, noiseFrames$app_siteRelease, i2));
                } else if (mainActivity2.getPackPages().isShowing()) {
                    mainActivity2.getPageController().showPage(160L, i2);
                } else {
                    AppUtilsKt.runTimedAnimation(mainActivity2.getHome(), new DelayedTask(mainActivity2, j, 0), new ItemKind(mainActivity2, i2, 0));
                }
                return Unit.INSTANCE;
            default:
                boolean z3 = this.flag;
                PackEditorView packEditorView = (PackEditorView) this.activity;
                Preset preset = (Preset) this.extra;
                // The flag is the delete result. The card is removed only on success, and a
                // failure shows a localized snackbar.
                if (z3) {
                    packEditorView.removeCard(preset.presetId);
                } else {
                    SnackbarHost toasts = packEditorView.getPages().getToasts();
                    String localized = ActivityHelpers.localized("Could not delete the effect", "Не удалось удалить эффект");
                    float toastOffset = packEditorView.getToastOffset();
                    toasts.show(new SnackbarItem(localized, null, null, null, null, false, null, toastOffset, null, null, null, 0.0f, 0.0f, 56830));
                }
                return Unit.INSTANCE;
        }
    }
}
