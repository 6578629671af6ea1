/*
 * The loading overlay laid over the camera while an item downloads; hide takes it off the screen
 * (a second hide does nothing).
 */
package gallery;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ProgressOverlay extends FrameLayout {
    public ProgressOverlay(Context context) {
        super(context);
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
