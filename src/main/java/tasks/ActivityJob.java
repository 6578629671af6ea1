/*
 * MainActivity's jobs for picked media: kind 15 tells the editor page which file a movie node now
 * plays (UI thread), kind 18 decodes a picked image and draws it into the renderer's media texture
 * (worker thread).
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import app.ui.ActivityActionTask;
import app.ui.Translations;

import com.qualaza.app.MainActivity;

import java.io.InputStream;

import org.json.JSONObject;

public final class ActivityJob implements Runnable {
    public final MainActivity activity;
    public final Object first;
    public final Object second;
    public final int kind;

    public ActivityJob(MainActivity activity, Object first, Object second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (this.kind == 15) {
            String nodeId = (String) this.first;
            String name = (String) this.second;
            // The page may not have defined QualaZaEditor yet; the test keeps the call from throwing.
            activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.onMovieFile("
                    + JSONObject.quote(nodeId) + "," + JSONObject.quote(name != null ? name : "") + ",\"\")", null);
            return;
        }
        Uri uri = (Uri) this.first;
        SurfaceTexture texture = (SurfaceTexture) this.second;
        Bitmap bitmap = null;
        try {
            // The image is decoded at most 2048 px on its longer side; the sample size halves it
            // until it fits.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 2048) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.w("QualaZaPick", "image decode failed for " + uri, e);
        }
        if (bitmap == null) {
            activity.runOnUiThread(new ActivityActionTask(0, activity,
                    Translations.translate("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435")));
            return;
        }
        // A texture released meanwhile (the camera was closed) gets nothing.
        if (activity.getRenderer().mediaTexture != texture) {
            bitmap.recycle();
            return;
        }
        try {
            texture.setDefaultBufferSize(bitmap.getWidth(), bitmap.getHeight());
            Surface surface = new Surface(texture);
            try {
                Canvas canvas = surface.lockCanvas(null);
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                surface.unlockCanvasAndPost(canvas);
            } finally {
                surface.release();
            }
            activity.getRenderer().mediaShown = true;
        } catch (Exception e) {
            Log.w("QualaZaPick", "image upload failed for " + uri, e);
        } finally {
            bitmap.recycle();
        }
    }
}
