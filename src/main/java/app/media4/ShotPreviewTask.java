/*
 * Applies a last-shot preview to the activity by setting the thumbnail on the last-shot view and
 * recording the shot's Uri and MIME type. The two constructors differ only in argument order, and
 * that order fixes kind. Kind 0 applies everything unconditionally, while kind 1 is the guarded
 * path that ShotUiTask posts.
 */
package app.media4;

import android.graphics.Bitmap;
import android.net.Uri;

import app.gallery.Shot;
import app.imaging.AppSettings;

import com.qualaza.app.MainActivity;

public final class ShotPreviewTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Bitmap thumbnail;
    public final Uri uri;
    public final Shot shot;

    public ShotPreviewTask(MainActivity activity, Bitmap thumbnail, Uri uri, Shot shot) {
        this.kind = 0;
        this.activity = activity;
        this.thumbnail = thumbnail;
        this.uri = uri;
        this.shot = shot;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Kind 0 needs a non-null shot, since mimeType() is called without a check, and it
                // sets the thumbnail even when that is null.
                AppSettings.applyBitmap(activity.lastFrameThumb, this.thumbnail);
                activity.lastCaptureUri = this.uri;
                activity.captureMimeType = this.shot.mimeType();
                return;
            default:
                if (activity.isDestroyed()) {
                    return;
                }
                Shot shot = this.shot;
                // A null shot clears lastUri and the image but leaves lastMimeType at its previous
                // value.
                if (shot == null) {
                    activity.lastCaptureUri = null;
                    activity.lastFrameThumb.setImageDrawable(null);
                    return;
                }
                if (this.thumbnail != null) {
                    AppSettings.applyBitmap(activity.lastFrameThumb, this.thumbnail);
                }
                activity.lastCaptureUri = this.uri;
                activity.captureMimeType = shot.mimeType();
                return;
        }
    }

    public ShotPreviewTask(MainActivity activity, Shot shot, Bitmap thumbnail, Uri uri) {
        this.kind = 1;
        this.activity = activity;
        this.shot = shot;
        this.thumbnail = thumbnail;
        this.uri = uri;
    }
}
