/*
 * Receives a loaded image. When the image is non-null, it posts a BitmapLoadTask to the activity's
 * effect strip view, carrying the request code, target entry and scale it was built with. It
 * always returns Unit.INSTANCE.
 */
package app.overlay;

import android.graphics.Bitmap;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Posts a loaded bitmap to the effect strip. */
public final class BitmapCallback implements Function1 {
  public final MainActivity activity;
  public final int requestCode;
  public final TabEntry target;
  public final double scale;

  public BitmapCallback(MainActivity activity, int requestCode, TabEntry target, double scale) {
    this.activity = activity;
    this.requestCode = requestCode;
    this.target = target;
    this.scale = scale;

  }

  @Override
  public Object invoke(Object image) {
    Bitmap bitmap = (Bitmap) image;
    // A null image is dropped, and nothing is posted.
    if (bitmap != null) {
      activity.getEffectStrip().post(new BitmapLoadTask(activity, requestCode, target, bitmap, scale));
    }
    return Unit.INSTANCE;
  }
}
