/*
 * Static helpers read and change the "saved" mark list. isSaved checks an id against its visible
 * ids. markSaved and unmarkSaved record the change with the current time and the signed-in account
 * id, or null when nobody is signed in. A sync is requested only when setMark reports a change.
 */
package app.author;

import app.ui3.Account;
import app.ui3.AccountManager;

public abstract class UsageTracker {
    /**
     * Ids are meant to match 1 to 64 letters, digits, underscores or hyphens.
     */
    public static final MarkList savedTracker = new MarkList("saved", "savedEffects2", "savedEffects", new x6.g_2("[A-Za-z0-9_-]{1,64}"));

    public static final boolean isSaved(String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        savedTracker.getClass();
        // An id for which x6.h_2.x0 returns true is never reported saved, whatever the list holds.
        return !x6.h_2.x0(id) && savedTracker.visibleIds.contains(id);
    }

    public static final void markSaved(String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        MarkList markList = savedTracker;
        long currentTimeMillis = System.currentTimeMillis();
        AccountManager accountManager = AccountManager.instance;
        Account account = AccountManager.current;
        // A false result from setMark skips the sync, so repeating a mark that is already set
        // causes no network work.
        if (markList.setMark(id, true, currentTimeMillis, account != null ? account.id : null)) {
            MarkSync.requestSync(markList);
        }
    }

    public static final void unmarkSaved(String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        MarkList markList = savedTracker;
        long currentTimeMillis = System.currentTimeMillis();
        AccountManager accountManager = AccountManager.instance;
        Account account = AccountManager.current;
        if (markList.setMark(id, false, currentTimeMillis, account != null ? account.id : null)) {
            MarkSync.requestSync(markList);
        }
    }
}
