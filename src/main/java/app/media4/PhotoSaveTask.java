/*
 * Turns a raw RGBA frame into a bitmap, rotates it by rotation and saves it as a photo through
 * AuthService.saveToGallery. Any exception from conversion, rotation or saving is logged and reported on the UI
 * thread with CaptureFailureNotifier code 1. Nothing is retried.
 */
package app.media4;

import android.util.Log;

import app.image.BitmapLoader;
import app.rotation.ScreenRotation;
import app.ui.AuthService;

import com.qualaza.app.MainActivity;

import java.nio.ByteBuffer;

public final class PhotoSaveTask implements Runnable {
    public final MainActivity activity;
    public final int width;
    public final int height;
    public final ByteBuffer buffer;
    public final int rotation;

    /**
     * The parameter order differs from the field order: width, height, rotation, activity, buffer.
     */
    public PhotoSaveTask(int width, int height, int rotation, MainActivity activity, ByteBuffer buffer) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
        this.rotation = rotation;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int width = this.width;
        int height = this.height;
        ByteBuffer buffer = this.buffer;
        int rotation = this.rotation;
        try {
            AuthService.saveToGallery(activity, ScreenRotation.rotateBitmap(BitmapLoader.bitmapFromRgba(width, height, buffer), rotation));
        } catch (Exception e) {
            Log.w("QualaZa", "photo not saved: " + e);
            activity.runOnUiThread(new CaptureFailureNotifier(activity, e, 1));
        }
    }
}
