/*
 * The shot viewer's drag state: mode is the ViewerMode (VIEWER, DRAG_UP, SETTLE, GALLERY,
 * DRAG_DOWN), viewMode the side (viewer or gallery) it rests on or drags from, pendingMode the
 * side a settling spring is heading to. A drag in progress is what lets touches move the panel.
 */
package androidx.lifecycle;

import app.gallery.ViewerMode;

public final class ChoreographerHolder {
    public Object mode = ViewerMode.VIEWER;
    public Object viewMode;
    public Object pendingMode;

    public ChoreographerHolder(Object viewMode) {
        this.viewMode = viewMode;
    }

    /** True while a finger drags the panel up or down. */
    public final boolean canTransition() {
        return this.mode == ViewerMode.DRAG_UP || this.mode == ViewerMode.DRAG_DOWN;
    }
}
