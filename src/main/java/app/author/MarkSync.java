/*
 * Keeps the three shared mark lists in step with the server for the signed-in account. Callers
 * queue work on one shared scheduled executor through requestSync, scheduleDelayedSync or
 * onSyncRequested. performSync then downloads a list's remote marks, merges them into the local
 * copy under the list's lock, tells marksListener what changed, and uploads the merged local
 * changes one at a time. A list that stops in a retryable way is put back in activeLists, which
 * drives syncScheduled and so whether runPendingFlush queues more work, and every step stops once
 * the signed-in account changes.
 */
package app.author;

import android.os.SystemClock;

import app.api.ApiJsonKt;
import app.main.ActivityCallback3;
import app.main.FrameListener;
import app.rotation.ValueFactory;
import app.scheduling.MaintenanceTask;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.ApiClient;
import app.ui3.ApiResult;
import app.ui3.AuthText;
import app.ui3.JsonResult;
import app.ui3.SessionTokens;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MarkSync {
   /**
    * Set to elapsed-realtime milliseconds each time onSyncRequested queues work while signed in.
    */
   public static volatile long lastRequestTime;
   public static final a6.j_2 executor = new a6.j_2(new ValueFactory(23));
   /**
    * Maps each list to its latest delayed sync future, so scheduleDelayedSync can cancel the
    * earlier one.
    */
   public static final HashMap pendingSyncs = new HashMap();
   /**
    * True exactly while activeLists is non-empty; setListActive keeps the two in step.
    */
   public static volatile boolean syncScheduled;
   /**
    * Elapsed-realtime milliseconds of the last performSync that found an account signed in.
    */
   public static long lastSyncTime;
   /**
    * Lists whose last sync stopped early and must be tried again, kept in insertion order.
    */
   public static final LinkedHashSet activeLists = new LinkedHashSet();
   /**
    * Receives auth failures from performSync, with the swapped token and whether the account is
    * deleted.
    */
   public static volatile FrameListener listener;
   /**
    * Told which ids a merge added and removed; called after the list lock is released.
    */
   public static volatile ActivityCallback3 marksListener;
   public static volatile boolean paused;

   /**
    * Does nothing when signed out; otherwise stamps lastRequestTime and runs MaintenanceTask(2) on
    * the shared executor.
    */
   public static final void onSyncRequested() {
      if (AccountManager.current != null) {
         lastRequestTime = SystemClock.elapsedRealtime();
         getExecutor().execute(new MaintenanceTask(2));
      }
   }

   /**
    * Queues DelayedAction(list, 0) only when an account is signed in; changes made while signed out
    * are not sent from here.
    */
   public static final void requestSync(MarkList list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
      if (AccountManager.current != null) {
         getExecutor().execute(new DelayedAction(list, 0));
      }
   }

   /**
    * All sync work shares this executor; the holder's value is cast, so it must be a
    * ScheduledExecutorService.
    */
   public static final ScheduledExecutorService getExecutor() {
      Object value = executor.getValue();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
      return (ScheduledExecutorService) value;
   }

   /**
    * Debounces per list: an earlier pending task for the same list is cancelled without
    * interrupting it if already running, and the new future replaces it, so two quick calls leave
    * only the second task.
    */
   public static final void scheduleDelayedSync(MarkList list, long delayMs) {
      Future previous = (ScheduledFuture) pendingSyncs.remove(list);
      if (previous != null) {
         previous.cancel(false);
      }

      pendingSyncs.put(list, getExecutor().schedule(new DelayedAction(list, 1), delayMs, TimeUnit.MILLISECONDS));
   }

   /**
    * Queues MaintenanceTask(3) only while some list is waiting in activeLists.
    */
   public static final void runPendingFlush() {
      if (syncScheduled) {
         getExecutor().execute(new MaintenanceTask(3));
      }
   }

   /**
    * Returns the saved tracker, hidden authors and saved packs lists, in that order.
    */
   public static final List getAllLists() {
      return b6.j_2.R(new MarkList[]{UsageTracker.savedTracker, HiddenAuthors.HIDDEN_AUTHORS, SavedPacks.SAVED_PACKS});
   }

   /**
    * Adding or removing twice has no extra effect since activeLists is a set; syncScheduled is
    * recomputed after every change.
    */
   public static final void setListActive(MarkList list, boolean active) {
      if (active) {
         activeLists.add(list);
      } else {
         activeLists.remove(list);
      }

      syncScheduled = !activeLists.isEmpty();
   }

   /**
    * Runs one download, merge and upload pass for a list and returns silently when signed out;
    * retry true marks this run as the follow-up, so it schedules no further retry.
    */
   public static final void performSync(MarkList list, boolean retry) {
      try {
         Account account = AccountManager.current;
         if (account != null) {
            lastSyncTime = SystemClock.elapsedRealtime();
            boolean retryLater = false;
            // The list leaves activeLists up front; each retryable failure path below adds it
            // back, so a run that reaches the end leaves it cleared.
            setListActive(list, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
            // Fetches the whole remote list with the current token; the result's ordinal picks the
            // branch below.
            ApiResult result = ApiClient.INSTANCE.send("GET", "/".concat(list.id), null, account.token, null);
            // Ordinal 0 merges, 1 and 2 end quietly, 3 reports an auth failure to listener, and 4
            // puts the list back in activeLists.
            switch (ApiJsonKt.toSyncResult(result).ordinal()) {
               case 0: {
                  JsonResult json;
                  if (result instanceof JsonResult) {
                     json = (JsonResult) result;
                  } else {
                     json = null;
                  }

                  HashMap remote;
                  if (json != null) {
                     JSONObject body = json.json;
                     // Entries under "items" and "deleted" go into one map, the second call
                     // passing true; a body without "items" counts as unusable.
                     JSONArray items = body.optJSONArray("items");
                     if (items == null) {
                        remote = null;
                     } else {
                        remote = new HashMap();
                        AppUtils.mergeJsonEntries(remote, items, false);
                        AppUtils.mergeJsonEntries(remote, body.optJSONArray("deleted"), true);
                     }
                  } else {
                     remote = null;
                  }

                  // An unusable body is handled like ordinal 4: the list goes back into
                  // activeLists.
                  if (remote == null) {
                     setListActive(list, true);
                     return;
                  }

                  // Wall-clock time and the requesting account id, captured here, feed the merge.
                  long now = System.currentTimeMillis();
                  String accountId = account.id;
                  MarkMerge merge = null;
                  synchronized (list) {
                     Account current = AccountManager.current;
                     // The merge runs only if the account that made the request is still signed
                     // in; otherwise merge stays null and nothing is saved, reported or sent.
                     if (kotlin.jvm.internal.Intrinsics.areEqual(current != null ? current.id : null, account.id)) {
                        // Local marks, the remote map, now and the account id go to mergeStates
                        // together with a bound reference to this list's takes method.
                        merge = AppUtils.mergeStates((Map) list.marks, remote, now, accountId,
                                (MarkPredicate) id -> list.takes((String) id));
                        // Saving only on change avoids rewriting preferences and rebuilding
                        // visibleIds for an identical map.
                        if (!merge.marks.equals(list.marks)) {
                           list.saveMarks(merge.marks);
                        }
                     }
                  }

                  // The listener call and uploads run after the lock is released, so network calls
                  // never hold the list.
                  if (merge != null) {
                     if (!merge.added.isEmpty() || !merge.removed.isEmpty()) {
                        ActivityCallback3 callback = marksListener;
                        if (callback != null) {
                           callback.invoke(list, merge.added, merge.removed);
                        }
                     }

                     // Upload the local changes one mark at a time while the same account stays signed in.
                     for (Map.Entry entry : (Set<Map.Entry>) merge.send.entrySet()) {
                        String key = (String) entry.getKey();
                        Mark mark = (Mark) entry.getValue();
                        // The account is checked again before every upload, so a sign-out or
                        // switch mid-loop ends it and leaves the rest unsent.
                        Account current = AccountManager.current;
                        if (current == null || !current.id.equals(account.id)) {
                           return;
                        }

                        // Path parts are "/", the list id, "/", the encoded key and "/delete" only
                        // for deletions; deletions go by POST and others by PUT, both with body
                        // {"at": timestamp}.
                        String path = androidx.activity.m_2.n("/", list.id, "/", ApiClient.INSTANCE.encodePathSegment(key), mark.deleted ? "/delete" : "");
                        ApiResult sent = ApiClient.INSTANCE.send(mark.deleted ? "POST" : "PUT", path, new JSONObject().put("at", mark.at), current.token, null);
                        // Same ordinal scheme per upload: 0 and 2 continue, 1 flags the run for a
                        // retry, 3 reports and stops, 4 re-queues the list and stops.
                        switch (ApiJsonKt.toSyncResult(sent).ordinal()) {
                           case 0:
                           case 2:
                              break;
                           case 1:
                              retryLater = true;
                              break;
                           case 3: {
                              FrameListener frameListener = listener;
                              if (frameListener != null) {
                                 frameListener.onError(SessionTokens.swappedToken(current.token), AuthText.isDeletedAccount(sent));
                              }

                              return;
                           }
                           case 4:
                              setListActive(list, true);
                              return;
                           default:
                              throw new a6.b_2();
                        }
                     }

                     // Only a run with retry false schedules the follow-up DelayedAction(list, 2),
                     // 3000 ms later, at most once per run.
                     if (retryLater && !retry) {
                        getExecutor().schedule(new DelayedAction(list, 2), 3000L, TimeUnit.MILLISECONDS);
                     }

                     return;
                  }

                  return;
               }
               case 1:
               case 2:
                  return;
               case 3: {
                  FrameListener frameListener = listener;
                  if (frameListener != null) {
                     frameListener.onError(SessionTokens.swappedToken(account.token), AuthText.isDeletedAccount(result));
                  }

                  return;
               }
               case 4:
                  setListActive(list, true);
                  return;
               default:
                  throw new a6.b_2();
            }
         }
      } catch (Throwable thrown) {
         // Checked exceptions, such as a JSONException from building the upload body, leave
         // unchecked through sneakyThrow.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
