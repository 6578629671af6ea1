/*
 * Each run calls prefetchThumbnails on the held GalleryScreen; both kind values lead to the same
 * call, so the behaviour does not depend on kind.
 */
package app.gallery;

// Runs the gallery screen's thumbnail prefetch.
public final class ViewUpdater implements Runnable {
    public final int kind;
    public final GalleryScreen target;

    public ViewUpdater(GalleryScreen target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final GalleryScreen mediaGridFragment = this.target;
                mediaGridFragment.prefetchThumbnails();
                return;
            default:
                final GalleryScreen mediaGridFragment2 = this.target;
                mediaGridFragment2.prefetchThumbnails();
                return;
        }
    }
}
