/*
 * Runnable for a ThumbnailView with two behaviours chosen by kind: 0 fires the long press, and any
 * other value calls updateLoadingState.
 */
package app.gallery;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final ThumbnailView view;

    public DelayedAction(ThumbnailView thumbnailView, int i) {
        this.kind = i;
        this.view = thumbnailView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // longPressed is set before performLongClick, so it is already true while
                // long-click listeners run.
                this.view.longPressed = true;
                this.view.performLongClick();
                return;
            default:
                this.view.updateLoadingState();
                return;
        }
    }
}
