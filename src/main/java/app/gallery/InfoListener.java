/*
 * Notifies the VideoTextureView's onFirstFrame when MediaPlayer reports that video rendering has
 * started.
 */
package app.gallery;

import android.media.MediaPlayer;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final VideoTextureView videoView;

    public InfoListener(VideoTextureView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.videoView.onFirstFrame.invoke();
            // Returning false in every case marks the info event as not handled.
            return false;
        }
        return false;
    }
}
