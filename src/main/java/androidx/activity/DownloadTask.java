/*
 * Kind 26 (EffectItemClickListener, "delete" on an own effect): DELETE /presets/<id> on the chosen
 * API base, run off the UI thread. The callback gets TRUE when the server answered 2xx, FALSE on
 * any other status or when the request failed.
 */
package androidx.activity;

import java.net.HttpURLConnection;

import app.ui.EndpointSelector;
import app.ui.PresetStore;

public final class DownloadTask implements Runnable {
    public final String id;
    public final int kind;
    public final g3.Function1 callback;

    public DownloadTask(String id, int kind, g3.Function1 callback) {
        this.id = id;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String base = EndpointSelector.INSTANCE.choose();
        boolean deleted;
        try {
            HttpURLConnection connection = PresetStore.openConnection(base, PresetStore.apiUrl(base) + "/presets/" + id);
            connection.setRequestMethod("DELETE");
            int code = connection.getResponseCode();
            connection.disconnect();
            deleted = code >= 200 && code < 300;
        } catch (Exception e) {
            deleted = false;
        }
        callback.invoke(Boolean.valueOf(deleted));
    }
}
