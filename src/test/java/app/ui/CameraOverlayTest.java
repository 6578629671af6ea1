package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.view.MotionEvent;
import android.view.View;

import com.qualaza.app.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lens.EffectStrip;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.TestServer;

/** The camera overlay that MainActivity builds: its effect strip, carousel, shutter and gestures. */
@RunWith(RobolectricTestRunner.class)
public class CameraOverlayTest {
    @Rule public TestServer server = new TestServer();

    static final String GLOW = "{\"nodes\":[{\"id\":\"cam\",\"type\":\"camera\"},"
            + "{\"id\":\"blur1\",\"type\":\"blur\",\"inputs\":[\"cam\"],\"params\":{\"radius\":2},\"camParams\":[\"radius\"]}],\"output\":\"blur1\"}";

    /** Home's "open camera". */
    private static MainActivity openCamera() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditorBridgeTest.find(activity.getHome(), "Открыть камеру").performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(Duration duration) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(duration);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String graphOf(MainActivity activity) {
        EffectGraph graph = activity.getRenderer().pendingGraph;
        return graph == null ? "" : ((NodeSpec) graph.nodes.get(graph.nodes.size() - 1)).id;
    }

    /** The id of the effect published last (the server outlives a test, an author its own ids). */
    private String glow;

    /** Publishes an effect as the editor does, opens the camera and rests the strip on it. */
    private MainActivity openGlow() throws Exception {
        glow = "glow" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.base() + "/qualaza/api/presets/" + glow).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("name", "Glow").put("graph", new JSONObject(GLOW)).toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        MainActivity activity = openCamera();
        EffectStrip strip = activity.getEffectStrip();
        until(() -> strip.items.size() > 1);
        // A swipe to the left on the band beside the shutter brings the next entry in.
        float x = (strip.getWidth() + strip.shutter.getRight()) / 2.0f;
        touch(strip, MotionEvent.ACTION_DOWN, x, strip.getHeight() / 2.0f);
        touch(strip, MotionEvent.ACTION_UP, x - strip.getWidth() / 3.0f, strip.getHeight() / 2.0f);
        assertEquals(1, strip.selected);
        until(() -> graphOf(activity).equals("blur1"));
        return activity;
    }

    @Test
    public void restingTheStripOnAnEffectAppliesItAndASwipeUpMovesItsParameter() throws Exception {
        MainActivity activity = openGlow();
        assertTrue(activity.carouselItems.contains(glow));
        assertTrue(activity.camPill.getHasParams());
        // A swipe up over the preview raises the parameter the pill shows: 132 dp is half its range.
        CameraOverlay overlay = activity.getCameraOverlay();
        float density = overlay.getResources().getDisplayMetrics().density;
        BoundsRect preview = overlay.computeLayout(overlay.getWidth(), overlay.getHeight()).preview;
        float x = (preview.left + preview.width / 2) * density;
        float y = (preview.top + preview.bottom()) / 2 * density;
        touch(overlay, MotionEvent.ACTION_DOWN, x, y);
        touch(overlay, MotionEvent.ACTION_MOVE, x, y - 20 * density);
        touch(overlay, MotionEvent.ACTION_MOVE, x, y - 152 * density);
        touch(overlay, MotionEvent.ACTION_UP, x, y - 152 * density);
        ShadowLooper.idleMainLooper();
        NodeGraph graph = VisionRenderer.compile(activity.getRenderer().pendingGraph);
        assertEquals(7.0f, VisionRenderer.evalParam(graph, (NodeDescriptor) graph.index.get("blur1"), "radius"), 0.0f);
    }

    @Test
    public void theCarouselPicksAnOpenedEffectAndItsPlusOpensTheEditor() throws Exception {
        MainActivity activity = openGlow();
        EffectCarousel carousel = activity.getCarousel();
        // Back to the strip's "no effect" entry: the camera shows the plain graph again.
        EffectStrip strip = activity.getEffectStrip();
        float x = strip.shutter.getLeft() / 2.0f;
        touch(strip, MotionEvent.ACTION_DOWN, x, strip.getHeight() / 2.0f);
        touch(strip, MotionEvent.ACTION_UP, x, strip.getHeight() / 2.0f);
        ShadowLooper.idleMainLooper();
        assertFalse(graphOf(activity).equals("blur1"));
        carousel.row.getChildAt(carousel.indexOfName(glow)).performClick();
        idle(Duration.ofMillis(300));
        assertEquals(glow, carousel.getSelectedId());
        assertEquals("blur1", graphOf(activity));

        carousel.row.getChildAt(0).performClick();
        idle(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, activity.getWebView().getVisibility());
        assertEquals(EditorBridgeTest.PAGE, shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertTrue(shadowOf(activity.getWebView()).getLastEvaluatedJavascript().contains("QualaZaEditor.newGraph()"));
    }

    @Test
    public void aShutterTapAsksTheRendererForAPhotoAtOnceOrAfterTheTimer() throws Exception {
        MainActivity activity = openCamera();
        ShutterButton shutter = activity.getShutterView();
        touch(shutter, MotionEvent.ACTION_DOWN, 10, 10);
        touch(shutter, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(activity.getRenderer().captureRequested);

        activity.getRenderer().captureRequested = false;
        activity.getCameraPanel().getPrefs().edit().putInt("camTimer", 3).commit();
        touch(shutter, MotionEvent.ACTION_DOWN, 10, 10);
        touch(shutter, MotionEvent.ACTION_UP, 10, 10);
        idle(Duration.ofMillis(2500));
        assertFalse(activity.getRenderer().captureRequested);
        idle(Duration.ofMillis(700));
        assertTrue(activity.getRenderer().captureRequested);
    }

    @Test
    public void aSwipeUpFromTheBandReturnsHome() throws Exception {
        MainActivity activity = openCamera();
        CameraOverlay overlay = activity.getCameraOverlay();
        float density = overlay.getResources().getDisplayMetrics().density;
        BoundsRect panel = overlay.computeLayout(overlay.getWidth(), overlay.getHeight()).panel;
        float x = (panel.left + 8) * density;
        float y = (panel.bottom() - 8) * density;
        touch(overlay, MotionEvent.ACTION_DOWN, x, y);
        touch(overlay, MotionEvent.ACTION_MOVE, x, y - 40 * density);
        touch(overlay, MotionEvent.ACTION_MOVE, x, y - activity.getHome().getHeight() / 2.0f);
        assertEquals(View.VISIBLE, activity.getHome().getVisibility());
        touch(overlay, MotionEvent.ACTION_UP, x, y - activity.getHome().getHeight() / 2.0f);
        idle(Duration.ofMillis(300));
        assertEquals(View.GONE, activity.getCameraUi().getVisibility());
        assertFalse(activity.cameraRunning);
    }

    /** Two fingers on the preview, span pixels apart. */
    private static void pinch(View view, int action, float span) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            coords[i].x = 160;
            coords[i].y = 240 + (i == 0 ? -span : span) / 2;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDoubleTapRetriesTheCameraAndAPinchZoomsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = openGlow();
        // The GL thread hands over the camera's texture; with no camera on the device the start fails.
        activity.getRenderer().onEvent.invoke(new SurfaceTexture(0));
        until(() -> activity.cameraTexture != null && activity.cameraController == null);

        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics characteristics = Shadow.extract(back);
        characteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        characteristics.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1.0f, 8.0f));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", back);
        CameraOverlay overlay = activity.getCameraOverlay();
        BoundsRect preview = overlay.computeLayout(overlay.getWidth(), overlay.getHeight()).preview;
        float density = overlay.getResources().getDisplayMetrics().density;
        for (int tap = 0; tap < 2; tap++) {
            touch(overlay, MotionEvent.ACTION_DOWN, (preview.left + 20) * density, (preview.top + 20) * density);
            touch(overlay, MotionEvent.ACTION_UP, (preview.left + 20) * density, (preview.top + 20) * density);
        }
        until(() -> activity.cameraController != null && activity.cameraController.hasZoomRange());

        // Frames come every 16 ms, as on a device (the zoom's frame callback reposts itself while pinching).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        View gl = activity.getGlView();
        touch(gl, MotionEvent.ACTION_DOWN, 160, 140);
        pinch(gl, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
        pinch(gl, MotionEvent.ACTION_MOVE, 300);
        pinch(gl, MotionEvent.ACTION_MOVE, 600);
        assertEquals(2.0f, activity.pinchZoom, 1e-4f);
        // While the fingers stay, each frame eases the preview, the camera and the label towards it.
        for (int frame = 0; frame < 30; frame++) {
            idle(Duration.ofMillis(16));
        }
        float zoom = activity.getRenderer().zoom;
        assertTrue(zoom > 1.3f && zoom <= 2.0f);
        assertEquals(zoom, activity.cameraController.zoomRatio, zoom * 0.01f);
        assertEquals(String.format(java.util.Locale.US, "%.1f\u00d7", zoom).replace(".0", ""), activity.getZoomLabel().getText().toString());
        // The fingers lift: the frames stop once the zoom has settled.
        pinch(gl, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 600);
        idle(Duration.ofMillis(2000));
        assertFalse(activity.zoomTracking);
        assertFalse(activity.zoomFrameScheduled);
    }
}
