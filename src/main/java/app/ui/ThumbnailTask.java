package app.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * A camera frame kept as the preview of the graph it was taken with (body): written as a small
 * JPEG among the local previews and shown on the effect strip's entry of that key.
 */
public final class ThumbnailTask implements Runnable {
    public final MainActivity activity;
    public final String body;
    public final int width;
    public final int height;
    public final ByteBuffer buffer;

    public ThumbnailTask(MainActivity activity, String body, int width, int height, ByteBuffer buffer) {
        this.activity = activity;
        this.body = body;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        Bitmap thumb;
        try {
            Bitmap frame = AuthService.toBitmap(width, height, buffer);
            int w = 240;
            int h = Math.max(1, height * w / width);
            thumb = Bitmap.createScaledBitmap(frame, w, h, true);
            File file = PreviewFiles.previewFile(activity, body);
            if (file != null) {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            }
        } catch (Exception e) {
            Log.w("QualaZa", "thumbnail not saved: " + e);
            return;
        }
        Bitmap shown = thumb;
        activity.runOnUiThread(() -> activity.getEffectStrip().putPreview(body, shown));
    }
}
