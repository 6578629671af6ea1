/*
 * Holds two untyped values and an ItemLoader as final fields, set once in the constructor.
 */
package app.gallery;

public final class ValueTriple {
   public final Object first;
   public final Object second;
   public final ItemLoader loader;

   public ValueTriple(Object first, Object second, ItemLoader loader) {
      this.first = first;
      this.second = second;
      this.loader = loader;
   }
}
