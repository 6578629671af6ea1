/*
 * Carries one capture-progress event so it can be replayed later as a Runnable. When run, it calls
 * onCaptureProgressed on wrapper.a with the stored session, request and partial result.
 */
package app.camera.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

public final class CaptureProgressRunnable implements Runnable {
   public final int kind;
   public final j.o_2 wrapper;
   public final CameraCaptureSession session;
   public final CaptureRequest request;
   public final CaptureResult result;

   public CaptureProgressRunnable(j.o_2 wrapper, CameraCaptureSession session, CaptureRequest request, CaptureResult result, int kind) {
      this.kind = kind;
      this.wrapper = wrapper;
      this.session = session;
      this.request = request;
      this.result = result;
   }

   @Override
   public final void run() {
      // Both kinds take the same path, so kind does not change what is delivered.
      switch (this.kind) {
         case 0: {
            CaptureResult result = this.result;
            this.wrapper.a.onCaptureProgressed(this.session, this.request, result);
            return;
         }
         default: {
            CaptureResult result = this.result;
            this.wrapper.a.onCaptureProgressed(this.session, this.request, result);
            return;
         }
      }
   }
}
