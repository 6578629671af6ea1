// Stand-in for appcompat's ActionBarOverlayLayout under the short member names that app.ui.MotionListener's mode 1 uses (appcompat's internals; this app builds no such listener): the running bar animation k0 and whether a fling animates it, a0.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public class ActionBarOverlayLayout extends FrameLayout {
    public ViewPropertyAnimator k0;
    public boolean a0;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }
}
