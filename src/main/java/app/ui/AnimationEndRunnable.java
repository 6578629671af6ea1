/*
 * Resets a view once an animation ends and then invokes the callback, with kind choosing the
 * reset: 0 clears vertical translation, and any other value hides the view and clears horizontal
 * translation.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class AnimationEndRunnable implements Runnable {
    public final int kind;
    public final View targetView;
    public final Function0 callback;

    public AnimationEndRunnable(View v, Function0 cb, int k) {
        kind = k;
        targetView = v;
        callback = cb;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                targetView.setTranslationY(0f);
                // The callback runs after the reset, so it sees the view in its final state.
                callback.invoke();
                break;
            default:
                View v = targetView;
                v.setVisibility(View.GONE);
                v.setTranslationX(0f);
                callback.invoke();
        }
    }
}
