/*
 * Runs once a video player has prepared. If activity.pickedLimit is positive and the video is
 * longer, the player and video fields are discarded, the renderer is reset without camera input,
 * and ShotUiTask kind 1 is posted to tell the user. Otherwise the video size becomes the
 * renderer's preferred size and the SurfaceTexture buffer size. The renderer is then activated,
 * and the player is stored as videoPlayer and started.
 */
package app.media4;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;

import app.actions.EditorLauncher;
import app.ui.VisionRenderer;

import com.qualaza.app.MainActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MainActivity activity;
    public final SurfaceTexture surfaceTexture;

    public VideoPreparedListener(MainActivity activity, SurfaceTexture surfaceTexture) {
        this.activity = activity;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MainActivity activity = this.activity;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        long duration = activity.pickedLimit;
        Log.i("QualaZaShare", "prepared duration=" + mediaPlayer.getDuration() + " limit=" + duration);
        // A limit of zero or less disables the check. With a limit of 30000, a 45000 ms video is
        // rejected and a 30000 ms one plays.
        if (duration > 0 && mediaPlayer.getDuration() > duration) {
            mediaPlayer.release();
            activity.videoPlayer = null;
            activity.pickedUri = null;
            activity.pickedType = null;
            activity.pickedLimit = 0L;
            activity.getRenderer().mediaShown = false;
            activity.getRenderer().pendingTasks.add(activity.getRenderer().resetTask);
            activity.runOnUiThread(new ShotUiTask(1, activity));
            return;
        }
        VisionRenderer renderer = activity.getRenderer();
        int videoWidth = mediaPlayer.getVideoWidth();
        // getVideoWidth and getVideoHeight return 0 when the size is unknown, and clamping to 1
        // keeps the buffer size positive.
        if (videoWidth < 1) {
            videoWidth = 1;
        }
        renderer.previewWidth = videoWidth;
        VisionRenderer renderer2 = activity.getRenderer();
        int videoHeight = mediaPlayer.getVideoHeight();
        if (videoHeight < 1) {
            videoHeight = 1;
        }
        renderer2.previewHeight = videoHeight;
        surfaceTexture.setDefaultBufferSize(activity.getRenderer().previewWidth, activity.getRenderer().previewHeight);
        activity.getRenderer().mediaShown = true;
        activity.getRenderer().pendingTasks.add(activity.getRenderer().resetTask);
        activity.videoPlayer = mediaPlayer;
        mediaPlayer.start();
        // getAndSet(false) consumes a pending evaluation request, so it runs only once even if
        // another prepare follows.
        if (activity.pendingEvaluate.getAndSet(false)) {
            EditorLauncher.evaluateOnUiThread(activity, "video");
        }
    }
}
