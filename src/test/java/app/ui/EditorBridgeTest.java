package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qualaza.app.MainActivity;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.TestServer;

/** The effect editor: its page through the asset loader, and the page's calls to QualaZaNative. */
@RunWith(RobolectricTestRunner.class)
public class EditorBridgeTest {
    @Rule public TestServer server = new TestServer();

    static final String PAGE = "https://appassets.androidplatform.net/assets/editor/index.html?lang=ru";

    /** Home's "create an effect": the editor opens over the camera. */
    private static MainActivity openEditor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(activity.getHome(), "Создать эффект").performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static View find(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription())) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String asset(String path) throws Exception {
        try (InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void createOnHomeLoadsTheEditorPageThroughTheAssetLoader() throws Exception {
        MainActivity activity = openEditor();
        WebView web = activity.getWebView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.getCameraUi().getVisibility());
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastEvaluatedJavascript().contains("QualaZaEditor.newGraph()"));
        WebResourceResponse page = shadow.getWebViewClient().shouldInterceptRequest(web, lens.AssetWebViewClientTest.get(PAGE));
        assertEquals("text/html", page.getMimeType());
        String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(asset("editor/index.html"), html);
    }

    @Test
    public void thePagesCallsReachTheAppWhichAnswersThroughQualaZaEditor() throws Exception {
        MainActivity activity = openEditor();
        ShadowWebView shadow = shadowOf(activity.getWebView());
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("QualaZaNative");
        VisionRenderer renderer = activity.getRenderer();

        activity.getSharedPreferences("qualaza", 0).edit().putBoolean("pendingIdentityWipe", true).commit();
        bridge.onEditorReady();
        assertEquals("window.QualaZaEditor && QualaZaEditor.forgetAccount && QualaZaEditor.forgetAccount()",
                shadow.getLastEvaluatedJavascript());
        assertFalse(activity.getSharedPreferences("qualaza", 0).contains("pendingIdentityWipe"));

        // The graph the page hands over is decoded and goes to the renderer.
        bridge.onGraph(asset("templates/glitch.json"));
        assertNotNull(renderer.pendingGraph);
        assertEquals(activity.editedGraph, renderer.pendingGraph);
        // The GL thread compiles it on its next frame; a parameter moved on the page is evaluated.
        renderer.currentGraph = VisionRenderer.compile(renderer.pendingGraph);
        NodeDescriptor shift = (NodeDescriptor) renderer.currentGraph.index.get("rgbshift1");
        bridge.onParam("rgbshift1", "amount", "12.5");
        assertEquals(12.5f, VisionRenderer.evalParam(renderer.currentGraph, shift, "amount"), 0.0f);
        assertTrue(renderer.dirty.get());

        // A cover asked for: the renderer reads the next frame back, and the page gets it as a JPEG.
        bridge.requestThumb();
        assertTrue(renderer.previewCaptureRequested);
        renderer.onVideoSaved.invoke(4, 2, ByteBuffer.allocateDirect(4 * 2 * 4));
        long until = System.currentTimeMillis() + 10000;
        while (!shadow.getLastEvaluatedJavascript().startsWith("window.__nlThumb") && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("window.__nlThumb && window.__nlThumb('data:image/jpeg;base64,"));

        bridge.closeEditor();
        assertEquals(View.GONE, activity.getWebView().getVisibility());
        assertFalse(activity.editorMode);
        // Once the editor is closed, a late graph from the page changes nothing.
        Object shown = renderer.pendingGraph;
        bridge.onGraph(asset("templates/noise.json"));
        assertEquals(shown, renderer.pendingGraph);
    }

    @Test
    public void eachTemplateOfTheCatalogIsAGraphTheAppDecodes() throws Exception {
        for (Object entry : EffectCatalog.effects) {
            FilterInfo template = (FilterInfo) entry;
            String json = asset("templates/" + template.id + ".json");
            EffectGraph graph = GraphJsonLoader.parseGraph(json);
            // The catalog's node count is what the template tile shows.
            assertEquals(template.id, template.count, graph.nodes.size());
            assertEquals(template.id, new JSONObject(json).getString("output"), VisionRenderer.compile(graph).outputId);
            for (Object node : graph.nodes) {
                String type = ((NodeSpec) node).type;
                assertTrue(template.id + ": " + type, type.equals("camera") || EffectRegistry.effectsByName.containsKey(type)
                        || type.startsWith("chop:") && EffectRegistry.chopsByName.containsKey(type.substring(5)));
            }
            try (InputStream image = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("templates/" + template.id + ".jpg")) {
                assertNotNull(template.id, BitmapFactory.decodeStream(image));
            }
        }
    }
}
