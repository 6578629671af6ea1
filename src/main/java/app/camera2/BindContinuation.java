/*
 * Holds the suspended state of the owner's suspending f call: the spilled locals, the resume label
 * and the delivered result. When resumed, it re-enters f with itself as the continuation.
 */
package app.camera2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BindContinuation extends ContinuationImpl {

   public PendingKind spilledKind;
   public ShaderProgram spilledProgram;
   public long spilledLong;
   public String spilledText;
   public int spilledInt;
   public Object result;

   /**
    * The resume point inside f, whose sign bit is set on resumption.
    */
   public int label;

   public final androidx.camera.lifecycle.e_2 owner;

   public BindContinuation(androidx.camera.lifecycle.e_2 owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the state machine as resumed before re-entering the suspending call
      this.label |= -2147483648;
      // The null and zero arguments are placeholders; on re-entry, f restores its values from this
      // object's spilled fields.
      return this.owner.f(null, 0, 0L, null, null, this);
   }
}
