/*
 * Runs one of several actions for an OverlayView, chosen by kind. Kind 3 returns whether the cover
 * is shown; the others return kotlin.Unit.INSTANCE. The actions toggle the saved state through UsageTracker,
 * start or reset the camera-scan cover, and remove the extra view before starting a background
 * thread.
 */
package app.media;

import app.author.Preset;
import app.author.UsageTracker;
import app.ui.DialogLayout;
import kotlin.jvm.functions.Function0;

public final class PanelActionTask implements Function0 {
    public final int kind;
    public final OverlayView owner;

    public PanelActionTask(OverlayView overlayView, int i) {
        this.kind = i;
        this.owner = overlayView;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        OverlayView overlayView = this.owner;
        switch (i) {
            case 0:
                String itemId = overlayView.itemId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemId, "id");
                // Toggles the saved state, then reads it back for setFavorite, so the star follows
                // UsageTracker rather than a local flip.
                if (UsageTracker.isSaved(itemId)) {
                    UsageTracker.unmarkSaved(itemId);
                } else {
                    UsageTracker.markSaved(itemId);
                }
                overlayView.setFavorite(UsageTracker.isSaved(itemId));
                return kotlin.Unit.INSTANCE;
            case 1:
                overlayView.getA().getOnBackPressedDispatcher().onBackPressed();
                return kotlin.Unit.INSTANCE;
            case 2:
                Preset preset = overlayView.item;
                if (preset != null) {
                    if (overlayView.coverShown) {
                        overlayView.resetCover();
                    } else {
                        // The toggle is disabled before the scan starts, so repeated taps cannot
                        // start a second scan.
                        overlayView.coverToggle.setEnabled(false);
                        ActivityHelpers.openPreset(overlayView.getA(), preset, new androidx.camera.lifecycle.b_2(10, overlayView));
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                return Boolean.valueOf(overlayView.coverShown);
            // Every kind of 4 or more lands here.
            default:
                DialogLayout dialogLayout = overlayView.extraView;
                if (dialogLayout != null) {
                    overlayView.removeView(dialogLayout);
                }
                overlayView.extraView = null;
                new Thread(new a0.a_2(14, overlayView)).start();
                return kotlin.Unit.INSTANCE;
        }
    }
}
