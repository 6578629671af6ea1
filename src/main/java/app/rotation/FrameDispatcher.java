/*
 * Lets a caller defer one action to the next frame by posting an instance to a Choreographer; the
 * kind chosen at construction decides how target is cast, so a mismatched kind and target pair
 * only fails, with a ClassCastException, when the frame fires.
 */
package app.rotation;

import android.view.Choreographer;

/**
 * Frame callback: for {@link #KIND_CANCEL} sets the target
 * {@link ScreenTransition}'s {@code cancelled} flag; for any other kind runs
 * the target {@link Runnable}.
 */
public final class FrameDispatcher implements Choreographer.FrameCallback {
    /**
     * Any kind other than this value makes doFrame treat target as a Runnable.
     */
    static final int KIND_CANCEL = 0; // target: ScreenTransition

    public final int kind;
    public final Object target;

    public FrameDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (kind) {
            case KIND_CANCEL -> ((ScreenTransition) target).cancelled = true;
            default -> ((Runnable) target).run();
        }
    }
}
