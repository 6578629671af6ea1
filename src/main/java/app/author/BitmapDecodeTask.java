/*
 * Produces the thumbnail for key on a worker thread. It stops early when
 * thumbnailLoader.discardIfDone(key) is true. Otherwise it reuses a bitmap from
 * PresetRepository.thumbnailCache or composes one from the layers and parameters. The resulting
 * ThumbResult goes to PresetRepository.notifyListeners together with the callback.
 */
package app.author;

import android.graphics.Bitmap;
import app.functional.ValueCallback2;
import java.util.ArrayList;

public final class BitmapDecodeTask implements Runnable {
  public final String key;
  public final ArrayList layers;
  public final int first;
  public final int second;
  public final int third;
  public final boolean mirror;
  public final float scale;
  public final ValueCallback2 callback;

  public BitmapDecodeTask(
      String key,
      ArrayList layers,
      int first,
      int second,
      int third,
      boolean mirror,
      float scale,
      ValueCallback2 callback) {
    this.key = key;
    this.layers = layers;
    this.first = first;
    this.second = second;
    this.third = third;
    this.mirror = mirror;
    this.scale = scale;
    this.callback = callback;
  }

  @Override
  public final void run() {
    ArrayList layers = this.layers;
    int first = this.first;
    int second = this.second;
    int third = this.third;
    boolean mirror = this.mirror;
    float scale = this.scale;
    ValueCallback2 callback = this.callback;
    PresetRepository repo = PresetRepository.INSTANCE;
    PreferenceStore store = PresetRepository.thumbnailLoader;
    String key = this.key;
    if (store.discardIfDone(key)) return;
    Bitmap bitmap = null;
    ThumbResult emptyResult = new ThumbResult(null, false);
    ThumbResult result;
    try {
      // The cache is looked up by key alone, so equal keys share one bitmap whatever the other
      // parameters are.
      Bitmap cached = (Bitmap) PresetRepository.getThumbnailCache().get(key);
      if (cached == null) {
        Bitmap composed = PresetRepository.composeBitmap(scale, first, second, third, layers, mirror);
        // A null composition is not cached, so the next request for key tries again. Listeners
        // still receive a result holding a null bitmap.
        if (composed != null) {
          PresetRepository.getThumbnailCache().put(key, composed);
          bitmap = composed;
        }
      } else {
        bitmap = cached;
      }
      result = new ThumbResult(bitmap, false);
    } catch (Throwable t) {
      // Listeners are notified with an empty result before the failure propagates.
      PresetRepository.notifyListeners(key, callback, emptyResult);
      throw t;
    }
    PresetRepository.notifyListeners(key, callback, result);
  }
}
