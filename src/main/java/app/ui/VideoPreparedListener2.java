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
        long duration = mainActivity.pickedMediaLimit;
        Log.i("QualaZaShare", "prepared duration=" + mp.getDuration() + " limit=" + duration);
        // A limit of zero or below means no limit. Otherwise a clip longer than the limit, in the
        // same unit as getDuration, is rejected.
        if (duration <= 0 || mp.getDuration() <= duration) {
            VisionRenderer renderer = mainActivity.getRenderer();
            int videoWidth = mp.getVideoWidth();
            // Dimensions are clamped to at least 1 so the surface buffer size is never zero.
            renderer.liveWidth = videoWidth < 1 ? 1 : videoWidth;
            VisionRenderer renderer2 = mainActivity.getRenderer();
            int videoHeight = mp.getVideoHeight();
            renderer2.liveHeight = videoHeight < 1 ? 1 : videoHeight;
            surfaceTexture.setDefaultBufferSize(mainActivity.getRenderer().liveWidth, mainActivity.getRenderer().liveHeight);
            mainActivity.getRenderer().useSecondarySource = true;
            mainActivity.getRenderer().resetCameraNodes();
            mp.start();
            return;
        }
        // On rejection the player is released and every video reference on the activity is cleared
        // before the secondary source is turned off. The follow-up runs on the UI thread.
        mp.release();
        mainActivity.videoPlayer = null;
        mainActivity.videoSurface = null;
        mainActivity.videoSurfaceTexture = null;
        mainActivity.pickedMediaLimit = 0L;
        mainActivity.getRenderer().useSecondarySource = false;
        mainActivity.getRenderer().resetCameraNodes();
        mainActivity.runOnUiThread(new MainActivityRunnable(mainActivity, 13));
    }
}
