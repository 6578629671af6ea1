/*
 * Keeps the cover thumbnails of local effects and drafts in step with the server for the signed-in
 * account. refreshThumbs is the main pass. It reads the local and draft lists from preferences and
 * turns their ids into validated cache keys. It merges owner ids into a map stored under
 * acct.thumbOwners and fetches the server's list of draft thumbnail ids at most once per 15
 * seconds. It queues a background task for owned keys that have a local preview but are absent on
 * the server, and downloads server thumbnails missing on the device. All state is static and
 * shared between calls, and every background task runs on one executor.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;

import app.actions.CoverCache;
import app.actions.HttpFetch;
import app.actions.MainActivityTask;
import app.capture2.ValueFactory;
import app.collections.ArrayUtils;
import app.collections.EmptyMaps;
import app.collections.ListUtils;
import app.collections.SortOrder;
import app.main.FrameListener;
import app.settings.AppSettings;
import app.startup.StartupTask;
import app.text.ErrorLogger;
import app.text.StringUtils;
import app.ui.DraftEntry;
import app.ui.ItemUtils;
import app.ui.OwnedRecord;
import vision.BackgroundTask;
import vision.LensDispatcher;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/** Кэш обложек и мета-данные черновиков. Файлы обложек — [CoverCache], здесь только запрос. */
public abstract class ThumbnailOwnerCache {
    /**
     * Keys present at the last successful server fetch; any current key outside this set counts as
     * new and can trigger a fresh fetch.
     */
    public static Set currentIds;
    /**
     * Keys already handed to scheduleDelayedDownload; its add call doubles as the duplicate check,
     * so a key is queued once while it remains here.
     */
    public static final HashSet pendingDownloads;
    /**
     * Accepts local: followed by 1 to 40 lowercase letters, digits or hyphens, or draft: followed
     * by 1 to 16 lowercase letters or digits, with nothing before or after.
     */
    public static final ErrorLogger KEY_PATTERN = new ErrorLogger("^(local:[0-9a-z-]{1,40}|draft:[0-9a-z]{1,16})$");
    /**
     * Keys whose server thumbnail was already received or answered 404 or 410; refreshThumbs does
     * not request them again.
     */
    public static final HashSet missingThumbs;
    public static final a6.j_2 executor;
    /**
     * Per-key timestamps in milliseconds; scheduleDelayedDownload waits until 30 seconds after a
     * key's entry, and the first loop of refreshThumbs skips keys that have one.
     */
    public static final HashMap fetchTimes;
    /**
     * Told when the server answers not_signed_in during a refresh.
     */
    public static volatile FrameListener ownerListener;
    /**
     * Together with lastUserId, describes the last successful /drafts/thumbs fetch; lastUserId
     * holds that account's token.
     */
    public static long lastFetchTime;
    /**
     * Set before a deferred refresh is scheduled, so while it stays true no second one is queued.
     */
    public static boolean refreshPending;
    public static String lastUserId;
    /**
     * Ids the server listed at the last fetch, held as a Set and cast at each use.
     */
    public static Object draftThumbIds;
    /**
     * Told once per refresh pass that wrote at least one cover.
     */
    public static volatile MainActivityTask syncListener;

    public static void downloadThumb(Context ctx, String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        // Ids that fail validation and calls made while signed out are dropped silently; the task
        // gets the application context rather than the caller's.
        String key = ThumbnailOwnerCache.asCacheKey(id);
        if (key != null) {
            AccountManager accountManager1 = AccountManager.instance;
            if (AccountManager.current != null) {
                Context appContext = ctx.getApplicationContext();
                ThumbnailOwnerCache.getExecutor().execute(new BackgroundTask(3, appContext, key));
            }
        }
    }

    /** Ключ обложки, только если в нём нет ничего, что выглядело бы как путь. */
    public static String asCacheKey(String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        // For example, draft:ab12 passes unchanged, while local:../x returns null because dots and
        // slashes are outside both character classes.
        return KEY_PATTERN.matches(id) ? id : null;
    }

