/*
 * Keeps on-device preview thumbnails of local and draft items in step with the server for the
 * signed-in account. syncThumbs reads the local and draft lists from the qualaza preferences and
 * turns them into keys. It merges an owner per key with the stored map from loadThumbOwners and
 * saves the result through saveThumbOwners. It then fetches the server's id list, throttled by
 * lastFetchToken and lastFetchTime, schedules a DraftTask for owned keys the server lacks, and
 * downloads JPEG previews for server keys that have no file yet. All state is held in static
 * fields shared across calls.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import d3.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import app.camera.ComponentFactory;
import app.text.ErrorLogger;
import l1.ContextTask;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CacheManager {
    // The same key form as app.ui3.ThumbnailOwnerCache.KEY_PATTERN: a local tag or a draft key.
    public static final ErrorLogger keyPattern = new ErrorLogger("^(local:[0-9a-z-]{1,40}|draft:[0-9a-z]{1,16})$");
    /**
     * Called with the account token and a deleted flag when the thumbnail list request answers
     * not_signed_in.
     */
    public static volatile MainActivityActions listener;
    /**
     * Invoked once at the end of a syncThumbs pass that stored at least one downloaded preview.
     */
    public static volatile ActivityActions callback;
    /**
     * getExecutor casts this holder's getValue result to ScheduledExecutorService, so the value it
     * yields must be one.
     */
    public static final s2.i_2 executor = new s2.i_2(new ComponentFactory(7));
    /**
     * Maps a key to a millisecond time; scheduleThumbFetch delays by it, and syncThumbs does not
     * schedule keys that have an entry.
     */
    public static final HashMap lastModified = new HashMap<>();
    /**
     * Keys already passed to scheduleThumbFetch; the add call there rejects a repeat, so a key in
     * this set is not scheduled again.
     */
    public static final HashSet pendingThumbs = new HashSet<>();
    /**
     * Token and time of the last successful /drafts/thumbs fetch; the throttle in syncThumbs
     * compares against both.
     */
    public static String lastFetchToken;
    public static long lastFetchTime;
    /**
     * Ids from the last fetched list, held as an Object and cast to Set where read.
     */
    public static Object knownIds = kotlin.collections.SetsKt.emptySet();
    /**
     * Keys that were local when the last list fetch ran; a key outside this set counts as new and
     * can trigger a fetch.
     */
    public static Set pendingIds = kotlin.collections.SetsKt.emptySet();
    /**
     * Keys no longer downloaded: those the server answered with 404 or 410, and those whose body
     * was already received, whether or not it was stored.
     */
    public static final HashSet missingIds = new HashSet<>();
    /**
     * Set once a delayed refetch is queued, so later throttled calls queue no second one.
     */
    public static boolean fetchScheduled;

    /**
     * Returns the key itself when keyPattern.matches accepts it and null otherwise; callers use
     * the null to drop keys of any other shape.
     */
    public static String sanitizeKey(String key) {
        if (keyPattern.matches(key)) {
            return key;
        }
        return null;
    }

    public static ScheduledExecutorService getExecutor() {
        Object value = executor.getValue();
        return (ScheduledExecutorService) value;
    }

    public static void requestSync(Context ctx) {
        // Without a signed-in account nothing is queued; otherwise ContextTask gets the
        // application context rather than ctx.
        if (AuthService.currentAccount == null) {
            return;
        }
        Context applicationContext = ctx.getApplicationContext();
        getExecutor().execute(new ContextTask(applicationContext, 3));
    }

    /** Returns key to owner for both lists, or null when no entry carries an "owner" field. */
    public static LinkedHashMap parseOwners(String str, String str2) {
        // The local list is paired with false and the draft list with true; the flag sends draft
        // ids through PreviewFiles.draftKey before the key check, and a key found in both lists
        // keeps the value from the later drafts pass.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        boolean z = false;
        kotlin.Pair[] pairs = new kotlin.Pair[2];
        pairs[0] = new kotlin.Pair(str, Boolean.FALSE);
        pairs[1] = new kotlin.Pair(str2, Boolean.TRUE);
        for (kotlin.Pair pair : (List<kotlin.Pair>) t2.h_2.D(pairs)) {
            String str3 = (String) pair.getFirst();
            boolean z2 = (Boolean) pair.getSecond();
            // A list that is null, rejected by p3.c_2.b0 or not a JSON array is skipped, and the
            // other list is still read.
            if (str3 != null && !p3.c_2.b0(str3)) {
                JSONArray jSONArray;
                try {
                    jSONArray = new JSONArray(str3);
                } catch (Exception unused) {
                    continue;
                }
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
                    if (jSONObjectOptJSONObject != null) {
                        if (jSONObjectOptJSONObject.has("owner")) {
                            // z turns true for any object with an owner field, even one later
                            // dropped for a missing id or a rejected key.
                            z = true;
                        }
                        if (!jSONObjectOptJSONObject.isNull("id")) {
                            String string = jSONObjectOptJSONObject.optString("id", "");
                            if (!p3.c_2.b0(string)) {
                                if (z2) {
                                    string = PreviewFiles.draftKey(string);
                                }
                                String key = CacheManager.sanitizeKey(string);
                                if (key != null) {
                                    // A present owner maps to its l0 form, or to null when that is
                                    // empty; a missing or JSON null owner also maps to null, which
                                    // syncThumbs reads as removal. Example: a draft object
                                    // {"id":"7","owner":""} puts draftKey("7") with null.
                                    if (jSONObjectOptJSONObject.has("owner") && !jSONObjectOptJSONObject.isNull("owner")) {
                                        String string2 = jSONObjectOptJSONObject.optString("owner", "");
                                        String strL0 = p3.c_2.l0(string2).toString();
                                        if (strL0.length() == 0) {
                                            strL0 = null;
                                        }
                                        string = strL0;
                                    } else {
                                        string = null;
                                    }
                                    linkedHashMap.put(key, string);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returning null rather than the map tells syncThumbs the lists carry no owner data, which
        // selects its fallback branch.
        if (z) {
            return linkedHashMap;
        }
        return null;
    }

    /**
     * Entries whose owner is null or empty after l0 are skipped. A missing preference, or any
     * parse failure, returns emptyMap().
     */
    public static Map<String, String> loadThumbOwners(Context context) {
        // The stored value is a JSON object from key to owner string, the same shape
        // saveThumbOwners writes.
        String string = context.getSharedPreferences("qualaza", 0).getString("acct.thumbOwners", null);
        if (string != null && !p3.c_2.b0(string)) {
            try {
                JSONObject jSONObject = new JSONObject(string);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator<String> itKeys = jSONObject.keys();
                while (itKeys.hasNext()) {
                    String next = itKeys.next();
                    String owner = null;
                    if (jSONObject.has(next) && !jSONObject.isNull(next)) {
                        String value = jSONObject.optString(next, "");
                        owner = p3.c_2.l0(value).toString();
                        if (owner.length() == 0) {
                            owner = null;
                        }
                    }
                    if (owner != null) {
                        linkedHashMap.put(next, owner);
                    }
                }
                return linkedHashMap;
            } catch (Exception unused) {
            }
        }
        return kotlin.collections.MapsKt.emptyMap();
    }

    public static void scheduleThumbFetch(Context ctx, String id) {
        // Without an account the add is never reached, so the key stays out of pendingThumbs and a
        // later call can still schedule it.
        if (AuthService.currentAccount == null || !pendingThumbs.add(id)) {
            return;
        }
        // Example: lastModified 1000, now 20000 gives 1000 + 30000 - 20000 = 11000 ms; with no
        // entry the sum is 30000 minus the current time, which is negative, so max makes the delay
        // 0.
        Long l = (Long) lastModified.get(id);
        // Waits until 30 seconds after the last change of this key.
        getExecutor().schedule(new DraftTask(ctx, id), Math.max(0L, ((l != null ? l.longValue() : 0L) + 30000L) - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    public static void syncThumbs(Context ctx) {
        // The whole pass is wrapped so that checked exceptions, such as those from
        // URLEncoder.encode or saveThumbOwners, leave through sneakyThrow unchanged.
        try {
            Account account = AuthService.currentAccount;
            if (account == null) {
                return;
            }
            boolean deleted = false;
            SharedPreferences prefs = ctx.getSharedPreferences("qualaza", 0);
            String string = prefs.getString("local", null);
            String string2 = prefs.getString("drafts", null);
            // A LinkedHashSet lists a key found in both lists once, with local keys ahead of draft
            // keys.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (PendingUpload upload : (List<PendingUpload>) AuthService.parseLocal(string)) {
                String key = CacheManager.sanitizeKey(upload.tag);
                if (key != null) {
                    linkedHashSet.add(key);
                }
            }
            for (DraftEntry draft : (List<DraftEntry>) AuthService.parseDrafts(string2)) {
                String strSanitizeKey = CacheManager.sanitizeKey(PreviewFiles.draftKey(draft.id));
                if (strSanitizeKey != null) {
                    linkedHashSet.add(strSanitizeKey);
                }
            }
            List list = t2.j_2.g0(linkedHashSet);
            // z2 is true only when both preferences exist; the merge then does not start from the
            // stored map, so stored entries for keys outside the current lists are dropped.
            boolean z2 = string != null && string2 != null;
            Map mapParseOwners = CacheManager.parseOwners(string, string2);
            Map mapLoadThumbOwners = CacheManager.loadThumbOwners(ctx);
            LinkedHashMap merged;
            // Owners from the lists win: a non-null owner is set and a null one removes the key.
            // Example: stored {local:a=u1}, lists give {local:a=null, draft:b=u2}, z2 false,
            // result {draft:b=u2}.
            if (mapParseOwners != null) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                if (!z2) {
                    linkedHashMap.putAll(mapLoadThumbOwners);
                }
                for (Map.Entry entry : (Set<Map.Entry>) mapParseOwners.entrySet()) {
                    String str = (String) entry.getKey();
                    String str2 = (String) entry.getValue();
                    if (str2 != null) {
                        linkedHashMap.put(str, str2);
                    } else {
                        linkedHashMap.remove(str);
                    }
                }
                merged = linkedHashMap;
            } else {
                // Without owner data, each current key keeps its stored owner or is given the
                // signed-in account id. Example: stored {local:a=u1}, keys [local:a, draft:b],
                // account u2, result {local:a=u1, draft:b=u2}.
                String str3 = account.id;
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                if (!z2) {
                    linkedHashMap2.putAll(mapLoadThumbOwners);
                }
                for (String str4 : (List<String>) list) {
                    String owner = (String) mapLoadThumbOwners.get(str4);
                    if (owner == null) {
                        owner = str3;
                    }
                    linkedHashMap2.put(str4, owner);
                }
                merged = linkedHashMap2;
            }
            // Map equality ignores order, so the preference is rewritten only when some key or
            // owner differs.
            if (!merged.equals(mapLoadThumbOwners)) {
                CacheManager.saveThumbOwners(ctx, merged);
            }
            // With no keys there is nothing to fetch or download, though any owner change has
            // already been saved.
            if (list.isEmpty()) {
                return;
            }
            long now = System.currentTimeMillis();
            boolean hasNewKeys = false;
            for (Object key : list) {
                if (!pendingIds.contains(key)) {
                    hasNewKeys = true;
                    break;
                }
            }
            // The server list is refetched at most every 15 seconds per account.
            if (Intrinsics.areEqual(lastFetchToken, account.token) && (!hasNewKeys || now - lastFetchTime <= 15000L)) {
                // With the same token and no new keys, no refetch happens however long ago the
                // last one was. With new keys inside the window, one ContextTask(ctx, 4) is queued
                // for just after it ends. Example: lastFetchTime 100000, now 108000, delay 100000
                // + 15000 - 108000 + 100 = 7100 ms.
                if (hasNewKeys && !fetchScheduled) {
                    fetchScheduled = true;
                    getExecutor().schedule(new ContextTask(ctx, 4), lastFetchTime + 15000L - now + 100, TimeUnit.MILLISECONDS);
                }
            } else {
                // A changed account token always reaches this fetch, whatever the time since the
                // last one.
                Response responseRequest = ApiClient.request("GET", "/drafts/thumbs", null, account.token);
                if (responseRequest instanceof ErrorResponse) {
                    ErrorResponse errorResponse = (ErrorResponse) responseRequest;
                    // On not_signed_in the listener learns whether details.reason is "deleted",
                    // and the pass ends even when no listener is set.
                    if (errorResponse.code.equals("not_signed_in")) {
                        MainActivityActions signOutListener = listener;
                        if (signOutListener != null) {
                            JSONObject details = errorResponse.details;
                            if (Intrinsics.areEqual(details != null ? AuthService.optStringOrNull(details, "reason") : null, "deleted")) {
                                deleted = true;
                            }
                            signOutListener.invoke(account.token, deleted);
                        }
                        return;
                    }
                }
                // Any other error or unexpected response ends the pass without touching the fetch
                // state, so the next call fetches again.
                if (!(responseRequest instanceof JsonResponse)) {
                    return;
                }
                JSONArray items = ((JsonResponse) responseRequest).payload.optJSONArray("items");
                Object ids;
                // A payload without an items array leaves knownIds empty, so nothing is downloaded
                // and each owned key with a preview file can be scheduled.
                if (items == null) {
                    ids = kotlin.collections.SetsKt.emptySet();
                } else {
                    HashSet set = new HashSet();
                    int length = items.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            String str5 = null;
                            // Items without an id, or whose id is empty after l0, add nothing.
                            if (item.has("id") && !item.isNull("id")) {
                                String string3 = item.optString("id", "");
                                str5 = p3.c_2.l0(string3).toString();
                                if (str5.length() == 0) {
                                    str5 = null;
                                }
                            }
                            if (str5 != null) {
                                set.add(str5);
                            }
                        }
                    }
                    ids = set;
                }
                // These four fields change only after a successful fetch, which keeps the throttle
                // keyed to the last real answer.
                knownIds = ids;
                lastFetchToken = account.token;
                lastFetchTime = now;
                pendingIds = t2.j_2.k0(list);
            }
            for (String str6 : (List<String>) list) {
                // Keys owned by this account that the server lacks, with no lastModified entry and
                // an existing preview file, are scheduled; with no entry their delay works out to
                // 0.
                if (Intrinsics.areEqual(merged.get(str6), account.id) && !((Set) knownIds).contains(str6) && !lastModified.containsKey(str6)) {
                    File filePreviewFile = PreviewFiles.previewFile(ctx, str6);
                    if (filePreviewFile != null && filePreviewFile.exists()) {
                        CacheManager.scheduleThumbFetch(ctx, str6);
                    }
                }
            }
            boolean z3 = false;
            for (String str7 : (List<String>) list) {
                // Only server keys not yet in missingIds are download candidates.
                if (!((Set) knownIds).contains(str7) || missingIds.contains(str7)) {
                    continue;
                }
                File filePreviewFile2 = PreviewFiles.previewFile(ctx, str7);
                // A preview already on disk needs no download; when owner data exists, keys owned
                // by another account are skipped too, while without owner data every server key
                // qualifies.
                if (filePreviewFile2 != null && filePreviewFile2.exists() || mapParseOwners != null && !Intrinsics.areEqual(merged.get(str7), account.id)) {
                    continue;
                }
                Account current = AuthService.currentAccount;
                // The account may change while earlier requests run; once currentAccount no longer
                // carries this token, each remaining key is skipped.
                if (!Intrinsics.areEqual(current != null ? current.token : null, account.token)) {
                    continue;
                }
                // URLEncoder writes a space as '+'; the encoded id goes through p3.k_2.R with '+'
                // and '%20' before it becomes a path segment.
                String encoded = URLEncoder.encode(str7, "UTF-8");
                String path = "/drafts/" + p3.k_2.R(encoded, "+", "%20") + "/thumb";
                String token = account.token;
                String host = EndpointSelector.INSTANCE.chooseTrusted();
                kotlin.Pair result = null;
                // With no host from chooseTrusted, result stays null and the key is tried again on
                // a later pass.
                if (host != null) {
                    HttpURLConnection connection = null;
                    try {
                        connection = ApiClient.openConnection2(host, path, "GET", token);
                        int responseCode = connection.getResponseCode();
                        EndpointSelector.INSTANCE.markFailed(host);
                        // While sign-outs are pending, a request that got a response also asks
                        // SignOutStore for a non-forced flush, which runs at most once a minute.
                        if (SignOutStore.hasSignOuts) {
                            SignOutStore.scheduleFlush(false);
                        }
                        // A 2xx body is read through ApiClient.readUpTo with a 524288 limit; any
                        // other code keeps a null body.
                        if (200 <= responseCode && responseCode < 300) {
                            byte[] body;
                            try (InputStream inputStream = connection.getInputStream()) {
                                body = ApiClient.readUpTo(524288, inputStream);
                            }
                            result = new kotlin.Pair(responseCode, body);
                        } else {
                            result = new kotlin.Pair(responseCode, null);
                        }
                    } catch (Exception e) {
                        // A thrown request leaves result null, so the key is not marked and is
                        // tried again next pass.
                        EndpointSelector.INSTANCE.markUsed(host);
                        EndpointSelector.INSTANCE.forgetRefreshTarget(host);
                        result = null;
                    } finally {
                        // The connection is closed on every path, and a failure while closing is
                        // ignored.
                        if (connection != null) {
                            try {
                                connection.disconnect();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                if (result == null) {
                    continue;
                }
                byte[] bArr = (byte[]) result.getSecond();
                if (bArr == null) {
                    // Only 404 and 410 mark a key missing; other failing codes are retried on
                    // later passes.
                    if (((Number) result.getFirst()).intValue() == 404 || ((Number) result.getFirst()).intValue() == 410) {
                        missingIds.add(str7);
                    }
                    continue;
                }
                // Once a body arrives the key is not requested again, even if the checks below
                // keep it from being stored.
                missingIds.add(str7);
                File filePreviewFile3 = PreviewFiles.previewFile(ctx, str7);
                // The file is checked again, as it may have appeared while the request ran.
                if (filePreviewFile3 != null && filePreviewFile3.exists()) {
                    continue;
                }
                File target = PreviewFiles.previewFile(ctx, str7);
                boolean saved = false;
                // Only JPEG data (starting with FF D8) is stored.
                if (target != null && bArr.length >= 4 && bArr[0] == -1 && bArr[1] == -40) {
                    File parentFile = target.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // The data goes to a temp file beside the target and is then renamed, so the
                    // target is not written in place; a failed rename leaves saved false.
                    File temp = new File(target.getParentFile(), str7.concat(".cloud.tmp"));
                    try {
                        FilesKt.G(temp, bArr);
                        saved = temp.renameTo(target);
                        if (saved) {
                            // Each successful save stores a new counter value for the key.
                            PreviewFiles.draftCache.put(str7, PreviewFiles.previewIdCounter.incrementAndGet());
                        }
                    } catch (Exception e) {
                        saved = false;
                    } finally {
                        try {
                            // After a successful rename the temp file is gone; otherwise this
                            // removes what is left of it.
                            temp.delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (saved) {
                    z3 = true;
                }
            }
            // The callback runs once per pass, however many previews were stored.
            if (z3) {
                ActivityActions actions = callback;
                if (actions != null) {
                    actions.invoke();
                }
            }
        } catch (Throwable thrown) {
            // Declared to return RuntimeException only so this can be written as throw;
            // sneakyThrow itself throws.
            throw sneakyThrow(thrown);
        }
    }

    public static void saveThumbOwners(Context context, Map map) throws JSONException {
        // A key whose value is null is not kept, since JSONObject.put with null removes the name.
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            jSONObject.put((String) entry.getKey(), (String) entry.getValue());
        }
        // apply() returns before the write reaches disk; loadThumbOwners reads the same preference
        // key back.
        context.getSharedPreferences("qualaza", 0).edit().putString("acct.thumbOwners", jSONObject.toString()).apply();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
