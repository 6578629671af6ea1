/*
 * Logs a playback error and runs the viewer's failure callback.
 */
package app.gallery;

import android.media.MediaPlayer;
import android.util.Log;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoTextureView viewer;

    public VideoErrorListener(VideoTextureView viewer) {
        this.viewer = viewer;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int detail) {
        Log.w("QualaZa", "viewer video error " + what + "/" + detail);
        this.viewer.onFailed.invoke();
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
