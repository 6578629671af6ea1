/*
 * Stores the player's new video width and height on the VideoTextureView, then calls
 * updateTransform, so the transform is always computed from the latest size.
 */
package app.gallery;

import android.media.MediaPlayer;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoTextureView videoView;

    public VideoSizeListener(VideoTextureView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        VideoTextureView videoTextureView = this.videoView;
        videoTextureView.videoWidth = i;
        videoTextureView.videoHeight = i2;
        videoTextureView.updateTransform();
    }
}
