/*
 * A picked still picture for the camera's media texture (MultiTaskRunnable kind 14), run on its own
 * thread: it is decoded and drawn the way MainActivity.openPicked shows a picture (app.task
 * BackgroundTask kind 18), which takes over the texture only while the uri is still the pick.
 */
package app.ui;

import android.graphics.SurfaceTexture;
import android.net.Uri;

import app.task.BackgroundTask;

import com.qualaza.app.MainActivity;

public final class ShotCaptureTask implements Runnable {
    public final String type;
    public final MainActivity activity;
    public final Uri uri;
    public final int targetSize;
    public final SurfaceTexture texture;
    public final String key;

    public ShotCaptureTask(String type, MainActivity activity, Uri uri, int targetSize, SurfaceTexture texture, String key) {
        this.type = type;
        this.activity = activity;
        this.uri = uri;
        this.targetSize = targetSize;
        this.texture = texture;
        this.key = key;
    }

    @Override
    public void run() {
        new BackgroundTask(activity, uri, texture, 18).run();
    }
}
