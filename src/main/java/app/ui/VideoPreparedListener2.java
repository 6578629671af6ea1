/*
 * Runs once a picked video is prepared. If no limit is set, or the video's duration is within
 * pickedLimit, it sizes the renderer's preview and the SurfaceTexture buffer to the video, marks
 * media as shown, queues the renderer's reset task and starts playback. Otherwise it releases the
 * player, clears the activity's picked-video fields, queues the same reset task with media hidden,
 * and runs MainActivityRunnable 13 on the UI thread.
 */
package app.ui;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;

import com.qualaza.app.MainActivity;

public final class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final MainActivity activity;
    public final SurfaceTexture surface;

    public VideoPreparedListener2(MainActivity activity, SurfaceTexture surface) {
        this.activity = activity;
        this.surface = surface;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        MainActivity mainActivity = this.activity;
        SurfaceTexture surfaceTexture = this.surface;
        long duration = mainActivity.pickedLimit;
        Log.i("QualaZaShare", "prepared duration=" + mp.getDuration() + " limit=" + duration);
        // getDuration is in milliseconds, so pickedLimit is compared in milliseconds, and a limit
        // of 0 or less means no limit. Example: a limit of 15000 accepts a 14000 ms clip and
        // rejects a 16000 ms one.
        if (duration <= 0 || mp.getDuration() <= duration) {
            VisionRenderer renderer = mainActivity.getRenderer();
            int videoWidth = mp.getVideoWidth();
            // Both dimensions are floored at 1, so a reported size of 0 still gives a nonzero
            // buffer size.
            renderer.previewWidth = videoWidth < 1 ? 1 : videoWidth;
            VisionRenderer renderer2 = mainActivity.getRenderer();
            int videoHeight = mp.getVideoHeight();
            renderer2.previewHeight = videoHeight < 1 ? 1 : videoHeight;
            surfaceTexture.setDefaultBufferSize(mainActivity.getRenderer().previewWidth, mainActivity.getRenderer().previewHeight);
            mainActivity.getRenderer().mediaShown = true;
            // Both outcomes queue the same resetTask; only the mediaShown value set before it
            // differs.
            mainActivity.getRenderer().pendingTasks.add(mainActivity.getRenderer().resetTask);
            mp.start();
            return;
        }
        mp.release();
        // The player is released before its reference is cleared, so the activity keeps no handle
        // to a released player.
        mainActivity.videoPlayer = null;
        mainActivity.pickedUri = null;
        mainActivity.pickedType = null;
        mainActivity.pickedLimit = 0L;
        mainActivity.getRenderer().mediaShown = false;
        mainActivity.getRenderer().pendingTasks.add(mainActivity.getRenderer().resetTask);
        mainActivity.runOnUiThread(new MainActivityRunnable(mainActivity, 13));
    }
}
