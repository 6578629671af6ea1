/*
 * Holds one list of marks as a map from id to Mark plus a cached set of ids whose mark is not a
 * deletion, and persists the map as a string in a PreferenceStore. load must run first to attach
 * the store and migrate the legacy key; before that, saveMarks only updates memory. Changes always
 * build a new map and swap both volatile fields, so readers without the lock see a complete map.
 * MarkSync merges remote state while holding this object's monitor, the same lock that setMark and
 * load hold.
 */
package app.author;

import android.content.SharedPreferences;

import app.util.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MarkList {
   public final x6.g_2 validator;
   public final String id;
   public PreferenceStore store;
   public final String legacyKey;
   public final String prefsKey;
   public volatile Object marks;
   public volatile Set visibleIds;

   public MarkList(String id, String prefsKey, String legacyKey, x6.g_2 validator) {
      this.id = id;
      this.prefsKey = prefsKey;
      this.legacyKey = legacyKey;
      this.validator = validator;
      this.marks = kotlin.collections.MapsKt.emptyMap();
      this.visibleIds = kotlin.collections.SetsKt.emptySet();
   }

   /**
    * Returns true only when the id's visibility changes. Ids are trimmed; blank ids and requests
    * matching the current state do nothing, so saving an id already visible returns false.
    */
   public final synchronized boolean setMark(String id, boolean present, long at, String owner) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
      String trimmed = x6.h_2.N0(id).toString();
      if (trimmed.length() == 0 || this.visibleIds.contains(trimmed) == present) {
         return false;
      } else {
         Object current = this.marks;
         LinkedHashMap updated = new LinkedHashMap((Map) current);
         Mark previous = (Mark) ((Map) this.marks).get(trimmed);
         boolean deleted = !present;
         // Keep timestamps strictly increasing for the same id.
         if (previous != null) {
            long previousAt = previous.at;
            if (previousAt >= at) {
               // Example: a previous mark at 1000 and a new request at 1000 or 900 both store
               // 1001, so the stored time always follows the previous one.
               at = 1L + previousAt;
            }
         }

         updated.put(trimmed, new Mark(owner, at, deleted));
         this.saveMarks(updated);
         return true;
      }
   }

   /**
    * Memory is updated before the write, so with no store attached the new marks are still
    * visible.
    */
   public final void saveMarks(LinkedHashMap marks) {
      this.updateCache(marks);
      PreferenceStore store = this.store;
      if (store != null) {
         store.put(this.prefsKey, AppUtils.serializeEntries(marks));
      }
   }

   /**
    * Builds a fresh visibleIds from the non-deleted entries; the passed map becomes marks directly
    * and must not be changed afterward.
    */
   public final void updateCache(Map marks) {
      this.marks = marks;
      LinkedHashMap visible = new LinkedHashMap();
      for (Map.Entry entry : (Set<Map.Entry>) marks.entrySet()) {
         if (!((Mark) entry.getValue()).deleted) {
            visible.put(entry.getKey(), entry.getValue());
         }
      }

      this.visibleIds = visible.keySet();
   }

   public final synchronized void load(PreferenceStore store, long now) {
      this.store = store;
      // parseSyncState gets now and the stored strings under the current and legacy keys, and
      // reports whether to write back and whether to drop the legacy entry.
      MarkMigration migration = AppUtils.parseSyncState(now, store.get(this.prefsKey), store.get(this.legacyKey));
      if (migration.write) {
         String key = this.prefsKey;
         String serialized = AppUtils.serializeEntries((Map) migration.marks);
         // commit writes synchronously; if it fails the marks stay in memory only and the legacy
         // key is kept, so the next load can migrate again.
         if (!((SharedPreferences) store.storage).edit().putString(key, serialized).commit()) {
            this.updateCache((Map) migration.marks);
            return;
         }
      }

      if (migration.dropOld) {
         store.remove(this.legacyKey);
      }

      this.updateCache((Map) migration.marks);
   }

   /** Whether id has the form of this list's ids: the validator matches the whole id. */
   public final boolean takes(String id) {
      return this.validator.b(id);
   }
}
