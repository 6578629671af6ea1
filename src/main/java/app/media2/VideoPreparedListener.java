/*
 * Once a clip is prepared, sizes the SurfaceTexture's buffer and the renderer's clip entry to the
 * video dimensions, then starts playback.
 */
package app.media2;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;

import com.qualaza.app.MainActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SurfaceTexture surface;
    public final MainActivity activity;
    public final String nodeId;

    public VideoPreparedListener(SurfaceTexture surf, MainActivity act, String nid) {
        this.surface = surf;
        this.activity = act;
        this.nodeId = nid;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int w = mediaPlayer.getVideoWidth();
        // Dimensions below 1, such as a 0x0 report, are raised to 1, so the buffer and the
        // renderer never get a zero size.
        if (w < 1) {
            w = 1;
        }
        int h = mediaPlayer.getVideoHeight();
        if (h < 1) {
            h = 1;
        }
        this.surface.setDefaultBufferSize(w, h);
        this.activity.getRenderer().setClipSize(this.nodeId, w, h);
        mediaPlayer.start();
    }
}
