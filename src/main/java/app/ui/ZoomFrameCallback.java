package app.ui;

import android.os.SystemClock;
import android.view.Choreographer;

import com.qualaza.app.MainActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * Eases the zoom each frame and reposts itself until the gesture ends and the zoom settles.
 */
public final class ZoomFrameCallback implements Choreographer.FrameCallback {
   public final MainActivity activity;

   public ZoomFrameCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void doFrame(long frameTimeNanos) {
      MainActivity activity = this.activity;
      CameraZoomController controller = activity.cameraController;
      float defaultZoom = 1.0F;
      if(controller != null) {
         float current = activity.appliedZoom;
         float target = activity.pinchZoom;
         // Ease the shown zoom toward the requested zoom
         activity.appliedZoom = (target - current) * 0.35F + current;
         // Snaps within 0.001 so the easing can finish instead of approaching forever.
         if(Math.abs(target - activity.appliedZoom) < 0.001F) {
            activity.appliedZoom = activity.pinchZoom;
         }

         long now = SystemClock.uptimeMillis();
         // Camera zoom changes at most every 25 ms, and only by more than 0.2%; at 2.0× the step
         // must exceed 0.004.
         if(now - activity.zoomStartTime >= 25L && Math.abs(activity.appliedZoom - controller.zoomRatio) > controller.zoomRatio * 0.002F) {
            controller.setZoomRatio(activity.appliedZoom);
            activity.zoomStartTime = now;
         }

         activity.getRenderer().zoom = activity.appliedZoom;
         // The label changes only on a new tenth: 2.46 gives 25, shown "2.5×", while 3.0 shows
         // "3×". Locale.US keeps the decimal point.
         int tenths = Math.round(activity.appliedZoom * 10.0F);
         if(tenths != activity.zoomStep) {
            activity.zoomStep = tenths;
            activity.getZoomLabel().setText(tenths % 10 == 0 ? tenths / 10 + "×"
                  : String.format(Locale.US, "%.1f×", Arrays.copyOf(new Object[]{Float.valueOf(tenths / 10.0F)}, 1)));
         }

         if(activity.getZoomLabel().getAlpha() < 1.0F) {
            activity.getZoomLabel().animate().alpha(1.0F).setDuration(90L).start();
         }

         // Once a zoom is measured (pinching), the zoom is settled only within 1.002× of targetZoom.
         boolean settled = !controller.pinching || activity.appliedZoom / controller.targetZoom <= 1.002F;
         boolean active = activity.zoomTracking;
         // Keeps posting while zoomTracking. Otherwise it posts only within 1500 of lastFrameTime,
         // and only while the zoom is still moving or unsettled.
         if((active || now - activity.lastFrameTime <= 1500L) && (active || activity.appliedZoom != activity.pinchZoom || !settled)) {
            Choreographer.getInstance().postFrameCallback(this);
            return;
         }
      }

      // Reached on stop or with no controller. The renderer zoom goes back to targetZoom, or 1.0
      // without a controller, and the label hides after 900 ms.
      activity.zoomFrameScheduled = false;
      VisionRenderer renderer = activity.getRenderer();
      CameraZoomController latest = this.activity.cameraController;
      renderer.zoom = latest != null ? latest.targetZoom : defaultZoom;
      this.activity.getZoomLabel().postDelayed(this.activity.hideZoomLabelTask, 900L);
   }
}
