package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The editor page's calls that JsBridge hands to the UI thread, chosen by kind: 0 closes the tabs
 * of a hidden author, 1 switches the movie scope, 2 picks a movie file for a node, 3 opens the
 * sign-in page, 4 carries the movie files of another scope into the current one, 5 opens a link.
 * Kinds 1 and 4 take the text first and the bridge second; the others the bridge first.
 */
public final class BridgeAction implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public BridgeAction(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean textFirst = kind == 1 || kind == 4;
        MainActivity activity = ((JsBridge) (textFirst ? second : first)).activity;
        String text = (String) (textFirst ? first : second);
        switch (kind) {
            case 0:
                OpenedTabs.closeTabsByAuthor(activity, text);
                return;
            case 1:
                MovieClips.switchScope(activity, text, null);
                return;
            case 2:
                // onMoviePicked attaches the picked file to this node.
                activity.pendingMovieNode = text;
                activity.moviePickerLauncher.launch(null);
                return;
            case 3:
                activity.getAccountPages().pushPage(new AccountPage(activity.getAccountPages(), text));
                return;
            case 4: {
                // "movie:<scope>:<node>" entries of the other scope are copied under the current one.
                if (text.equals(activity.graphName)) {
                    return;
                }
                SharedPreferences prefs = activity.getSharedPreferences("qualaza", 0);
                String prefix = "movie:" + text + ":";
                SharedPreferences.Editor editor = prefs.edit();
                ArrayList<String> nodeIds = new ArrayList<>();
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof String) {
                        String nodeId = entry.getKey().substring(prefix.length());
                        editor.putString(activity.movieKey(nodeId), (String) entry.getValue());
                        nodeIds.add(nodeId);
                    }
                }
                editor.apply();
                MovieClips.refreshNodes(activity, nodeIds);
                return;
            }
            default:
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(text)));
                } catch (ActivityNotFoundException e) {
                    Log.w("QualaZa", "no app opens " + text);
                }
                return;
        }
    }
}
