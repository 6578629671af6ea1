/*
 * Gives the view a rounded-rectangle outline inset from the top and bottom by the panel's current
 * inset in pixels. The corner radius comes from the card's cover radius, converted from dp.
 */
package app.media;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.ui2.ViewHelper;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final CameraFallbackPanel panel;
    public final PackCoverView card;

    public RoundedOutlineProvider(CameraFallbackPanel cameraFallbackPanel, PackCoverView packCoverView) {
        this.panel = cameraFallbackPanel;
        this.card = packCoverView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outline, "o");
        // Example: an inset of 12 on a 400 px tall view gives an outline running from y = 12 to y =
        // 388.
        outline.setRoundRect(0, (int) this.panel.inset, view.getWidth(), view.getHeight() - ((int) this.panel.inset), ViewHelper.viewDpToPx(this.card, PackCoverView.coverRadiusOf(this.card)));
    }
}
