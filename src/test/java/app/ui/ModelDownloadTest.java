package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.server.TestServer;

/** A vision node's model: asked for by the camera's renderer, fetched from dist/models/ and checked. */
@RunWith(RobolectricTestRunner.class)
public class ModelDownloadTest {
    @Rule public TestServer server = new TestServer();

    @Test
    public void aBackgroundNodeAsksForItsModelAndAServedFileWithAnotherHashIsRefused() throws Exception {
        Path model = TestServer.dist().resolve("models/selfie_segmenter.tflite");
        Files.writeString(model, "a segmenter that is not the published one");
        String name = HomeJobsTest.unique("Bg");
        HomeJobsTest.call("PUT", "/presets/" + name, null, new JSONObject().put("name", name).put("author", "Keyer")
                .put("graph", new JSONObject("{\"nodes\":[{\"id\":\"cam\",\"type\":\"camera\"},"
                        + "{\"id\":\"bg\",\"type\":\"background\",\"inputs\":[\"cam\"]}],\"output\":\"bg\"}")).toString());
        MainActivity activity = HomeJobsTest.start();
        HomeJobsTest.tap(HomeJobsTest.await(() -> HomeJobsTest.described(activity.getHome(), "Эффект " + name), name), "Эффект " + name);
        HomeJobsTest.tap(activity.getHome(), "Открыть камеру");
        JsBridge bridge = (JsBridge) shadowOf(activity.getWebView()).getJavascriptInterface("QualaZaNative");
        assertEquals("модель ещё не запускалась", bridge.visionStatus("segment"));
        // GL does not run here: the renderer's surface is made and its frames drawn as its GL thread would.
        VisionRenderer renderer = activity.getRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        String refused = "не работает: модель не скачалась, попробую снова";
        HomeJobsTest.await(() -> {
            renderer.onDrawFrame(null);
            return refused.equals(bridge.visionStatus("segment")) ? activity.getHome() : null;
        }, refused);
        String arrived = "model selfie_segmenter.tflite arrived " + Files.size(model) + " bytes";
        assertTrue(ShadowLog.getLogsForTag("QualaZa").stream().anyMatch(item -> item.msg.startsWith(arrived)));
        File dest = Vision.modelFile(activity, "segment");
        assertFalse(dest.exists());
        assertFalse(new File(dest.getParentFile(), dest.getName() + ".part").exists());
    }
}
