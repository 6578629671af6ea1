package com.qualaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Range;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraState;

import app.ui.CameraSettingsSheet;
import app.ui.NodeGraph;
import app.ui.Translations;
import app.ui.VisionRenderer;
import panel.CameraPanel;
import stubs.server.TestServer;

/** The camera jobs (A1, A4 to A8, A12), each from home through MainActivity's own wiring. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    @Rule public TestServer server = new TestServer();

    private MainActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        addCamera(manager, "0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera(manager, "1", CameraCharacteristics.LENS_FACING_FRONT);
    }

    private static void addCamera(CameraManager manager, String id, int facing) {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(chars);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1.0f, 8.0f));
        shadowOf(manager).addCamera(id, chars);
    }

    /** The view whose content description is the translated label. */
    private static View find(View view, String label) {
        if (label.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String label) {
        View view = find(activity.getWindow().getDecorView(), Translations.translate(label));
        assertNotNull(label, view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A touch event of one finger per x (all at y 500), each finger's id its index. */
    private static MotionEvent touch(int action, long time, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
        }
        return MotionEvent.obtain(0, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Presses the shutter and holds it for held. */
    private View hold(Duration held) {
        View shutter = activity.getShutterView();
        shutter.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 10));
        idle(held);
        return shutter;
    }

    /** Presses the shutter and lets go after held. */
    private void press(Duration held) {
        hold(held).dispatchTouchEvent(touch(MotionEvent.ACTION_UP, held.toMillis(), 10));
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app, opens the camera from home, and makes the renderer's surface as its GL thread would. */
    private void openCamera() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getRenderer().pendingGraph = null;
        click("Открыть камеру");
        activity.getRenderer().onSurfaceCreated(null, null);
        activity.getRenderer().onSurfaceChanged(null, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** One frame of the GL thread (Robolectric's GL answers every call). */
    private void drawFrame() {
        activity.getRenderer().onDrawFrame(null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLiveCameraOpensFromHomeWithTheEffectOnIt() {
        openCamera();
        assertEquals(0, activity.getCameraUi().getVisibility());
        assertEquals(8, activity.getHome().getVisibility());
        // The GL thread would compile the graph the camera screen gave the renderer: the camera node is drawn.
        NodeGraph graph = VisionRenderer.compile(activity.getRenderer().pendingGraph);
        assertTrue(graph.usesCamera);
        assertEquals("cam", graph.outputId);
        CameraInfo camera = activity.cameraController.camera.getCameraInfo();
        assertEquals(CameraCharacteristics.LENS_FACING_BACK, camera.getLensFacing());
        assertEquals(CameraState.Type.OPEN, camera.getCameraState().getValue().getType());
    }

    @Test
    public void theShutterTakesAPhotoAndWithTheTimerCountsDownFirst() throws Exception {
        openCamera();
        VisionRenderer renderer = activity.getRenderer();
        press(Duration.ofMillis(100));
        assertTrue(renderer.captureRequested);
        // The GL thread reads the output back for the request and hands its pixels to onPhoto.
        renderer.captureRequested = false;
        renderer.onPhoto.invoke(4, 2, ByteBuffer.allocateDirect(4 * 2 * 4));
        await(() -> activity.lastFrameThumb.getDrawable() != null);
        assertEquals("image/jpeg", activity.captureMimeType);
        assertEquals("content", activity.lastCaptureUri.getScheme());

        click("Настройки камеры");
        click("Таймер: 3 с");
        click("Настройки камеры");
        press(Duration.ofMillis(100));
        CameraPanel panel = activity.getCameraPanel();
        assertEquals("3", panel.timerLabel.getText().toString());
        assertFalse(renderer.captureRequested);
        idle(Duration.ofSeconds(3));
        assertEquals(8, panel.timerLabel.getVisibility());
        assertTrue(renderer.captureRequested);
    }

    @Test
    public void aPhotoAtTheSquareRatioIsSquare() throws Exception {
        openCamera();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), jpeg);
        click("Настройки камеры");
        click("Соотношение: 1:1");
        click("Настройки камеры");
        press(Duration.ofMillis(100));
        drawFrame();
        await(() -> activity.lastFrameThumb.getDrawable() != null);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // The camera's 1280x720 frame is cut to its middle square.
        assertEquals(720, photo.getWidth());
        assertEquals(720, photo.getHeight());
    }

    /** The device's H.264 encoder where Robolectric's codec has none: an input surface, and at the end of input the frames drawn into it as one sample. */
    @Implements(MediaCodec.class)
    public static class ShadowSurfaceEncoder extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            return new Surface(new SurfaceTexture(0));
        }

        @Implementation
        protected void signalEndOfInputStream() {
            native_queueInputBuffer(native_dequeueInputBuffer(0), 0, 2048, 0, 0);
            native_queueInputBuffer(native_dequeueInputBuffer(0), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    @Test
    @Config(shadows = ShadowSurfaceEncoder.class)
    public void holdingTheShutterRecordsAVideoAndOnlyASoundlessOneIsNoticed() throws Exception {
        // The device's part: EGL's no-surface handle, which Robolectric leaves unset, and the encoder.
        EGL14.EGL_NO_SURFACE = ReflectionHelpers.callConstructor(EGLSurface.class, ReflectionHelpers.ClassParameter.from(long.class, 0L));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(2048, 2048, (in, out) -> out.put(in)));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.RECORD_AUDIO");
        openCamera();
        drawFrame();
        String notice = Translations.translate("Видео записано без звука");
        assertFalse(ShadowToast.showedToast(notice));
        VisionRenderer renderer = activity.getRenderer();
        // Held, the shutter asks for the microphone once; refused, the GL thread starts a recording without sound.
        View shutter = hold(Duration.ofMillis(800));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.RECORD_AUDIO", request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        ShadowLooper.idleMainLooper();
        drawFrame();
        drawFrame();
        assertTrue(renderer.recorder.encoderReady);
        File video = renderer.recorder.outFile;
        assertFalse(ShadowToast.showedToast(notice));
        // Let go, the next frame ends the recording, which hands the microphone back; the video is kept.
        shutter.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 900, 10));
        ShadowLooper.idleMainLooper();
        drawFrame();
        assertNull(renderer.recorder);
        assertTrue(ShadowToast.showedToast(notice));
        await(() -> "video/mp4".equals(activity.captureMimeType));
        assertNotNull(activity.lastCaptureUri);
        assertFalse(video.exists());
    }

    /** A device's muxer that cannot finish the file it wrote: stop fails. */
    @Implements(MediaMuxer.class)
    public static class ShadowUnfinishedMuxer extends ShadowMediaMuxer {
        @Implementation
        protected static void nativeStop(long nativeObject) {
            throw new IllegalStateException("Failed to stop the muxer");
        }
    }

    @Test
    @Config(shadows = {ShadowSurfaceEncoder.class, ShadowUnfinishedMuxer.class})
    public void aTakeTheMuxerCannotFinishIsNotSavedAndIsReportedEmpty() throws Exception {
        EGL14.EGL_NO_SURFACE = ReflectionHelpers.callConstructor(EGLSurface.class, ReflectionHelpers.ClassParameter.from(long.class, 0L));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(2048, 2048, (in, out) -> out.put(in)));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.RECORD_AUDIO");
        openCamera();
        drawFrame();
        VisionRenderer renderer = activity.getRenderer();
        View shutter = hold(Duration.ofMillis(800));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        ShadowLooper.idleMainLooper();
        drawFrame();
        drawFrame();
        assertTrue(renderer.recorder.encoderReady);
        File video = renderer.recorder.outFile;
        // Let go; the next frame ends the recording and the muxer fails to finish the file.
        shutter.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 900, 10));
        ShadowLooper.idleMainLooper();
        drawFrame();
        assertNull(renderer.recorder);
        String empty = Translations.translate("Запись пустая");
        await(() -> empty.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(video.exists());
        assertNull(activity.lastCaptureUri);
        assertFalse(ShadowToast.showedToast(Translations.translate("Видео записано без звука")));
    }

    @Test
    public void theSwapButtonSwitchesBetweenTheBackAndFrontLens() {
        openCamera();
        click("Переключить камеру");
        CameraInfo front = activity.cameraController.camera.getCameraInfo();
        assertEquals(CameraCharacteristics.LENS_FACING_FRONT, front.getLensFacing());
        assertEquals(CameraState.Type.OPEN, front.getCameraState().getValue().getType());
        click("Переключить камеру");
        assertEquals(CameraCharacteristics.LENS_FACING_BACK, activity.cameraController.camera.getCameraInfo().getLensFacing());
        assertEquals(CameraState.Type.CLOSED, front.getCameraState().getValue().getType());
    }

    @Test
    public void withoutTheAskedLensTheOtherOpensAndWithoutAnyTheUserIsTold() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).removeCamera("0");
        openCamera();
        assertEquals(CameraCharacteristics.LENS_FACING_FRONT, activity.cameraController.camera.getCameraInfo().getLensFacing());
        shadowOf(manager).removeCamera("1");
        click("Переключить камеру");
        assertNull(activity.cameraController);
        assertEquals(Translations.translate("Не удалось открыть камеру"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCameraPermissionItIsAskedForAndTheCameraOpensOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        openCamera();
        assertNull(activity.cameraController);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        ShadowLooper.idleMainLooper();
        assertEquals(CameraState.Type.OPEN, activity.cameraController.camera.getCameraInfo().getCameraState().getValue().getType());
    }

    @Test
    public void aPinchZoomsTheCamera() {
        openCamera();
        View gl = activity.getGlView();
        gl.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 300));
        gl.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 300, 500));
        for (int i = 1; i <= 5; i++) {
            gl.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + 20 * i, 300 - 40 * i, 500 + 40 * i));
        }
        gl.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100, 700));
        gl.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 210, 100));
        idle(Duration.ofSeconds(3));
        float zoom = activity.cameraController.camera.getCameraInfo().getZoomState().getValue().getZoomRatio();
        assertTrue("zoom " + zoom, zoom > 2.0f);
        assertEquals(String.format(Locale.US, "%.1f×", zoom), activity.getZoomLabel().getText().toString());
    }

    @Test
    public void theSettingsPanelKeepsItsSettingsAndAppliesThem() {
        openCamera();
        click("Настройки камеры");
        CameraPanel panel = activity.getCameraPanel();
        assertTrue(panel.isOpen());
        CameraSettingsSheet sheet = panel.content;
        assertTrue(sheet.flashToggle.isEnabled());
        sheet.flashToggle.performClick();
        click("Соотношение: 1:1");
        click("Файл: Вписать");
        sheet.rotateToggle.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.getPrefs().getBoolean("torch", false));
        assertEquals("1:1", panel.getPrefs().getString("camRatio", null));
        assertTrue(panel.getPrefs().getBoolean("camFileFit", false));
        assertTrue(panel.getPrefs().getBoolean("camFileTurn", false));
        VisionRenderer renderer = activity.getRenderer();
        assertEquals(1.0f, renderer.filePreset, 0.0f);
        assertTrue(renderer.fitFile);
        assertEquals(3, renderer.fileTurn);
        // The torch stays on across a lens switch: the newly bound back camera takes it as it opens.
        click("Переключить камеру");
        click("Переключить камеру");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QualaZaCamera")) {
            assertFalse(item.msg, item.msg.endsWith("Camera is not active."));
        }
    }

    @Test
    public void inEnglishTheCameraScreensMessagesAreEnglish() {
        RuntimeEnvironment.getApplication().getSharedPreferences("qualaza", 0).edit().putString("lang", "en").commit();
        // A video shared at start that no player opens.
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://org.example.files/broken.mp4"));
        activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        click("Открыть камеру");
        activity.getRenderer().onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Could not open the video", ShadowToast.getTextOfLatestToast());
        click("Последний кадр — нажмите, чтобы открыть, удерживайте, чтобы поделиться");
        assertEquals("Take a photo or video first", ShadowToast.getTextOfLatestToast());
        click("Настройки камеры");
        assertNotNull(find(activity.getWindow().getDecorView(), "Timer: 3 s"));
    }

    @Test
    public void theCloseButtonGoesBackHomeAndLetsTheCameraGo() {
        openCamera();
        click("Закрыть камеру");
        assertEquals(0, activity.getHome().getVisibility());
        assertEquals(8, activity.getCameraUi().getVisibility());
        assertEquals(4, activity.getGlView().getVisibility());
        assertFalse(activity.cameraRunning);
    }
}
