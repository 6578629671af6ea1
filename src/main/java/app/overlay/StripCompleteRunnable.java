/*
 * Applies the result of an editor open request. It hides the loading overlay first, then returns
 * early if the activity is gone or EditorTabs.isStillCurrent rejects the request id, tab index or
 * state flags. A null effect runs the failure action and shows a toast. Otherwise it opens the
 * preset, switches the movie cache scope, applies the definition, selects the carousel entry,
 * saves a changed camera tab, stores the tag, syncs camera state and shows the pending page.
 */
package app.overlay;

import com.qualaza.app.MainActivity;

import app.camera.AppHelper;
import gallery.ProgressOverlay;
import app.media2.MovieCache;
import app.pack.Page;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.author.Preset;
import app.ui.EffectGraph;
import kotlin.jvm.functions.Function0;

public final class StripCompleteRunnable implements Runnable {
  public final ProgressOverlay state;
  public final int expectedId;
  public final MainActivity activity;
  public final int tabIndex;
  public final EffectGraph result;
  public final Function0 failure;
  public final String message;
  public final Preset item;
  public final String url;
  public final String tag;
  public final Page pendingCallback;

  public StripCompleteRunnable(ProgressOverlay state, int expectedId, MainActivity activity, int tabIndex, EffectGraph result, Function0 failure, String message, Preset item, String url, String tag, Page pendingCallback) {
    this.state = state;
    this.expectedId = expectedId;
    this.activity = activity;
    this.tabIndex = tabIndex;
    this.result = result;
    this.failure = failure;
    this.message = message;
    this.item = item;
    this.url = url;
    this.tag = tag;
    this.pendingCallback = pendingCallback;
  }

  @Override
  public final void run() {
    state.hide();
    MainActivity ui = activity;
    // Activity destruction is folded into the first argument, so a dying activity is rejected
    // together with stale ids.
    if (!EditorTabs.isStillCurrent(
        ui.isDestroyed() || ui.isFinishing(),
        expectedId, ui.movieRequests, tabIndex, EditorTabs.buildStateFlags(ui))) {
      return;
    }
    EffectGraph effect = result;
    if (effect == null) {
      failure.invoke();
      String msg = message;
      ViewHelper.showToast(ui, msg != null ? msg : Strings.translate("Не удалось открыть"), null, null, null, null, false, 3500L, 58);
    } else {
      Preset preset = item;
      EditorTabs.openItem(ui, preset, effect);
      MovieCache.switchScope(ui, EditorTabs.keyFor(preset), EditorTabs.collectMovieIds(effect));
      ui.applyDefinition(effect);
      // The +1 shifts past carousel position 0. A preset at index 2 selects 3, and an unknown name
      // (indexOf returns -1) selects 0.
      ui.getCarousel().scrollTo(ui.carouselItems.indexOf(preset.name) + 1);
      String dest = url;
      // The camera tab is saved only when url is non-null and differs from the current tab.
      boolean switched = (dest == null || dest.equals(ui.currentTab)) ? false : true;
      if (switched) {
        CameraScreen.saveCameraTab(ui, dest);
      }
      ui.editorTag = tag;
      CameraScreen.syncCameraStateWith(ui, null, 2);
      Page pending = pendingCallback;
      // pendingPage is cleared only when nothing is pending, and showTab still receives that null.
      if (pending == null) {
        ui.pendingPage = null;
      }
      AppHelper.showTab(ui, pending);
    }
  }
}
