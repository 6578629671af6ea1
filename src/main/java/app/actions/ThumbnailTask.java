/*
 * Turns a raw RGBA pixel buffer of width by height into one of three results, chosen by kind. Kind
 * 0 encodes the full bitmap as a data URL and posts it to ActionTask with code 1; an empty string
 * marks a failure. Kind 1 clears coverRequested and, when the pending cover key is still current
 * and not yet cached, caches the pixels on a new thread. Other kinds scale to 480 wide, encode as
 * JPEG and post a window.__nlThumb script call with code 10.
 */
package app.actions;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.qualaza.app.MainActivity;

import app.image.BitmapLoader;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class ThumbnailTask implements Runnable {
    public final int kind;
    public final int width;
    public final int height;
    /**
     * Passed with width and height to BitmapLoader.bitmapFromRgba in kinds 0 and 2, and handed on
     * to ImageCacheTask in kind 1.
     */
    public final ByteBuffer buffer;
    public final MainActivity activity;

    public ThumbnailTask(int width, int height, int kind, MainActivity activity, ByteBuffer buffer) {
        this.kind = kind;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
        this.activity = activity;
    }

    /**
     * Fixes kind at 1, the cover-caching path.
     */
    public ThumbnailTask(MainActivity activity, int width, int height, ByteBuffer buffer) {
        this.kind = 1;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                int w0 = this.width;
                int h0 = this.height;
                ByteBuffer px = this.buffer;
                MainActivity activity = this.activity;
                String url;
                try {
                    Bitmap bitmap = BitmapLoader.bitmapFromRgba(w0, h0, px);
                    try {
                        url = EditorLauncher.encodeThumbnailDataUrl(bitmap);
                    } finally {
                        // The bitmap is recycled even when encoding throws; the outer catch also
                        // covers failures in building it.
                        bitmap.recycle();
                    }
                } catch (Throwable error) {
                    Log.w("QualaZa", "cover not encoded", error);
                    url = null;
                }

                String urlOrEmpty;
                // UiActionTask 0 is posted only on failure and only while coverErrorShown is
                // false.
                if (url == null && !activity.coverErrorShown) {
                    activity.runOnUiThread(new UiActionTask(0, activity));
                }

                if (url == null) {
                    urlOrEmpty = "";
                } else {
                    urlOrEmpty = url;
                }

                // Posted in every case, so the receiver always gets an answer; "" means no cover.
                activity.runOnUiThread(new ActionTask(activity, urlOrEmpty, 1));
                return;
            }
            case 1 -> {
                MainActivity activity = this.activity;
                int w0 = this.width;
                int h0 = this.height;
                ByteBuffer px = this.buffer;
                // Cleared before the key checks, so the flag resets even when nothing is cached.
                activity.coverRequested = false;
                String coverKey = activity.pendingCoverKey;
                if (coverKey != null) {
                    // Caches only if the pending key still equals the current key; a key that
                    // changed in between skips the work.
                    if (Intrinsics.areEqual(CoverSync.currentKey(activity), coverKey)) {
                        if (!CoverCache.hasCover(activity, coverKey)) {
                            new Thread(new ImageCacheTask(activity, coverKey, w0, h0, px)).start();
                        }
                    }
                }

                return;
            }
            default -> {
                int w0 = this.width;
                int h0 = this.height;
                ByteBuffer px = this.buffer;
                MainActivity activity = this.activity;
                // This fallback passes an empty string and is posted if any step below throws.
                String url = "window.__nlThumb && window.__nlThumb('')";

                try {
                    Bitmap bitmap = BitmapLoader.bitmapFromRgba(w0, h0, px);
                    // Keeps the aspect ratio: 1920x1080 gives 480x270. A 4000x4 image gives 0,
                    // which max raises to 1. A width of 0 throws ArithmeticException, which is
                    // caught, so the fallback is posted.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 480, Math.max(1, h0 * 480 / w0), true);
                    Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(...)");
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    scaled.compress(Bitmap.CompressFormat.JPEG, 72, out);
                    if (scaled != bitmap) {
                        scaled.recycle();
                    }
                    bitmap.recycle();
                    StringBuilder script = new StringBuilder("window.__nlThumb && window.__nlThumb('data:image/jpeg;base64,");
                    // NO_WRAP keeps the output on one line so it stays valid inside the quoted
                    // JavaScript string.
                    script.append(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                    script.append("')");
                    url = script.toString();
                } catch (Exception ignored) {
                }

                activity.runOnUiThread(new ActionTask(activity, url, 10));
            }
        }
    }
}
