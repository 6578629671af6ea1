/*
 * Rewinds the stored position to 0, clears the playing, paused and buffering flags, and gives up
 * audio focus. Only then does it call onEnd, so that callback sees the stopped state.
 */
package app.gallery;

import android.media.MediaPlayer;

/* Resets the playback state when the video reaches its end. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoTextureView owner;

    public PlaybackCompletionListener(VideoTextureView owner) { this.owner = owner; }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        VideoTextureView owner = this.owner;
        owner.positionHolder.mode = 0;
        StateFlags flags = owner.playbackFlags;
        flags.first = false;
        flags.second = false;
        flags.third = false;
        owner.abandonAudioFocus();
        owner.onEnd.invoke();
    }
}
