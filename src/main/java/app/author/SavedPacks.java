/*
 * Owns the shared saved-packs mark list and the calls that set or clear one pack's mark. Each
 * change is stamped with the current time and the signed-in account id, or null when signed out,
 * and a sync is requested only when the mark actually changed.
 */
package app.author;

import app.ui3.Account;
import app.ui3.AccountManager;

public abstract class SavedPacks {
   public static final MarkList SAVED_PACKS = new MarkList("saved_packs", "savedPacks2", "savedPacks", new x6.g_2("[A-Za-z0-9_-]{1,64}"));

   public static final boolean isSaved(String id) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
      MarkList list = SAVED_PACKS;
      // Looks the id up as given, untrimmed, while setMark stores trimmed ids.
      return !x6.h_2.x0(id) && list.visibleIds.contains(id);
   }

   public static final void markSaved(String id) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
      MarkList list = SAVED_PACKS;
      long now = System.currentTimeMillis();
      Account account = AccountManager.current;
      String owner;
      if (account != null) {
         owner = account.id;
      } else {
         owner = null;
      }

      if (list.setMark(id, true, now, owner)) {
         MarkSync.requestSync(list);
      }
   }

   public static final void markUnsaved(String id) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
      MarkList list = SAVED_PACKS;
      long now = System.currentTimeMillis();
      Account account = AccountManager.current;
      String owner;
      if (account != null) {
         owner = account.id;
      } else {
         owner = null;
      }

      if (list.setMark(id, false, now, owner)) {
         MarkSync.requestSync(list);
      }
   }
}
