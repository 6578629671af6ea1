package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphEvaluationTest {

    @Test
    public void templateGraphIsDecodedCheckedAndEvaluatedForAFrame() throws Exception {
        String json;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("templates/glitch.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // A Wave CHOP drives the RGB shift's amount, bound as the editor sends it.
        JSONObject root = new JSONObject(json);
        JSONArray nodes = root.getJSONArray("nodes");
        nodes.put(new JSONObject("{\"id\":\"wave1\",\"type\":\"chop:lfo\",\"inputs\":[],"
                + "\"params\":{\"rate\":1,\"amp\":2,\"offset\":0,\"phase\":0,\"shape\":0}}"));
        nodes.getJSONObject(1).put("bindings", new JSONObject("{\"amount\":{\"chop\":\"wave1\",\"channel\":0,\"mul\":5}}"));
        json = root.toString();
        NodeGraph graph = VisionRenderer.compile(GraphJsonLoader.parseGraph(json));
        assertEquals("vhs1", graph.outputId);
        NodeDescriptor shift = (NodeDescriptor) graph.index.get("rgbshift1");
        // Before any frame the bound param reads the CHOP's zero.
        assertEquals(0.0f, VisionRenderer.evalParam(graph, shift, "amount"), 0.0f);
        VisionRenderer.evaluateChops(graph, new FrameContext(0.25f, 0.016f, 0.0f, new float[0]));
        float wave = ((NodeDescriptor) graph.index.get("wave1")).sizes[0];
        assertTrue(wave != 0.0f);
        assertEquals(wave * 5.0f, VisionRenderer.evalParam(graph, shift, "amount"), 1e-6f);
        assertEquals(0.0f, VisionRenderer.evalParam(graph, shift, "angle"), 0.0f);
    }

    @Test
    public void aLimitNodeOfAnOlderFileKeepsItsSourceWhenItIsSplit() throws Exception {
        // Version 13 kept quantize and limit in one "limit" node; loading splits it.
        EffectGraph graph = GraphJsonLoader.parseGraph("{\"version\":13,\"nodes\":["
                + "{\"id\":\"cam\",\"type\":\"camera\",\"inputs\":[],\"params\":{}},"
                + "{\"id\":\"lim1\",\"type\":\"limit\",\"inputs\":[\"cam\"],\"params\":{\"qval\":1,\"limit\":1}},"
                + "{\"id\":\"lim2\",\"type\":\"limit\",\"inputs\":[\"lim1\"],\"params\":{\"qval\":0,\"limit\":2}}],"
                + "\"output\":\"lim2\"}");
        assertEquals("lim2", graph.output);
        assertEquals(4, graph.nodes.size());
        NodeSpec quantize = (NodeSpec) graph.nodes.get(1);
        NodeSpec limit = (NodeSpec) graph.nodes.get(2);
        NodeSpec onlyLimit = (NodeSpec) graph.nodes.get(3);
        assertEquals("quantizetop", quantize.type);
        assertEquals(Arrays.asList("cam"), quantize.inputs);
        assertEquals("lim1", limit.id);
        assertEquals(Arrays.asList(quantize.id), limit.inputs);
        assertEquals("lim2", onlyLimit.id);
        assertEquals(Arrays.asList("lim1"), onlyLimit.inputs);
    }

    @Test(expected = JSONException.class)
    public void nodeWithoutTypeIsRefused() throws Exception {
        GraphJsonLoader.parseGraph("{\"version\":15,\"nodes\":[{\"id\":\"cam\",\"inputs\":[]}],\"output\":\"cam\"}");
    }
}
