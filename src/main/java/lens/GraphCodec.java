package lens;

import app.ui.EffectGraph;
import app.ui.LabelStyle;
import app.ui.NodeSpec;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a graph as the JSON that the editor sends and GraphJsonLoader.parseGraph reads:
 * {"version":15,"nodes":[{"id","type","inputs","params","bindings",...}],"output":id}.
 */
public abstract class GraphCodec {
    public static final int VERSION = 15;

    public static String encode(EffectGraph graph) {
        try {
            JSONArray nodes = new JSONArray();
            for (Object item : graph.nodes) {
                NodeSpec spec = (NodeSpec) item;
                JSONObject node = new JSONObject();
                node.put("id", spec.id);
                node.put("type", spec.type);
                node.put("inputs", new JSONArray(spec.inputs));
                JSONObject params = new JSONObject();
                for (Object e : spec.params.entrySet()) {
                    Map.Entry entry = (Map.Entry) e;
                    params.put((String) entry.getKey(), ((Number) entry.getValue()).doubleValue());
                }
                for (Object e : spec.texts.entrySet()) {
                    Map.Entry entry = (Map.Entry) e;
                    params.put((String) entry.getKey(), entry.getValue());
                }
                node.put("params", params);
                if (!spec.bindings.isEmpty()) {
                    JSONObject bindings = new JSONObject();
                    for (Object e : spec.bindings.entrySet()) {
                        Map.Entry entry = (Map.Entry) e;
                        LabelStyle binding = (LabelStyle) entry.getValue();
                        JSONObject b = new JSONObject();
                        b.put("chop", binding.fontFamily);
                        b.put("channel", binding.color);
                        b.put("mul", (double) binding.size);
                        if (binding.text != null) {
                            b.put("top", binding.text);
                        }
                        bindings.put((String) entry.getKey(), b);
                    }
                    node.put("bindings", bindings);
                }
                if (spec.caption != null) {
                    node.put("target", spec.caption);
                }
                if (!spec.camParams.isEmpty()) {
                    node.put("camParams", new JSONArray(spec.camParams));
                }
                nodes.put(node);
            }
            JSONObject root = new JSONObject();
            root.put("version", VERSION);
            root.put("nodes", nodes);
            root.put("output", graph.output);
            return root.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
