/*
 * Zero-argument function whose role depends on the constructor used. With a ShotViewer it reports
 * whether the viewer's generation differs from the captured one. With a BottomSheet it plays the
 * sheet's entry animation, if the sheet is still in the captured shown generation.
 */
package app.gallery;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.ui2.ViewHelper;
import app.animation.BottomSheet;
import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {
    public final int kind;
    public final int position;
    public final Object target;

    public ProviderFunction(BottomSheet bottomSheet, int i) {
        this.kind = 1;
        this.target = bottomSheet;
        this.position = i;
    }

    public ProviderFunction(int position, ShotViewer target) {
        this.kind = 0;
        this.position = position;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // True means the viewer's generation no longer equals the value captured at
                // construction.
                return Boolean.valueOf(this.position != ((ShotViewer) this.target).generation);
            default:
                BottomSheet bottomSheet = (BottomSheet) this.target;
                int targetGeneration = this.position;
                app.animation.PendingState state = bottomSheet.state;
                View card = bottomSheet.contentView;
                View sheet = bottomSheet.container;
                // Runs only when the sheet is shown, not animating and still on the captured
                // generation, so a stale request after a newer show or hide does nothing.
                if (state.shown && !state.animating && targetGeneration == state.generation) {
                    // The sheet starts below its resting place by its own height plus 8 dp and
                    // slides to 0, while the card fades from alpha 0 to 1; both use the fast
                    // interpolator.
                    float peekTranslation = bottomSheet.getSheetHeight() + ViewHelper.viewDpToPx(sheet, 8.0f);
                    sheet.setTranslationY(peekTranslation);
                    card.setAlpha(0.0f);
                    sheet.animate().translationY(0.0f).setDuration(bottomSheet.slideDuration).setInterpolator(app.animation.MotionUtils.getFastInterpolator()).start();
                    // Each step of the card's animator chain is null-checked, and the chain stops
                    // at the first null.
                    ViewPropertyAnimator animator = card.animate();
                    if (animator != null) {
                        ViewPropertyAnimator animator2 = animator.alpha(1.0f);
                        if (animator2 != null) {
                            ViewPropertyAnimator animator3 = animator2.setDuration(bottomSheet.fadeDuration);
                            if (animator3 != null) {
                                ViewPropertyAnimator animator4 = animator3.setInterpolator(app.animation.MotionUtils.getFastInterpolator());
                                if (animator4 != null) animator4.start();
                            }
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
