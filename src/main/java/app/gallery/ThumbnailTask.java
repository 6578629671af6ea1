/*
 * Runs one of two steps of loading a shot's bitmap for a ShotPageView, chosen by which constructor
 * built the task. Kind 1 loads bitmaps and posts them to the view's ImageView as BitmapUpdateTask.
 * Kind 0 applies a finished bitmap only while it is still wanted. Both compare host.shot with the
 * task's shot, to drop results for a view that now shows another shot.
 */
package app.gallery;

import android.graphics.Bitmap;

import app.pack.Page;

/** Loads a shot's bitmap in the background, or hands a loaded one to its page. */
public final class ThumbnailTask implements Runnable {
    public final int kind;
    public final ShotPageView host;
    public final Shot source;
    public final ShotViewer request;
    public final int size;
    public final Bitmap bitmap;
    public ThumbnailTask(ShotPageView host, Shot source, ShotViewer request, int size, Bitmap bitmap) {
        kind = 0;
        this.host = host;
        this.source = source;
        this.request = request;
        this.size = size;
        this.bitmap = bitmap;
    }
    public ThumbnailTask(ShotPageView host, Shot source, Bitmap bitmap, ShotViewer request, int size) {
        kind = 1;
        this.host = host;
        this.source = source;
        this.bitmap = bitmap;
        this.request = request;
        this.size = size;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ShotPageView host = this.host;
                Shot shot = this.source;
                ShotViewer request = this.request;
                int size = this.size;
                Bitmap preview = this.bitmap;
                // In kind 0, size holds the request generation from when the task was created. If
                // it no longer matches request.generation, a newer request has replaced this one
                // and the bitmap is dropped.
                if (host.shot == shot && request.getAlive() && size == request.generation) {
                    host.setBitmap(preview);
                }
                break;
            }
            default: {
                ShotPageView host = this.host;
                Shot shot = this.source;
                Bitmap preview = this.bitmap;
                Page page = this.request;
                int size = this.size;
                if (host.shot != shot) break;
                // A photo without a preview first gets a quick load at size 108, posted as update
                // 0. host.shot is then checked again, since the view may have switched shots
                // during that load.
                if (preview == null && shot.kind == MediaType.PHOTO) {
                    Bitmap quick = ShotThumbnails.load(page.getA(), shot, 108);
                    if (quick != null) {
                        host.imageView.post(new BitmapUpdateTask(host, shot, quick, 0));
                    }
                    if (host.shot != shot) break;
                }
                preview = ShotThumbnails.load(page.getA(), shot, size);
                // The full-size result is posted even when it is null.
                host.imageView.post(new BitmapUpdateTask(host, shot, preview, 1));
                break;
            }
        }
    }
}
