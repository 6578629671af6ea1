/*
 * A TextureView found under a captured page, with its top-left corner in the page's coordinates.
 * page.draw leaves a TextureView blank, so ViewHelper.drawLayer paints its current frame there.
 */
package app.ui2;

import android.view.TextureView;

public final class OverlayLayer {
    public final TextureView view;
    public final float left;
    public final float top;

    public OverlayLayer(TextureView view, float left, float top) {
        this.view = view;
        this.left = left;
        this.top = top;
    }
}
