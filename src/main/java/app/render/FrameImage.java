/*
 * Pairs a pixel buffer with its dimensions and turns it into a MediaPipe image on request.
 */
package app.render;

import com.google.mediapipe.framework.image.ByteBufferImageBuilder;
import com.google.mediapipe.framework.image.MPImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Des pixels dans un buffer, avec leur largeur et leur hauteur.
 */
public final class FrameImage {
   public final int height;
   public final Object pixels;
   public final int width;

   public FrameImage(int width, Object pixels, int height) {
      this.width = width;
      this.height = height;
      this.pixels = pixels;
   }

   /**
    * Only the ByteBuffer form of pixels can be converted: toImage casts to ByteBuffer, so an image
    * made by the other constructor with a different object throws ClassCastException there.
    */
   public FrameImage(int width, int height, ByteBuffer pixels) {
      this.pixels = pixels;
      this.width = width;
      this.height = height;
   }

   /**
    * Rembobine le buffer et l'enveloppe dans une MPImage aux dimensions de l'image.
    */
   public final MPImage toImage() {
      ByteBuffer pixels = (ByteBuffer) this.pixels;
      ((Buffer) pixels).rewind();
      MPImage image = (new ByteBufferImageBuilder(pixels, width, height, 1)).build();
      Intrinsics.checkNotNullExpressionValue(image, "build(...)");
      return image;
   }
}
