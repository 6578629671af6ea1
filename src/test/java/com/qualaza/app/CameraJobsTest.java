package com.qualaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraState;

import app.ui.NodeGraph;
import app.ui.Translations;
import app.ui.VisionRenderer;
import stubs.server.TestServer;

/** The camera jobs (A1, A4 to A8, A12), each from home through MainActivity's own wiring. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    @Rule public TestServer server = new TestServer();

    private MainActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        addCamera(manager, "0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera(manager, "1", CameraCharacteristics.LENS_FACING_FRONT);
    }

    private static void addCamera(CameraManager manager, String id, int facing) {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(chars);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK);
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

    /** Starts the app, opens the camera from home, and gives the renderer's camera texture as its GL thread would. */
    private void openCamera() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getRenderer().pendingGraph = null;
        click("Открыть камеру");
        activity.getRenderer().onEvent.invoke(new SurfaceTexture(1));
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
}
