/*
 * Works on one captured frame, given as a width, a height and a pixel buffer, in one of three
 * modes. Mode 0 starts a ThumbnailTask on a new thread, but only while the activity's last body
 * still equals the current one. Mode 1 turns the frame into a small JPEG data URL and sends a page
 * script to the UI thread. Any other mode saves the frame to the gallery. The four-argument
 * constructor always selects mode 1.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.qualaza.app.MainActivity;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class FrameTask implements Runnable {
    public final int mode;
    public final int width;
    public final int height;
    public final ByteBuffer buffer;
    public final MainActivity activity;

    public FrameTask(int width, int height, ByteBuffer buffer, MainActivity activity) {
        this.mode = 1;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity activity = this.activity;
                String lastBody = activity.lastBody;
                // Comparing with the current body drops frames taken for a body that has since
                // changed. With no last body, nothing happens.
                if (lastBody != null) {
                    Object currentBody = AuthService.currentBody(activity);
                    if (Intrinsics.areEqual(currentBody, lastBody)) {
                        new Thread(new ThumbnailTask(activity, lastBody, this.width, this.height, this.buffer)).start();
                    }
                }
                break;
            case 1:
                int i = this.width;
                ByteBuffer byteBuffer = this.buffer;
                int i2 = this.height;
                // The fallback calls the page hook with an empty string, so the page is still told
                // when conversion fails.
                String script = "window.__nlThumb && window.__nlThumb('')";
                try {
                    Bitmap bmp = AuthService.toBitmap(i, i2, byteBuffer);
                    int w = 480;
                    // Scales to 480 pixels wide, keeps the aspect ratio, and is at least 1 pixel
                    // high. For example, a 1920x1080 frame gives 1080*480/1920 = 270.
                    int h = Math.max(1, (i2 * w) / i);
                    Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bmp, w, h, true);
                    Intrinsics.checkNotNullExpressionValue(bitmapCreateScaledBitmap, "createScaledBitmap(...)");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmapCreateScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 72, baos);
                    // Base64 flag 2 is NO_WRAP, so the encoded text has no line breaks that would
                    // split the quoted script string.
                    String b64 = Base64.encodeToString(baos.toByteArray(), 2);
                    script = "window.__nlThumb && window.__nlThumb('data:image/jpeg;base64," + b64 + "')";
                } catch (Exception e) {
                }
                // Any exception above, including a zero width in the division, leaves the
                // empty-argument script. Either script is always run on the UI thread.
                MainActivity activity2 = this.activity;
                activity2.runOnUiThread(new ActivityActionTask(3, activity2, script));
                break;
            default:
                MainActivity a = this.activity;
                int w0 = this.width;
                int h0 = this.height;
                ByteBuffer buf0 = this.buffer;
                try {
                    Bitmap bmp0 = AuthService.toBitmap(w0, h0, buf0);
                    AuthService.saveToGallery(a, bmp0);
                } catch (Exception e2) {
                    // A failed save is logged and reported on the UI thread instead of being
                    // thrown.
                    Log.w("QualaZa", "photo not saved: " + e2);
                    a.runOnUiThread(new MainActivityRunnable(a, 15));
                }
                break;
        }
    }

    /**
     * Chooses the mode explicitly: 0 for the checked thumbnail task, 1 for the thumbnail script,
     * and anything else for saving.
     */
    public FrameTask(MainActivity activity, int width, int height, ByteBuffer buffer, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
    }
}
