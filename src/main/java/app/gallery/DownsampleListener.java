/*
 * Runs during ImageDecoder header decoding to choose a smaller target size. The width is bounded
 * by the requested scale, the source width and a fixed pixel-byte budget. If no useful downsample
 * exists, or the guard says stop, it aborts the decode by throwing DecodeAbortException.
 */
package app.gallery;

import android.graphics.ImageDecoder;

import androidx.activity.DecoderSettings;
import kotlin.Pair;
import app.camera.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DownsampleListener implements ImageDecoder.OnHeaderDecodedListener {
  public final float maxScale;
  public final float aspect;
  public final int minSize;
  public final ProviderFunction guard;

  public DownsampleListener(float maxScale, float aspect, int minSize, ProviderFunction guard) {
    this.maxScale = maxScale;
    this.aspect = aspect;
    this.minSize = minSize;
    this.guard = guard;
  }

  @Override
  public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
    float maxScale = this.maxScale;
    float aspect = this.aspect;
    int minSize = this.minSize;
    ProviderFunction guard = this.guard;
    Intrinsics.checkNotNullParameter(decoder, "decoder");
    Intrinsics.checkNotNullParameter(info, "info");
    Intrinsics.checkNotNullParameter(source, "<unused var>");
    int width = info.getSize().getWidth();
    int height = info.getSize().getHeight();
    int iCeil = 0;
    // A zero dimension or a non-positive maxScale leaves iCeil at 0, which leads to the abort
    // below.
    if (width > 0 && height > 0 && !(maxScale <= 0.0f)) {
      int iCeil2 = (int) ((float) Math.ceil(maxScale * aspect));
      // Widest size whose 4-byte-per-pixel bitmap stays within 25165824 bytes.
      int iSqrt = (int) Math.sqrt(25165824L / 4.0 * width / height);
      // Example: maxScale 400 and aspect 2 give 800. A 4000x3000 source gives
      // sqrt(6291456*4000/3000), about 2896, so the result is min(800, 4000, 2896) = 800.
      int iMin = Math.min(Math.min(iCeil2, width), iSqrt);
      // The target is used only when it is more than 15% above minSize. With minSize 700 the
      // threshold is 805, so 800 is rejected and the decode aborts.
      if (iMin > minSize * 1.15f) {
        iCeil = iMin;
      }
    }
    Pair pair;
    if (iCeil <= 0) {
      pair = null;
    } else {
      int iY = AppHelper.coerceInInt(iCeil, 1, width);
      // The height keeps the source ratio, for example 800*3000/4000 = 600, and is never less than
      // 1. The long arithmetic avoids int overflow.
      int iMax = Math.max(1, (int) ((((long) iY) * height) / width));
      // The width shrinks one pixel at a time until width*height*4 fits the budget, and it stops
      // at 1.
      while (((long) iY) * iMax * 4 > 25165824L && iY > 1) {
        iY--;
        iMax = Math.max(1, (int) ((((long) iY) * height) / width));
      }
      pair = new Pair(Integer.valueOf(iY), Integer.valueOf(iMax));
    }
    // A guard that returns true aborts the decode even when a valid size was found.
    if (pair == null || ((Boolean) guard.invoke()).booleanValue()) {
      throw new DecodeAbortException();
    }
    decoder.setTargetSize(((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue());
    DecoderSettings.configure(decoder);
  }
}
