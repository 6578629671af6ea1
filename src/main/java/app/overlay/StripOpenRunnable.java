/*
 * Handles the outcome of opening a strip preset. It always finishes the deferred task, then acts
 * only when expectedId still equals the activity's stripRequestId. On failure it logs the error,
 * shows a toast, unmarks the item and reselects the current tab. On success it opens the effect as
 * a tab, selects it by name and stores the new strip index.
 */
package app.overlay;

import android.util.Log;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import app.author.Preset;
import app.gallery.DeferredTask;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui.EffectGraph;

/** Result back on UI: opens the tab, or reports the failure and restores the strip. */
public final class StripOpenRunnable implements Runnable {
  public final DeferredTask state;
  public final int expectedId;
  public final MainActivity activity;
  public final EffectGraph result;
  public final Preset item;
  public final String error;
  public final int tabIndex;
  public final boolean closeAfter;

  public StripOpenRunnable(DeferredTask state, int expectedId, MainActivity activity, EffectGraph result, Preset item, String error, int tabIndex, boolean closeAfter) {
    this.state = state;
    this.expectedId = expectedId;
    this.activity = activity;
    this.result = result;
    this.item = item;
    this.error = error;
    this.tabIndex = tabIndex;
    this.closeAfter = closeAfter;
  }

  @Override
  public final void run() {
    Preset preset = item;
    String effectName = preset.name;
    // The task is finished even when the result is ignored as superseded, so it is released either
    // way.
    state.finish();

    // results of superseded requests are ignored
    if (expectedId == activity.stripRequestId) {
      // pendingStripIndex goes back to -1 on both success and failure.
      activity.pendingStripIndex = -1;
      EffectGraph opened = result;
      String err = error;
      if (opened == null) {
        Log.w("QualaZa", "strip: '" + effectName + "' did not open: " + err);
        // When no error text was given, a translated default message is shown.
        ViewHelper.showToast$default(activity, err != null ? err : Strings.translate("Не удалось открыть"), null,
            R.drawable.ds_ic_hub, null, null, false, 3500L, 58);
        // selectedStripIndex is left unchanged on failure, so the strip and tab return to the
        // previous selection.
        activity.getEffectStrip().setItemState(activity.selectedStripIndex, false);
        CameraScreen.selectTabAt(activity.selectedStripIndex, activity);
        CameraScreen.updateTakeIndicator(activity);
      } else {
        EditorTabs.openItem(activity, preset, opened);
        CameraScreen.selectTab(activity, effectName);
        activity.selectedStripIndex = tabIndex;
        if (closeAfter) {
          // The shot list is refreshed only when closeAfter was requested.
          CameraScreen.refreshShotList(activity, null);
        }
      }
    }
  }
}
