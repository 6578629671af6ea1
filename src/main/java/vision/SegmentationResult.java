/*
 * Holds one segmentation result in final fields: mask bytes with width and height, a category
 * list, a timestamp, rotation, x and y offsets, scale and a second byte array.
 */
package vision;

import kotlin.collections.EmptyList;
import java.util.ArrayList;
import java.util.List;

public final class SegmentationResult {
   public final byte[] maskBytes;
   public final int width;
   public final int height;
   public final List categories;
   public final long timestampMs;
   public final int rotation;
   public final float offsetX;
   public final float offsetY;
   public final float scale;
   public final byte[] extraBytes;

   // each set bit in mask replaces the matching argument with its default value
   public SegmentationResult(byte[] maskBytes, int width, int height, ArrayList categories, long timestampMs, int rotation, float offsetX, float offsetY, float scale, byte[] extraBytes, int mask) {
      List categoryList = categories;
      // Example: mask 8 | 512 = 520 stores an empty category list and null extraBytes and keeps
      // every other argument; mask 0 keeps them all.
      if ((mask & 8) != 0) {
         categoryList = (List)EmptyList.INSTANCE;
      }

      if ((mask & 1) != 0) {
         maskBytes = null;
      }

      if ((mask & 2) != 0) {
         width = 0;
      }

      if ((mask & 4) != 0) {
         height = 0;
      }

      if ((mask & 32) != 0) {
         rotation = 0;
      }

      if ((mask & 64) != 0) {
         offsetX = 0.0F;
      }

      if ((mask & 128) != 0) {
         offsetY = 0.0F;
      }

      if ((mask & 256) != 0) {
         scale = 0.0F;
      }

      if ((mask & 512) != 0) {
         extraBytes = null;
      }

      // Arrays and the list are stored as given, so later changes by the caller show through.
      this.maskBytes = maskBytes;
      this.width = width;
      this.height = height;
      this.categories = categoryList;
      this.timestampMs = timestampMs;
      this.rotation = rotation;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.scale = scale;
      this.extraBytes = extraBytes;
   }
}
