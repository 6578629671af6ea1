/*
 * Long-press handler that puts GalleryScreen into selection mode, with the pressed thumbnail's
 * shot key as the only selected key, then plays the shutter haptic.
 */
package app.gallery;

import android.content.Context;
import android.view.View;

import app.ui2.Haptics;
import app.camera.AppHelper;

public final class LongClickListener implements View.OnLongClickListener {
    public final GalleryScreen owner;
    public final ThumbnailView item;

    public LongClickListener(GalleryScreen owner, ThumbnailView item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        GalleryScreen t = this.owner;
        ThumbnailView itemView = this.item;
        // Returning false while already selecting makes no changes and leaves the long press
        // unconsumed; true otherwise consumes it.
        if (t.selectMode) return false;
        Shot shot = itemView.item;
        if (!t.selectMode) {
            t.selectMode = true;
            t.selectedIds = AppHelper.singletonSet(shot.sourceKey());
            t.refreshSelectionMode();
        }
        Context context = t.context;
        Haptics.performShutterHaptic(context, itemView);
        return true;
    }
}
