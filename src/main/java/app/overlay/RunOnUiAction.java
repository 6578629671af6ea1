/*
 * Action with no arguments. Each call builds a new PanelUpdateTask from the stored tab index,
 * expected id, loading overlay, preset and follow-up action, and hands it to the activity's UI
 * thread. It returns Unit.INSTANCE without waiting for the task.
 */
package app.overlay;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import app.actions.PanelUpdateTask;
import app.author.Preset;
import gallery.ProgressOverlay;
import kotlin.jvm.functions.Function0;

/** Runs a {@link PanelUpdateTask} on the UI thread. */
public final class RunOnUiAction implements Function0 {
  public final MainActivity activity;
  public final ProgressOverlay state;
  public final int tabIndex, expectedId;
  public final Function0 next;
  public final Preset item;

  public RunOnUiAction(int tabIndex, int expectedId, MainActivity activity, ProgressOverlay state,
      Preset item, Function0 next) {
    this.activity = activity;
    this.state = state;
    this.tabIndex = tabIndex;
    this.expectedId = expectedId;
    this.next = next;
    this.item = item;

  }

  @Override
  public Object invoke() {
    // runOnUiThread runs the task at once when already on the UI thread and queues it otherwise.
    activity.runOnUiThread(new PanelUpdateTask(tabIndex, expectedId,
        activity, state, item, next));
    return Unit.INSTANCE;
  }
}
