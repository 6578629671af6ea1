/*
 * Handles a MediaPlayer error for the video at uri. It drops every activity reference to the
 * failed player, releases it, and falls back to showing uri through EditorLauncher with an error
 * message. Returning true marks the error as handled, so the player does not go on to call its
 * completion listener.
 */
package app.media4;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import app.actions.EditorLauncher;

import com.qualaza.app.MainActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final Uri uri;
    public final MainActivity activity;

    public VideoErrorListener(Uri uri, MainActivity activity) {
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        MainActivity activity = this.activity;
        Uri uri = this.uri;
        Log.w("QualaZaShare", "player error what=" + what + " extra=" + extra + " for " + uri);
        // Error code -38 is only logged, and the player is kept with nothing shown.
        if (what == -38) {
            return true;
        }
        // References are cleared before release, so no field keeps pointing at a released player.
        if (activity.videoPlayer == mediaPlayer) {
            activity.videoPlayer = null;
        }
        if (activity.playerHolder.primaryPlayer == mediaPlayer) {
            activity.playerHolder.primaryPlayer = null;
        }
        if (activity.playerHolder.secondaryPlayer == mediaPlayer) {
            activity.playerHolder.secondaryPlayer = null;
        }
        try {
            mediaPlayer.release();
        } catch (Exception unused) {
        }
        EditorLauncher.setImageOnUi(uri, activity, "Не удалось открыть видео");
        return true;
    }
}
