package app.text;

import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.core.content.ContextCompat;

import app.ui.CameraZoomController;

/**
 * Answers the preview's surface request with the Surface over the renderer's texture. The camera
 * asks again each time it reopens, so the Surface is released only once its controller has been
 * replaced; the texture stays with the renderer.
 */
public final class PreviewSurfaceProvider implements Preview.SurfaceProvider {
    public final Surface surface;
    public final CameraZoomController controller;

    public PreviewSurfaceProvider(Surface surface, CameraZoomController controller) {
        this.surface = surface;
        this.controller = controller;
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest request) {
        request.provideSurface(surface, ContextCompat.getMainExecutor(controller.context), result -> {
            if (controller.context.cameraController != controller) {
                result.getSurface().release();
            }
        });
    }
}
