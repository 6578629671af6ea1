/*
 * An attach listener that, when its view joins a window, walks every ViewGroup ancestor and turns
 * their child clipping off, so the view can draw beyond them.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

// Lets the view draw outside its ancestors by turning off their clipping once it is attached.
public final class ClipParentsListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The loop stops at the first parent that is not a ViewGroup, which is the top of the view
        // tree.
        for (ViewParent parent = v.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.setClipChildren(false);
            // Scroll views keep clipping to their padding.
            if (!(parent instanceof ScrollView)) {
                viewGroup.setClipToPadding(false);
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Nothing is restored on detach, so the ancestors keep clipping turned off.
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
