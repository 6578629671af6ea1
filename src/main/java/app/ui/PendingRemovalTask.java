/*
 * Conditionally clears a stored movie entry and updates the activity's state for one key. The
 * preference in the "qualaza" file is removed only while it still equals expectedValue. The
 * session map and refresh work happen only if this task's token is still the one recorded in
 * pendingRequests and prefKey matches movieKey(key). Orphan files are deleted in every case.
 */
package app.ui;

import android.content.SharedPreferences;

import app.task.BackgroundTask;
import com.qualaza.app.MainActivity;

import java.util.concurrent.ConcurrentHashMap;

public final class PendingRemovalTask implements Runnable {
   public final MainActivity activity;
   public final String prefKey;
   public final String expectedValue;
   public final String key;
   public final int token;

   public PendingRemovalTask(int token, MainActivity activity, String prefKey, String expectedValue, String key) {
      this.activity = activity;
      this.prefKey = prefKey;
      this.expectedValue = expectedValue;
      this.key = key;
      this.token = token;
   }

   @Override
   public final void run() {
      MainActivity activity = this.activity;
      SharedPreferences prefs = activity.getSharedPreferences("qualaza", 0);
      String prefKey = this.prefKey;
      String stored = prefs.getString(prefKey, null);
      String expectedValue = this.expectedValue;
      if (kotlin.jvm.internal.Intrinsics.areEqual(stored, expectedValue)) {
         prefs.edit().remove(prefKey).apply();
      }

      ConcurrentHashMap pending = activity.pendingRequests;
      String key = this.key;
      Integer current = (Integer) pending.get(key);
      // Only the latest request for this key may act on it.
      if (current != null && current.intValue() == this.token && kotlin.jvm.internal.Intrinsics.areEqual(prefKey, activity.movieKey(key))) {
         activity.sessionsById.remove(key);
         // A stored value that differs from expectedValue was not removed above, so the nodes for
         // this key are refreshed; a null or matching value instead posts a BackgroundTask with an
         // empty string to the UI thread.
         if (stored != null && !stored.equals(expectedValue)) {
            MovieClips.refreshNodes(activity, i0.g_2.s(key));
         } else {
            activity.runOnUiThread(new BackgroundTask(activity, key, "", 15));
         }
      }

      MovieClips.deleteOrphanFiles(activity);
   }
}
