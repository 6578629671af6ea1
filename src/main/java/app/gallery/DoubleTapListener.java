/*
 * Toggles the shot viewer's zoom on a double tap. If the viewer is already zoomed it animates back
 * to a default Zoom. Otherwise it zooms around the tap point to at least 2x, using the page's
 * scaledWidth and scaledHeight to find the scale at which the image fills the viewport.
 */
package app.gallery;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import app.camera.AppHelper;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    @NonNull
    public final ShotViewer viewer;

    @NonNull
    public final SwipeLayout controller;

    public DoubleTapListener(ShotViewer viewer, SwipeLayout controller) {
        super();
        this.viewer = viewer;
        this.controller = controller;
    }

    @Override
    public boolean onDoubleTap(@NonNull MotionEvent e) {
        // Returning false before the photo is ready leaves the tap unhandled and does not change
        // the zoom.
        if (!ShotViewer.isPhotoReady(viewer)) return false;
        // Set before any zoom work, and also on the path that zooms out.
        controller.isBlocked = true;
        float eventX = e.getX(), eventY = e.getY();
        ShotPageView page = (ShotPageView) viewer.slots.get(1);
        float scaledWidth = page.scaledWidth, scaledHeight = page.scaledHeight;
        float viewWidth = viewer.pagerView.getWidth(), viewHeight = viewer.pagerView.getHeight();
        // This is the factor at which the displayed image fills the whole viewport, and it is
        // never below 1. Example: 1080x810 in 1080x1920 gives max(1, 2.37) = 2.37. Sizes that have
        // not been measured give 1.
        float maxDoubleTapScale = scaledWidth <= 0 || scaledHeight <= 0
                ? 1f
                : Math.max(1f, Math.max(viewWidth / scaledWidth, viewHeight / scaledHeight));
        Zoom z = viewer.zoom;
        float ns;
        if (z.isZoomed()) ns = 1f;
        else {
            // Не меньше 2x, потолок — 4x или двойной масштаб заполнения экрана.
            float intermediate = Math.max(2f, maxDoubleTapScale);
            float cap = Math.max(4f, maxDoubleTapScale * 2f);
            // Example: with 2.37 the target 2.37 is passed with the bounds 1 and max(4, 4.74) =
            // 4.74.
            ns = AppHelper.coerceInFloat(intermediate, 1f, cap);
        }
        viewer.animateZoomTo(ns <= 1f ? new Zoom() : viewer.computeZoom(ns, eventX, eventY));
        return true;
    }
}
