/*
 * Applies a loaded preset list only when id still equals listRequestId, so stale loads are
 * ignored. It clears the loading flag, drops presets the helper excludes for the filter, stores
 * the list with a ready flag and a timestamp, then syncs camera state. A null list only clears the
 * loading flag.
 */
package app.overlay;

import android.os.SystemClock;

import com.qualaza.app.MainActivity;

import app.author.Preset;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ShowListRunnable implements Runnable {
  public final int id;
  public final MainActivity activity;
  public final List items;
  public final int filter;
  public final boolean resetScroll;

  public ShowListRunnable(int id, MainActivity activity, List items, int filter, boolean resetScroll) {
    this.id = id;
    this.activity = activity;
    this.items = items;
    this.filter = filter;
    this.resetScroll = resetScroll;
  }

  @Override
  public final void run() {
    MainActivity ui = activity;
    if (id != ui.listRequestId) {
      return;
    }
    ui.listLoading = false;
    List presets = items;
    if (presets != null) {
      // drop the presets excluded for this filter
      Set бл = TabsKt.helper.excludedIds(filter);
      // With an empty exclusion set, the original list object is kept and no copy is made.
      if (!бл.isEmpty()) {
        ArrayList<Preset> out = new ArrayList<>();
        for (Object o : presets) {
          if (!бл.contains(((Preset) o).presetId)) {
            out.add((Preset) o);
          }
        }
        presets = out;
      }
      ui.presetList = presets;
      ui.presetListReady = true;
      // When resetScroll is set, 0 is stored instead of the current elapsed realtime.
      ui.presetListShownAt = resetScroll ? 0L : SystemClock.elapsedRealtime();
      CameraScreen.syncCameraStateWith(ui, null, 3);
    }
  }
}
