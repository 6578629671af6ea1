/*
 * Handles MediaPlayer preparation for a VideoTextureView. It records that the view is prepared and
 * the video size, updates the transform, checks for an audio track, restores a saved position, and
 * starts playback if it was requested. Nothing runs once the view is destroyed.
 */
package app.gallery;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTextureView videoView;

    public PreparedListener(VideoTextureView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoTextureView videoTextureView = this.videoView;
        if (videoTextureView.destroyed) return;
        videoTextureView.prepared = true;
        videoTextureView.videoWidth = mediaPlayer.getVideoWidth();
        videoTextureView.videoHeight = mediaPlayer.getVideoHeight();
        videoTextureView.updateTransform();
        // Marked muted only when the track list is readable and holds no audio track.
        videoTextureView.muted = false;
        try {
            MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(trackInfo, "getTrackInfo(...)");
            int length = trackInfo.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    videoTextureView.muted = true;
                    break;
                } else if (trackInfo[i].getTrackType() == 2) {
                    break;
                } else {
                    i++;
                }
            }
        } catch (Exception e) {
        }
        int savedPosition = videoTextureView.positionHolder.mode;
        // Only a positive saved position is restored; 0 or below skips the seek.
        Number position = savedPosition > 0 ? savedPosition : null;
        if (position != null) {
            int positionMs = position.intValue();
            try {
                mediaPlayer.seekTo(positionMs);
            } catch (IllegalStateException e2) {
            }
        }
        // play is called only after the size, the mute state and the seek request have been set.
        if (videoTextureView.wantPlaying) {
            videoTextureView.play();
        }
    }
}
