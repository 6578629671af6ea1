/*
 * Handles pinch gestures for one of two owners, selected by mode. In mode 0 the owner must be a
 * ShotViewer, and any other mode needs a MainActivity; the wrong type makes the cast throw. For
 * the viewer, a pinch starts only when the photo is ready. It cancels any running zoom animation,
 * applies each incremental factor to the current zoom, and at the end either snaps back to 1x or
 * loads a zoom texture. For the camera, the activity's pinch fields and zoomRatio are set during
 * the gesture, and the end time is recorded.
 */
package app.gallery;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import app.camera.AppHelper;
import app.ui.CameraZoomController;
import com.qualaza.app.MainActivity;

/**
 * Pinch-zoom listener. Mode 0 zooms the shot viewer ({@link ShotViewer});
 * any other mode drives the camera zoom of {@link MainActivity}.
 */
public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final int mode;
    public final KeyEvent.Callback owner;

    public ZoomListener(KeyEvent.Callback owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean onScaleBegin(@NonNull ScaleGestureDetector d) {
        // Returning false makes ScaleGestureDetector ignore the rest of this gesture, so no
        // onScale or onScaleEnd calls follow.
        switch (mode) {
            case 0 -> {
                ShotViewer viewer = (ShotViewer) owner;
                if (!ShotViewer.isPhotoReady(viewer)) return false;
                ValueAnimator a = viewer.zoomAnimator;
                // Stops a running zoom animation so it does not overwrite the zoom the fingers now
                // control.
                if (a != null) a.cancel();
                return true;
            }
            default -> {
                MainActivity activity = (MainActivity) owner;
                CameraZoomController controller = activity.cameraController;
                if (controller == null || !controller.hasZoomRange()) return false;
                // Both the shown zoom and the requested ratio start from the controller's
                // current ratio.
                activity.appliedZoom = activity.pinchZoom = controller.zoomRatio;
                activity.zoomTracking = true;
                activity.getZoomLabel().removeCallbacks(activity.hideZoomLabelTask);
                // The flag ensures that only one frame callback is posted for each pinch, even if
                // another pinch starts before the callback runs.
                if (!activity.zoomFrameScheduled) {
                    activity.zoomFrameScheduled = true;
                    Choreographer.getInstance().postFrameCallback(activity.zoomFrameCallback);
                }
                return true;
            }
        }
    }

    @Override
    public boolean onScale(@NonNull ScaleGestureDetector d) {
        switch (mode) {
            case 0 -> {
                ShotViewer viewer = (ShotViewer) owner;
                if (!ShotViewer.isPhotoReady(viewer)) return false;
                // Returning true makes the detector report a factor for each step, so the factor
                // is multiplied onto the current scale. Example: at 2.0 a factor of 1.05 asks for
                // 2.1.
                viewer.applyZoom(viewer.computeZoom(d.getScaleFactor() * viewer.zoom.scale,
                        d.getFocusX(), d.getFocusY()));
                return true;
            }
            default -> {
                MainActivity activity = (MainActivity) owner;
                CameraZoomController controller = activity.cameraController;
                if (controller == null) return false;
                m3.a_2 range = controller.getZoomRange();
                if (range == null) return false;
                // Only activity.pinchZoom is updated here. The ratio is passed to coerceInFloat
                // together with range.a and range.b, and nothing is sent to the controller in this
                // method.
                activity.pinchZoom = AppHelper.coerceInFloat(d.getScaleFactor() * activity.pinchZoom,
                        range.a, range.b);
                return true;
            }
        }
    }

    @Override
    public void onScaleEnd(@NonNull ScaleGestureDetector d) {
        switch (mode) {
            case 0 -> {
                ShotViewer viewer = (ShotViewer) owner;
                var z = viewer.zoom;
                // Snap almost-unzoomed states back to 1x.
                if (z.scale < 1.02f && z.scale != 1f) viewer.animateZoomTo(new Zoom());
                else if (z.isZoomed()) viewer.loadZoomTexture(viewer.zoom.scale);
            }
            default -> {
                MainActivity activity = (MainActivity) owner;
                activity.zoomTracking = false;
                // Uses uptime milliseconds, so the stored time does not jump when the wall clock
                // changes.
                activity.lastFrameTime = SystemClock.uptimeMillis();
            }
        }
    }
}
