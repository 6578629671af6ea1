/*
 * Mutable drag snapshot for a container view and its content view: scale starts at 1, translation
 * at 0 and isDragging false until a gesture updates them.
 */
package app.animation;

import android.view.View;

public final class DragState {
    public final View view;
    public final View contentView;
    public float scaleX;
    public float scaleY;
    public float translationX;
    public boolean isDragging;

    public DragState(View containerView, View contentView) {
        this.view = containerView;
        this.contentView = contentView;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }
}
