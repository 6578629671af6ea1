/*
 * A completion callback for a DeleteController batch that reports only counts. It releases arg
 * from saveQueue, feeds the counts into progressCounter with both flags false, and posts any
 * summary. Unlike ThreeArgAction, it never checks preferenceSupplier or runs a follow-up.
 */
package app.gallery;

import kotlin.Unit;
import o6.Function2;

public final class TwoArgFunction implements Function2 {
  public final Object arg;
  public final int index;
  public final DeleteController owner;
  public final float scale;

  public TwoArgFunction(Object arg, int index, DeleteController owner, float scale) {
    this.arg = arg;
    this.index = index;
    this.owner = owner;
    this.scale = scale;
  }

  @Override
  public final Object invoke(Object arg0, Object arg1) {
    int successCount = (Integer) arg0;
    int doneCount = (Integer) arg1;
    DeleteController.saveQueue.dispatch(this.arg);
    SelectionAccumulator selectionAccumulator = DeleteController.progressCounter;
    int i = this.index;
    // The arguments arrive as (successCount, doneCount) and are passed on in that order.
    SelectionSummary selectionSummaryAccumulate = selectionAccumulator.accumulate(i, successCount, doneCount, false, false);
    if (selectionSummaryAccumulate != null) {
      DeleteController.postSaveResult(this.owner, this.scale, selectionSummaryAccumulate);
    }
    return Unit.INSTANCE;
  }
}
