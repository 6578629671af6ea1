/*
 * Runnable that applies a loaded bitmap to a ShotPageView only if the view still shows the same
 * Shot instance, so results for a view since bound to another shot are dropped. Kind 0 sets the
 * bitmap only when the view has no drawable yet. Kind 1 sets it, or on null marks the load as
 * failed and shows the error. Any other kind sets only a non-null bitmap.
 */
package app.gallery;

import android.graphics.Bitmap;

public final class BitmapUpdateTask implements Runnable {
    public final int kind;
    public final ShotPageView view;
    public final Shot shot;
    public final Bitmap bitmap;

    public BitmapUpdateTask(ShotPageView view, Shot shot, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.view = view;
        this.shot = shot;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // The comparison is by identity, so an equal but distinct Shot instance counts as
                // a different shot.
                if (view.shot == shot && view.imageView.getDrawable() == null) {
                    view.setBitmap(bitmap);
                    break;
                }
                break;
            case 1:
                if (view.shot == shot) {
                    if (bitmap != null) {
                        view.setBitmap(bitmap);
                        break;
                    } else {
                        view.loadFailed = true;
                        view.showLoadError();
                        break;
                    }
                }
                break;
            default:
                if (view.shot == shot && bitmap != null) {
                    view.setBitmap(bitmap);
                }
                break;
        }
    }
}
