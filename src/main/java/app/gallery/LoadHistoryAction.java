/*
 * A Function0 whose behaviour is chosen by which constructor built it. Built with (callback,
 * owner), it starts a RetryTask thread and reports true. Built with (owner, callback), it takes
 * the recent undo batches, clears the store, dismisses the toasts and passes the batch on.
 */
package app.gallery;

import app.actions.ProgramBinary;
import app.ui2.SnackbarHost;
import kotlin.Unit;
import o6.Function0;
import o6.Function1;

public final class LoadHistoryAction implements Function0 {
  public final int mode;
  public final DeleteController owner;
  public final kotlin.jvm.functions.Function1 callback;

  public LoadHistoryAction(DeleteController owner, kotlin.jvm.functions.Function1 callback) {
    this.mode = 1;
    this.owner = owner;
    this.callback = callback;
  }

  public LoadHistoryAction(kotlin.jvm.functions.Function1 callback, DeleteController owner) {
    this.mode = 0;
    this.callback = callback;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    int i = this.mode;
    DeleteController deleteController = this.owner;
    kotlin.jvm.functions.Function1 valueCallback2 = this.callback;
    switch (i) {
      case 0: {
        // The thread is started but not joined, so callback gets TRUE before the retry has done
        // any work.
        new Thread(new RetryTask(deleteController, 0)).start();
        Boolean boolValueOf = Boolean.TRUE;
        valueCallback2.invoke(boolValueOf);
        break;
      }
      default: {
        ProgramBinary programBinary = DeleteController.undoStore;
        long oldestMsize = System.currentTimeMillis();
        ContributionSet contributions = (ContributionSet) programBinary.payload;
        // The batch is collected before the clear. The clear then drops every entry, including
        // ones too old for the batch.
        ListConfig batch = contributions.recentBatch(oldestMsize);
        contributions.contributions.clear();
        SnackbarHost.animateOut$default(deleteController.pages.getToasts(), 3);
        valueCallback2.invoke(batch);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
