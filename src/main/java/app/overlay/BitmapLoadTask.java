/*
 * A Runnable that hands a finished preview bitmap to the effect strip. The
 * generation captured with the request must still match the strip's current generation, otherwise
 * the result is dropped.
 */
package app.overlay;

import android.graphics.Bitmap;

import com.qualaza.app.MainActivity;

public final class BitmapLoadTask implements Runnable {
  public final MainActivity activity;
  public final int generation;
  public final TabEntry request;
  public final Bitmap bitmap;
  public final double scale;
  public BitmapLoadTask(MainActivity activity, int generation, TabEntry request, Bitmap bitmap, double scale) {
    this.activity = activity;
    this.generation = generation;
    this.request = request;
    this.bitmap = bitmap;
    this.scale = scale;
  }
  public final void run() {
    final MainActivity activity = this.activity;
    // A mismatch means the strip's generation changed after the request was made, so this bitmap
    // is discarded.
    if(activity.getEffectStrip().getGeneration() == this.generation) {
      activity.getEffectStrip().putPreview(this.request.key, this.bitmap);
    }
  }
}
