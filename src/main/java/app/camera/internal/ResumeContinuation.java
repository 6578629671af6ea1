/*
 * Holds the saved state of a suspended SuccessResult call. When resumed, k stores the result, ORs
 * 0x80000000 into label, which sets only the top bit, and re-enters owner.resume with this same
 * object.
 */
package app.camera.internal;

public final class ResumeContinuation extends y2.c_2 {
   public int savedValue;
   public Object result;
   public int label;
   public final SuccessResult owner;

   public ResumeContinuation(SuccessResult owner, y2.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object k(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return this.owner.resume(this);
   }
}
