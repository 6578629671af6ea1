/*
 * Keeps JPEG cover previews for local items and drafts in app storage, and records which cover
 * value each preview was made from. collectCovers reads the "local" and "drafts" lists from the
 * qualaza preferences into an id-to-cover map cached in localCovers, while loadCovers reads the
 * "coverTiles" map of covers already saved. saveScaledCover shrinks incoming JPEG bytes and
 * writeCover stores them under local-previews through a temp file and a rename, bumping a per-id
 * version. updateCovers then rewrites coverTiles. Versions live only in static memory, so they
 * start again from 0 with each process.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CoverCache {
    /**
     * Shared instance; updateCovers is synchronized on it, so all coverTiles rewrites made through
     * INSTANCE run one at a time.
     */
    public static final CoverCache INSTANCE = new CoverCache();
    /**
     * Last map built by collectCovers, or null before the first call; volatile so a map published
     * on one thread is seen by readers on others, such as hasCover and CoverTask.
     */
    public static volatile LinkedHashMap localCovers;
    /**
     * Maps a preview id to the counter value of its last successful writeCover; versionOf reads
     * it.
     */
    public static final ConcurrentHashMap coverVersions = new ConcurrentHashMap<>();
    /**
     * Shared by all ids, so every successful write gets a larger number than any earlier one,
     * starting at 1.
     */
    public static final AtomicLong versionCounter = new AtomicLong();

    /**
     * Builds keys such as "draft:42" for draft entries; collectCovers uses the same form, so a
     * draft and a local item with equal id text stay distinct.
     */
    public static final String draftKey(String draftId) {
        return "draft:".concat(draftId);
    }

    /**
     * Reads the coverTiles JSON object, taking each value with optString and "" as default; the
     * map keeps the object's key order. When the preference is missing or is not valid JSON, the
     * parse is abandoned and emptyMap() is returned instead.
     */
    public static final Map loadCovers(Context context) {
        String string = context.getSharedPreferences("qualaza", 0).getString("coverTiles", null);
        if (string != null) {
            try {
                JSONObject jSONObject = new JSONObject(string);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    linkedHashMap.put(next, jSONObject.optString(next, ""));
                }
                return linkedHashMap;
            } catch (Exception unused) {
            }
        }
        return kotlin.collections.MapsKt.emptyMap();
    }

    /**
     * Read-modify-write of coverTiles: the stored map is reloaded, passed through b6.x_2.O0,
     * handed to update.d for editing and written back as JSON. Being synchronized keeps two
     * callers from both reading the old map and losing one edit; apply updates the in-memory
     * preferences at once, so the next loadCovers already sees the change.
     */
    public final synchronized void updateCovers(Context context, Function1 update) {
        try {
            LinkedHashMap linkedHashMap = b6.x_2.O0(loadCovers(context));
            update.invoke(linkedHashMap);
            JSONObject jSONObject = new JSONObject();
            Set<Map.Entry> entrySet = linkedHashMap.entrySet();
            for (Map.Entry entry : entrySet) {
                jSONObject.put((String) entry.getKey(), (String) entry.getValue());
            }
            context.getSharedPreferences("qualaza", 0).edit().putString("coverTiles", jSONObject.toString()).apply();
        } catch (Throwable th) {
            // Any failure, checked or not, reaches the caller unchanged, and since apply is the
            // last step nothing is saved.
            throw sneakyThrow(th);
        }
    }

    /**
     * Gives local-previews/<id>.jpg under the app's files directory, or null when id fails any of
     * the checks below; a null here makes writeCover refuse the write.
     */
    public static final File localPreviewFile(Context context, String id) {
        if (x6.h_2.x0(id) || x6.h_2.q0(id, '/') || x6.h_2.q0(id, '\\') || x6.h_2.p0(id, "..", false)) {
            return null;
        }
        return new File(new File(context.getFilesDir(), "local-previews"), id.concat(".jpg"));
    }

    public static final boolean hasCover(Context context, String key) {
        // Reads the volatile field once, so a concurrent collectCovers cannot swap the map between
        // the null check and the lookup.
        LinkedHashMap linkedHashMap = localCovers;
        if (linkedHashMap == null) {
            linkedHashMap = collectCovers(context);
        }
        // key is a plain id for local items or a draftKey for drafts, matching how collectCovers
        // builds its keys.
        return linkedHashMap.containsKey(key);
    }

    /**
     * Returns true only when a preview was written and coverTiles updated. Data above 163840 bytes
     * is decoded at half width and height (inSampleSize 2), re-encoded as JPEG quality 75 and
     * checked again: a 400000-byte input that comes back at 90000 bytes is stored, while one still
     * over 163840 is dropped and false returned. Data at or below the limit is stored as returned
     * by stripJpegMetadata.
     */
    public final boolean saveScaledCover(Context context, String str, byte[] bArr, String mark) {
        byte[] bArr2 = EditorLauncher.stripJpegMetadata(bArr);
        if (bArr2 != null && bArr2.length > 163840) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr2, 0, bArr2.length, options);
            // Undecodable bytes end the save with false rather than storing oversized data.
            if (decodeByteArray == null) {
                bArr2 = null;
            } else {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    decodeByteArray.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                } finally {
                    // The bitmap is freed even if compress throws.
                    decodeByteArray.recycle();
                }
                bArr2 = byteArrayOutputStream.toByteArray();
                byte[] bArr3 = EditorLauncher.stripJpegMetadata(bArr2);
                if (bArr3 == null || bArr3.length > 163840) {
                    bArr3 = null;
                }
                bArr2 = bArr3;
            }
        }
        // coverTiles is touched only after the preview file write succeeds.
        if (bArr2 == null || !writeCover(context, str, bArr2, "cover")) {
            return false;
        }
        // Passes a CoverUpdate built from the id and mark to updateCovers, which stores the edited
        // map.
        updateCovers(context, new CoverUpdate(str, 0, mark));
        return true;
    }

    /**
     * Rebuilds the id-to-cover map from the "local" and then the "drafts" JSON arrays and
     * publishes it to localCovers. An unparseable array is skipped whole; entries with a null id
     * or cover, or whose id or cover fail the x6.h_2.x0 check, are skipped. Example: local
     * [{"id":"a","cover":"c1"}] and drafts [{"id":"a","cover":"c2"}] give {"a":"c1",
     * "draft:a":"c2"}; a repeated key keeps its first position but takes the later value.
     */
    public static final LinkedHashMap collectCovers(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("qualaza", 0);
        String string = sharedPreferences.getString("local", null);
        String string2 = sharedPreferences.getString("drafts", null);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Each pair holds the raw JSON text and whether that source is the drafts list, read back
        // below as pair.getFirst() and pair.getSecond().
        kotlin.Pair[] sources = new kotlin.Pair[]{new kotlin.Pair(string, Boolean.FALSE), new kotlin.Pair(string2, Boolean.TRUE)};
        for (kotlin.Pair pair : (List<kotlin.Pair>) b6.j_2.R(sources)) {
            String str = (String) pair.getFirst();
            boolean booleanValue = ((Boolean) pair.getSecond()).booleanValue();
            if (str != null && !x6.h_2.x0(str)) {
                JSONArray jSONArray;
                try {
                    jSONArray = new JSONArray(str);
                } catch (Exception unused) {
                    continue;
                }
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null && !optJSONObject.isNull("id") && !optJSONObject.isNull("cover")) {
                        String optString = optJSONObject.optString("id", "");
                        String optString2 = optJSONObject.optString("cover", "");
                        if (!x6.h_2.x0(optString)) {
                            if (!x6.h_2.x0(optString2)) {
                                // Draft entries are keyed with the "draft:" prefix.
                                if (booleanValue) {
                                    optString = draftKey(optString);
                                }
                                linkedHashMap.put(optString, optString2);
                            }
                        }
                    }
                }
            }
        }
        // Replaces the cache wholesale, so hasCover and CoverTask see the new lists without a
        // re-read.
        localCovers = linkedHashMap;
        return linkedHashMap;
    }

    // Removes leftover temp files and previews of the given kind whose id is not in hashSet.
    public static final void deleteStaleFiles(Context context, HashSet hashSet, boolean drafts) {
        try {
            // listFiles returns null when the directory is missing, and then nothing is deleted;
            // any exception is swallowed, so cleanup never fails the caller.
            File[] listFiles = new File(context.getFilesDir(), "local-previews").listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    String name = file2.getName();
                    // Starts true, so every name passing the .tmp check is deleted; a .jpg is
                    // deleted only when the "draft:" check on its stem equals drafts and hashSet
                    // lacks that stem, and all other files are kept.
                    boolean z2 = true;
                    if (!x6.p_2.j0(name, ".tmp")) {
                        if (x6.p_2.j0(name, ".jpg")) {
                            String E0 = x6.h_2.E0(name, ".jpg");
                            if (x6.p_2.o0(E0, "draft:", false) == drafts) {
                                z2 = !hashSet.contains(E0);
                            } else {
                                z2 = false;
                            }
                        } else {
                            z2 = false;
                        }
                    }
                    if (z2) {
                        file2.delete();
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Stores bArr as the preview for str and returns true on success. Data shorter than 4 bytes is
     * refused. The bytes go to <id>.<str2>.tmp beside the target and are then renamed over
     * <id>.jpg, so the .jpg is replaced in one rename rather than written in place.
     */
    public static final boolean writeCover(Context context, String str, byte[] bArr, String str2) {
        boolean z;
        File localPreviewFile = localPreviewFile(context, str);
        // Only JPEG data (starting with FF D8) is stored.
        if (localPreviewFile == null || bArr.length < 4 || bArr[0] != -1 || bArr[1] != -40) {
            return false;
        }
        File parentFile = localPreviewFile.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        File file = new File(localPreviewFile.getParentFile(), str + "." + str2 + ".tmp");
        try {
            l6.k_2.V(file, bArr);
            z = file.renameTo(localPreviewFile);
            if (z) {
                // Only a completed rename bumps the version, so versionOf moves only after the
                // file on disk was replaced.
                coverVersions.put(str, Long.valueOf(versionCounter.incrementAndGet()));
            }
        } catch (Exception unused) {
            // A failed write or rename gives false; the temp file is still removed below.
            z = false;
        } catch (Throwable th) {
            // Errors that are not Exceptions also remove the temp file before propagating.
            try {
                file.delete();
            } catch (Exception unused2) {
            }
            throw th;
        }
        try {
            // After a successful rename the temp name no longer exists, so this deletion matters
            // only when the write or rename failed.
            file.delete();
        } catch (Exception unused3) {
        }
        return z;
    }

    /**
     * Gives 0 for ids not written since the process started, because counter values begin at 1.
     */
    public static final long versionOf(String str) {
        Long l = (Long) coverVersions.get(str);
        if (l != null) {
            return l.longValue();
        }
        return 0L;
    }

    // Rethrows the given throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
