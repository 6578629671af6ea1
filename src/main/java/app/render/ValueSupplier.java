/*
 * Exposes renderer state as a no-argument function: the kind fixed at construction picks which
 * field of the owner is read, and the read happens at each invoke, so callers get the current
 * value rather than one captured at creation.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
   public final int kind;
   public final QualaZaRenderer owner;


   public ValueSupplier(QualaZaRenderer owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      // Every kind outside 0 to 12, negative ones included, falls to the default and returns
      // overlayScaleY; kind 9 is the only one with a side effect, binding the vertex buffer and
      // returning Unit.
      switch (kind) {
         case 0:
            return owner.cameraActive2;
         case 1:
            return owner.cameraRotation;
         case 2:
            return owner.viewport.width;
         case 3:
            return owner.viewport.height;
         case 4:
            return owner.viewport.width;
         case 5:
            return owner.viewport.height;
         case 6:
            return owner.sourceWidth;
         case 7:
            return owner.sourceHeight;
         case 8:
            return owner.cameraProgram;
         case 9:
            owner.bindVertexBuffer();
            return Unit.INSTANCE;
         case 10:
            return owner.viewport.width;
         case 11:
            return owner.viewport.height;
         case 12:
            return owner.lastDelta;
         default:
            return owner.overlayScaleY;
      }
   }
}
