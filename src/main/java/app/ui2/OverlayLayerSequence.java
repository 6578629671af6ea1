/*
 * One step of the walk down from a captured page: a view and the step above it (null at the page
 * itself). ViewHelper.collectLayers follows the steps back up to place what it finds on the page.
 */
package app.ui2;

import android.view.View;

public final class OverlayLayerSequence {
    public final View view;
    public final OverlayLayerSequence parent;

    public OverlayLayerSequence(View view, OverlayLayerSequence parent) {
        this.view = view;
        this.parent = parent;
    }
}
