/*
 * Keeps per-account orders of keys in step with a server at /order/<key>. markDirty raises the
 * local stamp and, through a debounced task on the shared scheduled executor, leads to fetchOrder.
 * fetchOrder GETs the server order and hands it to syncOrder, which merges the two orders with
 * OrderKeys.mergeOrder. syncOrder then saves the result, notifies changeListener and PUTs the
 * merged order back when needed. Reads and writes of order data go through the store under lock.
 * Keys that could not be synced collect in pendingKeys, and syncing is true while any remain.
 */
package app.author;

import android.os.SystemClock;
import app.api.ApiJsonKt;
import app.collections.ArrayUtils;
import app.core.IllegalStateError;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.main.FrameListener;
import app.functions.ValueCallback2;
import app.net.AppUtils;
import app.rotation.ValueFactory;
import app.scheduling.MaintenanceTask;
import app.text.ErrorLogger;
import app.text.IntParser;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.ApiClient;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.AuthText;
import app.ui3.JsonResult;
import app.ui3.SessionTokens;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class OrderSync {
  public static volatile FrameListener listener;
  public static volatile ValueCallback2 changeListener;
  public static volatile PreferenceStore cache;
  public static long lastFetchTime;
  public static volatile boolean syncing;
  public static volatile long lastSyncTime;
  public static volatile boolean flag;
  public static final List ORDER_TYPES =
      ArrayUtils.listOf(new String[]{"created", "favorites"});
  public static volatile Function0 enabled = new ValueFactory(24);
  public static final s2.i_2 executorLazy = new s2.i_2(new ValueFactory(25));
  /**
   * Guards each read-merge-write sequence on the order and stamp entries, so markDirty cannot
   * interleave with a sync.
   */
  public static final Object lock = new Object();
  /**
   * Maps each key to its scheduled fetch, so that a newer request can cancel the one still
   * waiting.
   */
  public static final HashMap pendingTasks = new HashMap();
  /**
   * Holds the keys whose last sync did not finish, in insertion order. syncing mirrors whether
   * this set is non-empty.
   */
  public static final LinkedHashSet pendingKeys = new LinkedHashSet();

  public static void markDirty(String key) {
    PreferenceStore store = OrderSync.cache;
    if (store == null) return;
    synchronized (lock) {
      AccountManager accountManager = AccountManager.instance;
      Account account = AccountManager.current;
      String cardKey = AppUtils.cardOrderAtKey(key, account != null ? account.id : null);
      // The stamp always increases. With 1000 stored and the clock at 900, it saves 1001, so a
      // mark beats the stamp it replaces even if the clock stepped back.
      AppUtils.saveLong(
          store, cardKey, Math.max(System.currentTimeMillis(), AppUtils.loadPositiveLong(store, cardKey) + 1));
    }
    // Only signed-in users sync. The kind-0 task goes through scheduleRetry, so repeated marks
    // within two seconds collapse into one fetch.
    if (AccountManager.current != null) executor().execute(new OrderTask(key, 0));
  }

  public static ScheduledExecutorService executor() {
    // The executor is created on first use and shared by all order tasks.
    Object value = executorLazy.getValue();
    Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
    return (ScheduledExecutorService) value;
  }

  public static void scheduleRetry(String key, long delay) {
    HashMap tasks = pendingTasks;
    Future future = (ScheduledFuture) tasks.remove(key);
    // cancel(false) lets a fetch that is already running finish, leaving at most one waiting fetch
    // per key in the map.
    if (future != null) future.cancel(false);
    tasks.put(key, executor().schedule(new OrderTask(key, 1), delay, TimeUnit.MILLISECONDS));
  }

  public static void setPending(String key, boolean pending) {
    if (pending) pendingKeys.add(key);
    else pendingKeys.remove(key);
    syncing = !pendingKeys.isEmpty();
  }

  public static void syncOrder(
      String key, Account account, KeyValueStore store, FallbackTimestampSource fallback, boolean retry) {
    try {
      String orderKey = AppUtils.cardOrderKey(key, account.id);
      String stampKey = AppUtils.cardOrderAtKey(key, account.id);
      PackOrder result;
      List localKeys;
      long localStamp;
      synchronized (lock) {
        AccountManager accountManager = AccountManager.instance;
        Account current = AccountManager.current;
        // The account may have changed since the fetch started, and a stale sync must not write
        // into the new account's data.
        if (!Intrinsics.areEqual(current != null ? current.id : null, account.id)) return;
        localKeys = AppUtils.loadStringList(store, orderKey);
        localStamp = AppUtils.loadPositiveLong(store, stampKey);
        List remoteList = AppUtils.loadStringList(store, AppUtils.cardOrderKey(key, null));
        // fallbackEmpty is 1 when the server reports stamp 0 and no keys.
        int fallbackEmpty = fallback.fallbackTimestamp == 0 && ((ArrayList) fallback.source).isEmpty() ? 1 : 0;
        ErrorLogger keyPattern = OrderKeys.KEY_PATTERN;
        // Adopt the order stored without an account once, if this account has none yet.
        if (store.get("cardOrderTaken:" + key) == null
            && fallbackEmpty != 0
            && OrderKeys.nonEmptyKeys(localKeys).isEmpty()
            && !OrderKeys.nonEmptyKeys(remoteList).isEmpty()) {
          localStamp = AppUtils.loadPositiveLong(store, AppUtils.cardOrderAtKey(key, null));
          AppUtils.saveStringList(store, orderKey, remoteList);
          AppUtils.saveLong(store, stampKey, localStamp);
          // Any non-null marker blocks adoption, so once one account has taken the account-less
          // list, no other account adopts it.
          store.put("cardOrderTaken:" + key, account.id);
          localKeys = remoteList;
        }
        result = OrderKeys.mergeOrder(localKeys, localStamp, (ArrayList) fallback.source, fallback.fallbackTimestamp,
            System.currentTimeMillis());
        // When enabled reports true, a change that would be saved is left pending instead, and
        // nothing is written.
        if (result.dirty && (Boolean) enabled.invoke()) {
          setPending(key, true);
          return;
        }
        if (result.dirty) {
          // The saved list comes from mergeKeys, so local keys outside the e:/p: form survive even
          // when the merged order lacks them.
          AppUtils.saveStringList(store, orderKey, OrderKeys.mergeKeys(localKeys, result.order));
          AppUtils.saveLong(store, stampKey, result.timestamp);
        }
      }
      // Listeners hear of a change only when the order or the stamp really differs from what was
      // loaded.
      if (result.dirty && (!Intrinsics.areEqual(result.order, localKeys) || result.timestamp != localStamp)) {
        ValueCallback2 callbacks = changeListener;
        if (callbacks != null) callbacks.handle(key);
      }
      if (result.pending) {
        Account current = AccountManager.current;
        // The upload is skipped if the user switched accounts during the merge.
        if (current != null && current.id.equals(account.id)) {
          ApiClient apiClient = ApiClient.INSTANCE;
          String path = "/order/" + key;
          Iterable order = result.order;
          Intrinsics.checkNotNullParameter(order, "order");
          ArrayList validKeys = new ArrayList();
          for (Object element : order) {
            String candidate = (String) element;
            ErrorLogger keyPattern = OrderKeys.KEY_PATTERN;
            Intrinsics.checkNotNullParameter(candidate, "key");
            // Only keys in the e:/p: form are sent, and they are cleaned and capped like any other
            // list.
            if (OrderKeys.KEY_PATTERN.matches(candidate)) validKeys.add(element);
          }
          List keys = OrderKeys.nonEmptyKeys(validKeys);
          long stamp = result.timestamp;
          Intrinsics.checkNotNullParameter(keys, "keys");
          JSONObject body = new JSONObject().put("keys", new JSONArray(keys)).put("at", stamp);
          Intrinsics.checkNotNullExpressionValue(body, "put(...)");
          ApiResult response = apiClient.send("PUT", path, body, current.token, null);
          int ordinal = ApiJsonKt.toSyncResult(response).ordinal();
          if (ordinal == 0) {
            // On success, the stored stamp is read again under lock, because markDirty may have
            // raised it while the request was in flight.
            synchronized (lock) {
              String storedText = store.get(stampKey);
              long storedStamp = 0L;
              if (storedText != null) {
                Long parsedStamp = IntParser.parseLong(storedText);
                if (parsedStamp != null) {
                  if (parsedStamp < 0L) parsedStamp = null;
                  if (parsedStamp != null) storedStamp = parsedStamp;
                }
              }

              long serverStamp = result.timestamp;
              JsonResult success;
              if (response instanceof JsonResult) success = (JsonResult) response;
              else success = null;
              JSONObject json = success != null ? success.json : null;

              // A stamp stored meanwhile wins; otherwise take the server's stamp.
              if (storedStamp != serverStamp) {
                serverStamp = storedStamp;
              } else {
                Object atValue = null;
                if (json != null) atValue = json.opt("at");
                if (atValue instanceof Number) {
                  Number number = (Number) atValue;
                  long atStamp = number.longValue();
                  if (atStamp >= 0L && number.doubleValue() == (double) atStamp) serverStamp = atStamp;
                }
              }

              // The stamp is written only when the server returned a different whole, non-negative
              // at. If the stored stamp moved in the meantime it is kept, so the next sync still
              // treats the local changes as newer.
              if (serverStamp != storedStamp) store.put(stampKey, String.valueOf(serverStamp));
            }
            return;
          }
          if (ordinal == 1) {
            ApiError error;
            if (response instanceof ApiError) error = (ApiError) response;
            else error = null;
            FallbackTimestampSource parsed = null;
            if (error != null) {
              JSONObject errorBody = error.body;
              if (errorBody != null) parsed = OrderKeys.parseOrder(errorBody);
            }
            // A rejected upload whose error body carries the server order gets one re-merge with
            // retry set. A second rejection, or a body that cannot be parsed, leaves the key
            // pending.
            if (parsed != null && !retry) {
              syncOrder(key, current, store, parsed, true);
              return;
            }
            setPending(key, true);
            return;
          }
          if (ordinal != 2) {
            if (ordinal != 3) {
              if (ordinal != 4) throw new IllegalStateError();
              setPending(key, true);
              return;
            }
            // Ordinal 3 reports the swapped token and whether the account was deleted. Ordinal 2,
            // or a missing listener, does nothing, and ordinal 4 marks the key pending.
            FrameListener frameListener = OrderSync.listener;
            if (frameListener != null) {
              SessionTokens sessionTokens = SessionTokens.INSTANCE;
              frameListener.onResult(SessionTokens.swappedToken(current.token), AuthText.isDeletedAccount(response));
              return;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // Checked exceptions, such as JSONException thrown while building the body, propagate
      // unchanged without being declared.
      throw sneakyThrow(thrown);
    }
  }

  public static void fetchOrder(String key) {
    AccountManager accountManager = AccountManager.instance;
    Account current = AccountManager.current;
    if (current == null) return;
    PreferenceStore store = cache;
    if (store == null) return;
    // elapsedRealtime keeps lastFetchTime unaffected by wall-clock changes. The key is cleared
    // from pending before the request, so only this attempt's outcome decides whether it stays
    // pending.
    lastFetchTime = SystemClock.elapsedRealtime();
    setPending(key, false);
    ApiClient apiClient = ApiClient.INSTANCE;
    Intrinsics.checkNotNullParameter(key, "list");
    ApiResult item = apiClient.send("GET", "/order/" + key, null, current.token, null);
    int ordinal = ApiJsonKt.toSyncResult(item).ordinal();
    if (ordinal == 0) {
      JsonResult success;
      if (item instanceof JsonResult) success = (JsonResult) item;
      else success = null;
      FallbackTimestampSource parsed = null;
      if (success != null) {
        ErrorLogger keyPattern = OrderKeys.KEY_PATTERN;
        parsed = OrderKeys.parseOrder(success.json);
      }

      // A success body without a keys array of strings and a whole, non-negative at leaves the key
      // pending instead of being merged.
      if (parsed == null) {
        setPending(key, true);
        return;
      }

      syncOrder(key, current, store, parsed, false);
      return;
    }
    // Ordinals 1 and 2 end the fetch silently, ordinal 3 notifies the listener, and ordinal 4
    // marks the key pending.
    if (ordinal != 1 && ordinal != 2) {
      if (ordinal != 3) {
        if (ordinal != 4) throw new IllegalStateError();
        setPending(key, true);
        return;
      }
      FrameListener frameListener = OrderSync.listener;
      if (frameListener != null) {
        SessionTokens sessionTokens = SessionTokens.INSTANCE;
        frameListener.onResult(SessionTokens.swappedToken(current.token), AuthText.isDeletedAccount(item));
      }
    }
  }

  public static void requestSync() {
    AccountManager accountManager = AccountManager.instance;
    if (AccountManager.current == null) return;
    // Records when the sync was requested, then runs MaintenanceTask(5) on the shared executor.
    lastSyncTime = SystemClock.elapsedRealtime();
    executor().execute(new MaintenanceTask(5));
  }

  // Rethrows any throwable without declaring checked exceptions.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
