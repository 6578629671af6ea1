/*
 * Per-frame animation receiver whose target type depends on kind. Kind 0 drags a ShotViewer to the
 * value, kind 1 stores the value as a TabSwipeController offset, and any other kind boxes the
 * value for an Function1 callback.
 */
package app.gallery;

import androidx.dynamicanimation.animation.DynamicAnimation;
import app.ui2.TabSwipeController;
import kotlin.jvm.functions.Function1;

public final class ValueCallback2 implements e2.f_2, DynamicAnimation.OnAnimationUpdateListener {
    public final int kind;
    public final Object target;

    public ValueCallback2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        a(null, value, velocity);
    }

    @Override
    public final void a(e2.g_2 animator, float value, float velocity) {
        switch (this.kind) {
            case 0:
                ShotViewer viewer = (ShotViewer) this.target;
                viewer.dragTo(value);
                return;
            case 1:
                TabSwipeController controller = (TabSwipeController) this.target;
                controller.offset = value;
                // The offset is assigned before updateOffsets, so the refresh sees the new value.
                controller.updateOffsets(true);
                return;
            default:
                Function1 callback = (Function1) this.target;
                callback.invoke(Float.valueOf(value));
                return;
        }
    }
}
