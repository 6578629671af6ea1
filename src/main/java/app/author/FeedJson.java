/*
 * Parses and merges JSON arrays of feed items keyed by their id field. parseIds and parseMineIds
 * collect ids, filterFeedNames picks feed and cache names, and mergeFeeds copies a base array and
 * then adds items from other arrays through appendNew. presence is shared between mergeFeeds and
 * appendNew so that no id is appended twice.
 */
package app.author;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.text.g_2;
import app.text.h_2;

/** Local JSON rules for client-merged browse feeds. */
public abstract class FeedJson {
    /**
     * One to 64 letters, digits, underscores or hyphens.
     */
    public static final g_2 ID_PATTERN = new g_2("[A-Za-z0-9_-]{1,64}");

    /**
     * Trims the text and strips one leading byte-order mark before parsing it as a JSON array.
     */
    public static JSONArray parseJson(String raw) throws JSONException {
        String body = h_2.D0(h_2.N0(raw).toString(), "\ufeff");
        return new JSONArray(body);
    }

    /**
     * Returns ids in array order, with duplicates dropped by the set. Entries that are not
     * objects, and objects without an id or with an empty one, are skipped. Bad JSON throws
     * JSONException.
     */
    public static LinkedHashSet parseIds(String raw) throws JSONException {
        JSONArray items = parseJson(raw);
        LinkedHashSet ids = new LinkedHashSet();
        int count = items.length();

        for (int i = 0; i < count; i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                String id = item.optString("id", "");
                if (id != null) {
                    String validId = ((id.length() > 0) ? id : null);
                    if (validId != null) {
                        ids.add(id);
                    }
                }
            }
        }

        return ids;
    }

    /**
     * Keeps list.json, list.mine and cache file names, in their order. A "feed2.marker" entry
     * empties the result.
     */
    public static List filterFeedNames(List<String> names) {

        if (names.contains("feed2.marker")) {
            return kotlin.collections.CollectionsKt.emptyList();
        }

        ArrayList accepted = new ArrayList();

        Iterator<String> names_it = names.iterator();
        while (names_it.hasNext()) {
            String name = names_it.next();

            // Keeps exact list.json and list.mine, and any name that extractFileId accepts.
            // Example: thumb-x.jpg is kept and notes.txt is dropped.
            if (!Intrinsics.areEqual(name, "list.json")
                    && !Intrinsics.areEqual(name, "list.mine")
                    && CacheKeys.extractFileId(name) == null
            ) {
                continue;
            }

            accepted.add(name);
        }

        return accepted;
    }

    /**
     * Copies the whole base array into the result, including entries that are not objects and
     * repeated ids, and then appends only new items whose ids are in ids.
     */
    public static String mergeFeeds(String baseRaw, List names, String singleName,
                                    LinkedHashSet ids, boolean mergeFile) throws JSONException {
        JSONArray order = parseJson(baseRaw);
        JSONArray result = new JSONArray();

        HashSet presence = new HashSet();
        int count = order.length();

        for (int i = 0; i < count; i++) {
            JSONObject item = order.optJSONObject(i);
            if (item != null) {
                // An item without an id adds an empty string here; appendNew never appends empty
                // ids, so this has no effect on the merge.
                presence.add(item.optString("id", ""));
            }

            result.put(order.opt(i));
        }

        // With mergeFile, each element of names is parsed as JSON text, and one that does not
        // parse throws out of mergeFeeds. Otherwise only singleName is parsed, and a failure there
        // counts as an empty array.
        if (mergeFile) {
            Iterator<String> it = names.iterator();
            while (it.hasNext()) {
                appendNew(ids, presence, result, parseJson((String) it.next()));
            }
        } else if (singleName != null) {
            JSONArray single;
            try {
                single = parseJson(singleName);
            } catch (Exception e) {
                single = new JSONArray();
            }

            appendNew(ids, presence, result, single);
        }

        String out = result.toString();
        Intrinsics.checkNotNullExpressionValue(out, "toString(...)");
        return out;
    }

    /** Appends the items of file whose id is in ids and not yet in presence. */
    public static final void appendNew(LinkedHashSet ids, HashSet presence, JSONArray result, JSONArray file) {
        // Example: presence {a}, ids {a, b}, and file [b, b, c] append only the first b. The
        // second b is already in presence, and c is not in ids.
        int fileCount = file.length();
        for (int i = 0; i < fileCount; i++) {
            JSONObject item = file.optJSONObject(i);
            if (item == null) continue;

            String id = item.optString("id", "");
            Intrinsics.checkNotNull(id);
            boolean idExists = id.length() != 0;

            if (idExists && ids.contains(id)) {
                // presence.add checks and records in one step, so an id repeated in one file or
                // across files is appended only once.
                boolean idNotFoundPresence = presence.add(id);
                if (idNotFoundPresence) {
                    result.put(item);
                }
            }
        }
    }

    /**
     * Returns the non-empty ids of objects whose mine field is true, in array order. If the text
     * does not parse, it returns emptySet() instead of throwing.
     */
    public static Set parseMineIds(String raw) {
        JSONArray items;

        try {
            items = parseJson(raw);
        } catch (Exception e) {
            return kotlin.collections.SetsKt.emptySet();
        }

        LinkedHashSet ids = new LinkedHashSet();
        int count = items.length();

        for (int i = 0; i < count; i++) {
            JSONObject item = items.optJSONObject(i);

            if (item != null && item.optBoolean("mine", false)) {
                String id = item.optString("id", "");
                Intrinsics.checkNotNull(id);

                id = ((id.length() > 0) ? id : null);
                if (id != null) {
                    ids.add(id);
                }
            }
        }

        return ids;
    }
}
