/*
 * Keeps the renderer it was created with in a final field and declares no methods of its own.
 */
package app.render;

public final class BuilderHolder implements o6.s_2 {
   public final QualaZaRenderer owner;

   public BuilderHolder(QualaZaRenderer owner) {
      this.owner = owner;
   }
}
