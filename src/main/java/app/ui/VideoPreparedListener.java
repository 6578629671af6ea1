package app.ui;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;

import com.qualaza.app.MainActivity;

/** Sizes the surface to the prepared video (at least 1x1), reports the size to the renderer and starts playback. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SurfaceTexture surface;
    public final MainActivity activity;
    public final String s;

    public VideoPreparedListener(final SurfaceTexture surface, final MainActivity activity,
                          final String s) {
        this.surface = surface;
        this.activity = activity;
        this.s = s;
    }

    @Override public void onPrepared(final MediaPlayer player) {
        // MediaPlayer reports 0 when the video size is unknown or there is no video. Raising it to
        // 1 keeps the buffer size and the renderer's size non-zero.
        final int videoWidth = Math.max(1, player.getVideoWidth());
        final int height = Math.max(1, player.getVideoHeight());
        // The buffer is sized before playback starts.
        surface.setDefaultBufferSize(videoWidth, height);
        activity.getRenderer().setTextureSize(s, videoWidth, height);
        player.start();
    }
}
