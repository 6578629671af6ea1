/*
 * A completion callback for one DeleteController batch. It releases arg from the shared saveQueue,
 * then feeds the batch's counts into the shared progressCounter. When that returns a summary, it
 * posts the result and may run callback.
 */
package app.gallery;

import kotlin.Unit;
import o6.Function0;
import o6.Function3;
import kotlin.jvm.internal.Ref;

public final class ThreeArgAction implements Function3 {
  public final Object arg;
  public final int index;
  public final Ref.BooleanRef tag;
  public final DeleteController owner;
  public final kotlin.jvm.functions.Function0 callback;
  public final float scale;

  public ThreeArgAction(Object arg, int index, Ref.BooleanRef tag, DeleteController owner, kotlin.jvm.functions.Function0 callback, float scale) {
    this.arg = arg;
    this.index = index;
    this.tag = tag;
    this.owner = owner;
    this.callback = callback;
    this.scale = scale;
  }

  @Override
  public final Object invoke(Object arg0, Object arg1, Object arg2) {
    int doneCount = (Integer) arg0;
    boolean ok = (Boolean) arg1;
    int successCount = (Integer) arg2;
    // The release happens before accumulating and does not depend on ok.
    DeleteController.saveQueue.dispatch(this.arg);
    SelectionAccumulator selectionAccumulator = DeleteController.progressCounter;
    int i = this.index;
    boolean z3 = this.tag.element;
    // The call receives (doneCount, ok, successCount) but passes (index, successCount, doneCount,
    // ok, tag.d), so the argument order is rearranged here.
    SelectionSummary selectionSummaryAccumulate = selectionAccumulator.accumulate(i, successCount, doneCount, ok, z3);
    // A null summary leaves the result unposted and callback not run.
    if (selectionSummaryAccumulate != null) {
      DeleteController deleteController = this.owner;
      float f = this.scale;
      DeleteController.postSaveResult(deleteController, f, selectionSummaryAccumulate);
      // callback runs only after posting, and only when preferenceSupplier yields true.
      if (((Boolean) deleteController.preferenceSupplier.invoke()).booleanValue()) {
        this.callback.invoke();
      }
    }
    return Unit.INSTANCE;
  }
}
