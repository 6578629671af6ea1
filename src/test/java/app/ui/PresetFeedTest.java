package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import network.NodeRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresetFeedTest {
    @Rule public TestServer server = new TestServer();
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** Publishes an effect the way the editor page does: PUT /presets/<id> with its graph and thumbnail. */
    private static void publish(String base, String id, String name) throws Exception {
        Bitmap thumb = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JSONObject body = new JSONObject("{\"graph\":{\"nodes\":[{\"id\":\"blur1\",\"type\":\"blur\"}]}}")
                .put("name", name)
                .put("thumb", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/qualaza/api/presets/" + id).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void feedEntryBringsItsGraphAndThumbnail() throws Exception {
        String base = TestServer.base();
        publish(base, "glow1", "Glow");
        EndpointSelector.INSTANCE.load(RuntimeEnvironment.getApplication());
        PresetStore.directory = folder.newFolder("library");

        HttpURLConnection list = PresetStore.openConnection(base, PresetStore.apiUrl(base) + "/presets");
        ArrayList<EffectItem> feed = PresetStore.parseList(new String(new NodeRequest(base).read(list), StandardCharsets.UTF_8));
        EffectItem glow = null;
        for (EffectItem item : feed) {
            if (item.id.equals("glow1")) {
                glow = item;
            }
        }
        assertNotNull(glow);
        assertEquals("Glow", glow.name);
        assertEquals(1, glow.nodeCount);

        // Picking it for the camera needs its graph on the device.
        PresetStore.syncGraphs(base, feed);
        JSONObject graph = new JSONObject(PresetStore.readCacheFile("graph-glow1.json"));
        assertEquals("blur1", graph.getJSONArray("nodes").getJSONObject(0).getString("id"));
        assertEquals(String.valueOf(glow.updatedAt), PresetStore.readCacheFile("graph-glow1.stamp"));

        AtomicReference<BitmapResult> thumb = new AtomicReference<>();
        PresetStore.requestThumb(PresetStore.apiUrl(base) + "/presets/glow1/thumb", glow.updatedAt, 32, 24, r -> {
            thumb.set(r);
            return kotlin.Unit.INSTANCE;
        });
        long until = System.currentTimeMillis() + 20000;
        while (thumb.get() == null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(thumb.get().bitmap);
        assertEquals(32, thumb.get().bitmap.getWidth());
        assertFalse(thumb.get().mirrored);
        assertNotNull(PresetStore.getThumbCache().get(PresetStore.thumbKey("glow1", glow.updatedAt, 32, 24)));
    }

    @Test
    public void missingThumbnailIsNotRetried() throws Exception {
        String base = TestServer.base();
        EndpointSelector.INSTANCE.load(RuntimeEnvironment.getApplication());
        PresetStore.directory = folder.newFolder("library");
        // 404: the server has no such effect, so asking again would not help.
        BitmapResult r = PresetStore.INSTANCE.fetchThumb(PresetStore.apiUrl(base) + "/presets/none/thumb", "none", 1.0, 32, 32, null);
        assertNull(r.bitmap);
        assertFalse(r.mirrored);
    }
}
