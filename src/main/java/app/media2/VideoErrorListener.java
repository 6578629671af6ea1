/*
 * Logs player errors for a node and drops its sessionsById entry when the failing player is still
 * the one registered for that node.
 */
package app.media2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.qualaza.app.MainActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final String nodeId;
    public final Uri uri;
    public final MainActivity activity;

    public VideoErrorListener(Uri uri, MainActivity act, String nid) {
        this.nodeId = nid;
        this.uri = uri;
        this.activity = act;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("QualaZaMovie", "node " + this.nodeId + ": player error " + what + "/" + extra + " for " + this.uri);
        // An error from a replaced player leaves the newer entry alone. Returning true in both
        // cases marks the error as handled, so MediaPlayer does not then call its completion
        // listener.
        if (this.activity.playersById.get(this.nodeId) == mediaPlayer) {
            this.activity.sessionsById.remove(this.nodeId);
            return true;
        }
        return true;
    }
}
