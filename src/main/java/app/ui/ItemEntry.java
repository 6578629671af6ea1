/*
 * Immutable key/value pair; the constructor's middle argument is discarded.
 */
package app.ui;

public final class ItemEntry {
   public final String key;
   public final String value;

   public ItemEntry(String key, String ignored, String value) {
      this.key = key;
      this.value = value;
   }
}
