/*
 * Handles pinch zoom by keeping the activity's zoom fields in step with a ScaleGestureDetector. A
 * gesture starts only when the camera controller has a zoom range; it seeds pinchZoom from the
 * current zoomRatio and schedules one frame callback. Each scale event multiplies pinchZoom, and
 * the end clears zoomTracking and stamps lastFrameTime. The camera itself is not touched here.
 */
package app.ui;

import android.os.SystemClock;
import android.view.Choreographer;
import android.view.ScaleGestureDetector;

import com.qualaza.app.MainActivity;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final MainActivity activity;

    public ZoomScaleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector d) {
        MainActivity activity = this.activity;
        CameraZoomController cameraZoomController = activity.cameraController;
        if (cameraZoomController == null) {
            return false;
        }
        m3.a_2 zoomRange = cameraZoomController.getZoomRange();
        if (zoomRange == null) {
            return false;
        }
        // pinchZoom 2.0 with scale factor 1.1 gives 2.2, which is passed to h0.h_2.e with the
        // range's a and b.
        activity.pinchZoom = h0.h_2.e(activity.pinchZoom * d.getScaleFactor(), Float.valueOf(zoomRange.a).floatValue(), Float.valueOf(zoomRange.b).floatValue());
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector d) {
        MainActivity activity = this.activity;
        CameraZoomController cameraZoomController = activity.cameraController;
        if (cameraZoomController == null || !cameraZoomController.hasZoomRange()) {
            return false;
        }
        activity.appliedZoom = cameraZoomController.zoomRatio;
        activity.pinchZoom = activity.appliedZoom;
        activity.zoomTracking = true;
        activity.getZoomLabel().removeCallbacks(activity.hideZoomLabelTask);
        // The flag keeps a later gesture from posting a duplicate frame callback.
        if (!activity.zoomFrameScheduled) {
            activity.zoomFrameScheduled = true;
            Choreographer.getInstance().postFrameCallback(activity.zoomFrameCallback);
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector d) {
        this.activity.zoomTracking = false;
        this.activity.lastFrameTime = SystemClock.uptimeMillis();
    }
}
