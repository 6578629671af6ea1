/*
 * End action of AppHelper's slide-outs: kind 0 (slideOutDown) runs the caller's action, whose
 * owner resets the sheet itself; kind 1 (slideOutPage) hides the page and resets its translation
 * and scale, as slideOutPage does at once for a page already out, then runs the action.
 */
package app.camera;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class SlideEndAction implements Runnable {
    public final View view;
    public final Function0 action;
    public final int kind;

    public SlideEndAction(View view, Function0 action, int kind) {
        this.view = view;
        this.action = action;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 1) {
            this.view.setVisibility(View.GONE);
            this.view.setTranslationX(0.0f);
            this.view.setScaleX(1.0f);
            this.view.setScaleY(1.0f);
        }
        this.action.invoke();
    }
}
