/*
 * A placement for a CameraOverlay child, like the androidx.camera.lifecycle.i_2 placements: given
 * the layout metrics it returns the box the child takes, in dp. Kind 7 fills the whole container.
 */
package layout;

import android.view.View;

import app.ui.BoundsRect;
import kotlin.jvm.functions.Function1;

public final class FillPositioner implements Function1 {
    public final int kind;
    public final View container;

    public FillPositioner(int kind, View container) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final Object invoke(Object metrics) {
        float density = container.getResources().getDisplayMetrics().density;
        return new BoundsRect(0.0f, 0.0f, container.getWidth() / density, container.getHeight() / density);
    }
}
