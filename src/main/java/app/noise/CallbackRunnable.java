/*
 * Runnable that acts on a NoiseSurfaceView according to kind: it delivers a pending PaletteImage
 * or fires one of the view's optional actions, and a null callback is simply skipped.
 */
package app.noise;

import app.ui.PaletteImage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final NoiseSurfaceView owner;

    public CallbackRunnable(NoiseSurfaceView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                NoiseSurfaceView view = this.owner;
                // getAndSet(null) takes the value and clears it in one atomic step, so each
                // pending value is delivered at most once even if several runs are queued.
                PaletteImage value = (PaletteImage) view.pendingValue.getAndSet(null);
                if (value != null) {
                    Function1 valueCallback2 = view.onTitleInk;
                    // When no value callback is set, the taken value is discarded, not kept for
                    // later.
                    if (valueCallback2 != null) {
                        valueCallback2.invoke(value);
                    }
                }
                return;
            }
            case 1: {
                Function0 action = this.owner.onTitlePlain;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
            // Any kind other than 0 or 1 fires the first-picture callback.
            default: {
                Function0 action2 = this.owner.onFirstPicture;
                if (action2 != null) {
                    action2.invoke();
                }
                return;
            }
        }
    }
}
