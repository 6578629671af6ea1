/*
 * A Runnable that loads a preset's effect graph. It uses the cached graph when the stored stamp
 * equals a positive requested stamp; otherwise it downloads the preset, rewrites the graph and
 * stamp cache files, and parses the result. On failure it falls back to any cached graph, or else
 * passes the callback null and a translated error message. The callback's first argument is a
 * graph and the second an error.
 */
package app.ui;

import java.net.HttpURLConnection;

import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

import network.NodeRequest;

public final class PresetLoadTask implements Runnable {
    public final String graphId;
    public final double stamp;
    public final Function2 callback;

    public PresetLoadTask(String str, double d, Function2 callback) {
        this.graphId = str;
        this.stamp = d;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String gid = this.graphId;
        double up = this.stamp;
        Function2 cb = this.callback;
        String sf = "graph-" + gid + ".stamp";
        String gc = PresetStore.readCacheFile("graph-" + gid + ".json");
        String sc = PresetStore.readCacheFile(sf);
        Double parsed = sc != null ? p3.i_2.L(sc) : null;
        // With no stamp file, or a null parse result, s is -1.
        double s = parsed != null ? parsed.doubleValue() : -1.0d;
        // Use the cached graph when its stamp matches the requested one
        if (gc != null && up > 0.0d && s == up) {
            // A requested stamp of 0 or less always forces a download. A cached graph that fails
            // to parse also falls through to the network.
            try {
                cb.invoke(GraphJsonLoader.parseGraph(gc), null);
                return;
            } catch (Exception e) {
            }
        }
        String ep = EndpointSelector.INSTANCE.choose();
        NodeRequest sess = new NodeRequest(ep);
        try {
            HttpURLConnection connection = PresetStore.openConnection(ep, PresetStore.apiUrl(ep) + "/presets/" + gid);
            byte[] bytes;
            // The connection is disconnected even when reading throws.
            try {
                bytes = sess.read(connection);
            } finally {
                connection.disconnect();
            }
            JSONObject o = new JSONObject(new String(bytes, kotlin.text.Charsets.UTF_8));
            // Only the "graph" object is cached, not the whole response; a missing key throws into
            // the fallback branch.
            String gj = o.getJSONObject("graph").toString();
            PresetStore.writeCacheFile("graph-" + gid + ".json", gj);
            // A positive requested stamp is stored as given; otherwise the response's updated
            // value is stored. With no such value this is "0.0", which can never produce a cache
            // hit.
            String sv = String.valueOf(up > 0.0d ? up : o.optDouble("updated", 0.0d));
            PresetStore.writeCacheFile(sf, sv);
            cb.invoke(GraphJsonLoader.parseGraph(gj), null);
        } catch (Exception e2) {
            sess.fail();
            // The cached graph is used here even when its stamp is out of date.
            if (gc != null) {
                try {
                    cb.invoke(GraphJsonLoader.parseGraph(gc), null);
                    return;
                } catch (Exception e3) {
                }
            }
            cb.invoke(null, Translations.translate("Не удалось открыть эффект"));
        }
    }
}
