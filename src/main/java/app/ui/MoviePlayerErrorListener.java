/*
 * Handles a MediaPlayer error for one node: it logs the error codes and URI and removes the node's
 * session, but only if playersById still maps the node to this same player.
 */
package app.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.qualaza.app.MainActivity;

public final class MoviePlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final String nodeId;
    public final Uri uri;
    public final MainActivity activity;

    public MoviePlayerErrorListener(Uri uri, MainActivity activity, String nodeId) {
        super();
        this.nodeId = nodeId;
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        String nodeId = this.nodeId;
        Log.w("QualaZaMovie", "node " + nodeId + ": player error " + what + "/" + extra + " for " + this.uri);
        // drop the session only while the failing player is still the node's current one
        if (this.activity.playersById.get(nodeId) == player) {
            this.activity.sessionsById.remove(nodeId);
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