    public static ScheduledExecutorService getExecutor() {
        // The value is cast on each call; every task in this class runs on this one shared
        // executor.
        Object value = executor.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ScheduledExecutorService)value;
    }

    public static void cleanupThumbs(Context ctx) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        AccountManager accountManager1 = AccountManager.instance;
        // Cleanup is skipped while signed out.
        if(AccountManager.current == null) {
            return;
        }
        Context appContext = ctx.getApplicationContext();
        ThumbnailOwnerCache.getExecutor().execute(new StartupTask(appContext, 3));
    }

    public static LinkedHashMap parseOwners(String localJson, String draftsJson) {
        LinkedHashMap map = new LinkedHashMap();
        // Local records are read first and drafts second; for a repeated key, the later entry's
        // owner replaces the earlier one.
        kotlin.Pair[] sources = new kotlin.Pair[] { new kotlin.Pair(localJson, Boolean.FALSE), new kotlin.Pair(draftsJson, Boolean.TRUE) };
        boolean valid = false;

        for (kotlin.Pair pair : (List<kotlin.Pair>) ArrayUtils.asList(sources)) {
            String json = (String)pair.getFirst();
            boolean draft = ((Boolean)pair.getSecond()).booleanValue();
            // A null, blank or malformed source is skipped, and the other source is still read.
            if (json != null && !StringUtils.isBlank(json)) {
                JSONArray array;
                try {
                    array = new JSONArray(json);
                } catch (Exception e) {
                    continue;
                }

                int i = 0;

                for(int size = array.length(); i < size; ++i) {
                    JSONObject it = array.optJSONObject(i);
                    if (it != null) {
                        // Any object with an owner field, even a JSON null one, marks the result
                        // as carrying ownership data.
                        if(it.has("owner")) {
                            valid = true;
                        }

                        if (!it.isNull("id")) {
                            String id = it.optString("id", "");
                            kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                            if (!StringUtils.isBlank(id)) {
                                // Draft ids are converted with CoverCache.draftKey before
                                // validation; local ids are validated as they are.
                                if(draft) {
                                    CoverCache coverCache = CoverCache.INSTANCE;
                                    id = CoverCache.draftKey(id);
                                }
                                kotlin.jvm.internal.Intrinsics.checkNotNull(id);
                                String key = ThumbnailOwnerCache.asCacheKey(id);
                                if (key != null) {
                                    Set signInStates = AuthText.signInStates;
                                    // The owner may be null; refreshThumbs treats a null owner as
                                    // removing that key.
                                    map.put(key, AuthText.optTrimmed(it, "owner"));
                                }
                            }
                        }
                    }
                }
            }
        }

        // null, если ни у одной записи нет поля owner
        return !valid ? null : map;
    }

    public static Map loadThumbOwners(Context ctx) {
        // Stored as a JSON object mapping each cache key to an owner id.
        String raw = ctx.getSharedPreferences("qualaza", 0).getString("acct.thumbOwners", (String)null);
        if (raw != null && !StringUtils.isBlank(raw)) {
            try {
                JSONObject obj = new JSONObject(raw);
                Map parsed = new LinkedHashMap();
                Iterator<String> it = obj.keys();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "keys(...)");

                while (it.hasNext()) {
                    String key = it.next();
                    Set signInStates = AuthText.signInStates;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(key);
                    // Entries whose trimmed owner comes back null are dropped.
                    String owner = AuthText.optTrimmed(obj, key);
                    if (owner != null) {
                        parsed.put(key, owner);
                    }
                }

                return parsed;
            } catch (Exception e) {
                // повреждённые данные: владельцы считаются неизвестными
            }
        }

        // Missing, blank or unparseable data all give the empty map; refreshThumbs only reads or
        // copies what is returned.
        return EmptyMaps.EMPTY;
    }

    public static void scheduleDelayedDownload(Context ctx, String key) {
        AccountManager accountManager1 = AccountManager.instance;
        // Requires a signed-in account; add returns false for a key already queued, which blocks
        // duplicate scheduling.
        if (AccountManager.current != null && pendingDownloads.add(key)) {
            Long fetchedAt = (Long) fetchTimes.get(key);
            // Example: fetched at 100000 with now at 110000 gives 100000 + 30000 - 110000 = 20000
            // ms. A key with no entry gives a negative value and runs at once.
            long delay = (fetchedAt != null ? fetchedAt.longValue() : 0L) + 30000L - System.currentTimeMillis();
            if (delay < 0L) {
                delay = 0L;
            }

            ThumbnailOwnerCache.getExecutor().schedule(new BackgroundTask(ctx, key), delay, TimeUnit.MILLISECONDS);
        }

    }

    public static void refreshThumbs(Context ctx) {
        AccountManager accountManager1 = AccountManager.instance;
        Account acc = AccountManager.current;
        if (acc != null) {
            boolean coversWritten = false;
            SharedPreferences prefs = ctx.getSharedPreferences("qualaza", 0);
            // Either list may be absent; fullRebuild below is true only when both are present.
            String localJson = prefs.getString("local", null);
            String draftsJson = prefs.getString("drafts", null);
            // Keys from records and draft entries collect in a LinkedHashSet, which drops
            // duplicates and keeps first-seen order.
            LinkedHashSet effectKeys = new LinkedHashSet();

            for (OwnedRecord record : (List<OwnedRecord>) ItemUtils.parseRecords(localJson)) {
                String key = ThumbnailOwnerCache.asCacheKey(record.id);
                if (key != null) {
                    effectKeys.add(key);
                }
            }

            for (DraftEntry entry : (List<DraftEntry>) ItemUtils.parseEntries(draftsJson)) {
                CoverCache coverCache = CoverCache.INSTANCE;
                String key = ThumbnailOwnerCache.asCacheKey(CoverCache.draftKey(entry.id));
                if (key != null) {
                    effectKeys.add(key);
                }
            }

            List keys = ListUtils.toList(effectKeys);
            // With both lists present the snapshot is complete, so cached owners are discarded and
            // the map is rebuilt from it alone. Otherwise cached entries stay and the snapshot
            // overrides them.
            boolean fullRebuild = localJson != null && draftsJson != null;

            LinkedHashMap snapshotOwners = ThumbnailOwnerCache.parseOwners(localJson, draftsJson);
            Map cachedOwners = ThumbnailOwnerCache.loadThumbOwners(ctx);
            Map owners;
            // A null snapshot means no record had an owner field, and the cached map is used
            // unchanged.
            if (snapshotOwners != null) {
                LinkedHashMap merged = new LinkedHashMap();
                owners = merged;
                if (!fullRebuild) {
                    merged.putAll(cachedOwners);
                }

                Iterator entries = snapshotOwners.entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    String key = (String)entry.getKey();
                    String owner = (String)entry.getValue();
                    if (owner != null) {
                        owners.put(key, owner);
                    } else {
                        // A null owner in the snapshot removes any cached owner for that key.
                        merged.remove(key);
                    }
                }
            } else {
                owners = cachedOwners;
            }

            // Preferences are written only when the merged map differs from what was stored.
            if (!owners.equals(cachedOwners)) {
                ThumbnailOwnerCache.saveThumbOwners(ctx, owners);
            }

            // With no keys there is nothing to compare or download, and no server request is made.
            if (!keys.isEmpty()) {
                long now = System.currentTimeMillis();
                boolean hasNewKeys = false;
                newKeys: {
                    if (!keys.isEmpty()) {
                        Iterator keyIterator = keys.iterator();

                        while(keyIterator.hasNext()) {
                            String key = (String)keyIterator.next();
                            // A single key unseen at the last fetch is enough to mark the server
                            // list as stale.
                            if (!ThumbnailOwnerCache.currentIds.contains(key)) {
                                hasNewKeys = true;
                                break newKeys;
                            }
                        }
                    }

                    hasNewKeys = false;
                }

                boolean needRefresh = hasNewKeys;

                // Список обложек на сервере запрашивается заново при смене аккаунта или новых ключах, но не чаще раза в 15 с.
                if (kotlin.jvm.internal.Intrinsics.areEqual(ThumbnailOwnerCache.lastUserId, acc.token) && (!needRefresh || now - ThumbnailOwnerCache.lastFetchTime <= 15000L)) {
                    if (needRefresh && !ThumbnailOwnerCache.refreshPending) {
                        ThumbnailOwnerCache.refreshPending = true;
                        // The delay ends 100 ms past the 15 s window: with the last fetch 5000 ms
                        // ago it is 15000 - 5000 + 100 = 10100 ms.
                        ThumbnailOwnerCache.getExecutor().schedule(new StartupTask(ctx, 4), ThumbnailOwnerCache.lastFetchTime + 15000L - now + 100L, TimeUnit.MILLISECONDS);
                    }
                } else {
                    ApiResult result = ApiClient.INSTANCE.send("GET", "/drafts/thumbs", (JSONObject)null, acc.token, (String)null);
                    // A not_signed_in error tells the listener the token and whether the account
                    // is reported deleted, then ends the pass.
                    if (result instanceof ApiError && ((ApiError)result).code.equals("not_signed_in")) {
                        FrameListener listener = ThumbnailOwnerCache.ownerListener;
                        if (listener != null) {
                            String token = acc.token;
                            Set signInStates = AuthText.signInStates;
                            listener.onDeletedAccount(token, AuthText.isDeletedAccount(result));
                        }
                        return;
                    }

                    // Any other failure returns and leaves the stored fetch state as it was.
                    if (!(result instanceof JsonResult)) {
                        return;
                    }

                    JSONArray items = ((JsonResult)result).json.optJSONArray("items");
                    Object ids;
                    // A reply without items counts as an empty server list.
                    if (items == null) {
                        ids = SortOrder.EMPTY;
                    } else {
                        HashSet set = new HashSet();
                        int n = 0;

                        for (int length = items.length(); n < length; ++n) {
                            JSONObject item = items.optJSONObject(n);
                            if (item != null) {
                                Set signInStates = AuthText.signInStates;
                                String id = AuthText.optTrimmed(item, "id");
                                if (id != null) {
                                    set.add(id);
                                }
                            }
                        }

                        ids = set;
                    }

                    // State changes only after a successful reply; currentIds becomes the keys of
                    // this pass.
                    ThumbnailOwnerCache.draftThumbIds = ids;
                    ThumbnailOwnerCache.lastUserId = acc.token;
                    ThumbnailOwnerCache.lastFetchTime = now;
                    ThumbnailOwnerCache.currentIds = ListUtils.toSet(keys);
                }

                for (String key : (List<String>) keys) {
                    // A candidate needs ownership data naming this account's id, no server
                    // thumbnail, no fetchTimes entry and an existing local preview; keys without
                    // owner data are not scheduled.
                    if (snapshotOwners != null && kotlin.jvm.internal.Intrinsics.areEqual(owners.get(key), acc.id) && !((Set)ThumbnailOwnerCache.draftThumbIds).contains(key) && !ThumbnailOwnerCache.fetchTimes.containsKey(key)) {
                        File previewFile = CoverCache.localPreviewFile(ctx, key);
                        if (previewFile != null && previewFile.exists()) {
                            ThumbnailOwnerCache.scheduleDelayedDownload(ctx, key);
                        }
                    }
                }

                for (String key : (List<String>) keys) {
                    // The second loop downloads thumbnails the server has and the device lacks;
                    // keys already received or known missing are skipped.
                    if (!((Set)ThumbnailOwnerCache.draftThumbIds).contains(key) || ThumbnailOwnerCache.missingThumbs.contains(key)) {
                        continue;
                    }

                    File localPreviewFile = CoverCache.localPreviewFile(ctx, key);
                    // A local preview wins. With ownership data present, only this account's keys
                    // are downloaded; without it, every server key qualifies.
                    if (localPreviewFile != null && localPreviewFile.exists() || snapshotOwners != null && !kotlin.jvm.internal.Intrinsics.areEqual(owners.get(key), acc.id)) {
                        continue;
                    }

                    CoverCache coverCache = CoverCache.INSTANCE;
                    if (CoverCache.hasCover(ctx, key)) {
                        continue;
                    }

                    AccountManager accountManager2 = AccountManager.instance;
                    Account current = AccountManager.current;
                    // If the signed-in account changed during the loop, the remaining downloads
                    // stop instead of using the old token.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(current != null ? current.token : null, acc.token)) {
                        break;
                    }

                    ApiClient client = ApiClient.INSTANCE;
                    // The path is /drafts/, then the key encoded as one segment, then /thumb.
                    String path = androidx.activity.m_2.A("/drafts/", ApiClient.encodePathSegment(key), "/thumb");
                    String token = acc.token;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
                    kotlin.Pair fetched = null;
                    try {
                        ValueFactory valueFactory = new ValueFactory(23);
                        LensDispatcher dispatcher = new LensDispatcher(5);
                        kotlin.jvm.functions.Function1<String, Object> noteDown = base -> {
                            client.noteDown(base);
                            return kotlin.Unit.INSTANCE;
                        };
                        fetched = (kotlin.Pair) app.net.Retry.attempt(true, valueFactory, dispatcher, noteDown, false, new HttpFetch(path, 1, token));
                    } catch (Exception e) {
                        // при неудаче ключ пропускается
                    }

                    // A failed request leaves the key out of missingThumbs, so a later pass asks
                    // for it again.
                    if (fetched == null) {
                        continue;
                    }

                    byte[] bodyBytes = (byte[]) fetched.getSecond();
                    if (bodyBytes == null) {
                        int status = ((Number) fetched.getFirst()).intValue();
                        // Only 404 or 410 mark the key as missing; other statuses are retried on a
                        // later pass.
                        if (status != 404 && status != 410) {
                            continue;
                        }
                        ThumbnailOwnerCache.missingThumbs.add(key);
                        continue;
                    }

                    // Marked before writing, so this key is not requested again even if the write
                    // fails.
                    ThumbnailOwnerCache.missingThumbs.add(key);
                    File previewFile = CoverCache.localPreviewFile(ctx, key);
                    // A preview that appeared during the request is kept, not overwritten.
                    if (previewFile != null && previewFile.exists()) {
                        continue;
                    }

                    CoverCache coverCache2 = CoverCache.INSTANCE;
                    if (CoverCache.writeCover(ctx, key, bodyBytes, "cloud")) {
                        coversWritten = true;
                    }
                }

                // The listener is told once per pass, not once per cover.
                if (coversWritten) {
                    MainActivityTask listener = ThumbnailOwnerCache.syncListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                }
            }
        }
    }

    public static void saveThumbOwners(Context ctx, Map owners) {
        try {
            JSONObject obj = new JSONObject();
            Iterator entries = owners.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                String key = (String)entry.getKey();
                String owner = (String)entry.getValue();
                obj.put(key, owner);
            }

            String json = obj.toString();
            // apply stores the value asynchronously under the key that loadThumbOwners reads.
            ctx.getSharedPreferences("qualaza", 0).edit().putString("acct.thumbOwners", json).apply();
        } catch (Throwable t) {
            // Checked exceptions from building the JSON are rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    // Пробрасывает проверяемое исключение без обёртки.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }

    static {
        ValueFactory valueFactory = new ValueFactory(25);
        executor = new a6.j_2(valueFactory);
        fetchTimes = new HashMap();
        pendingDownloads = new HashSet();
        SortOrder empty = SortOrder.EMPTY;
        // Both sets start as the same empty instance, so on the first refresh every key counts as
        // new.
        draftThumbIds = empty;
        currentIds = empty;
        missingThumbs = new HashSet();
    }
}
