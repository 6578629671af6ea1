/*
 * Keeps the app's recorded photos and videos on disk and tracks them in index.json in the shots
 * folder, which holds shot records, a set of copy names and a queue of delayed deletes. Every
 * index change goes readIndex, change, writeIndex while storeLock is held; saveToGallery holds
 * actionLock first and takes storeLock only around its index reads and writes. When index.json
 * cannot be written, pendingIndex keeps the newest index in memory and readIndex answers from it.
 * removeShots queues deletes due a few seconds later, runDueActions (through syncShots or
 * sweepPending) carries them out, and confirmDeleted takes a batch off the queue again.
 */
package app.gallery;

import android.content.Context;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import app.camera.AppHelper;
import vision.DownloadUtils;
import app.certs.ShotGallery;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import settings.AppSettings;
import app.util.AppUtils;

/**
 * Disk store for camera shots. A shot is one photo or one video recorded by the app.
 *
 * Saves a finished shot to the app folder, reads and writes the index, deletes shots through the
 * pending queue, saves a shot to the shared gallery, and keeps the shots folder and the index in
 * sync.
 */
public final class ShotStore {

    /** Guards the index. Lock order: actionLock, then storeLock. */
    public static final Object storeLock = new Object();
    /** Keeps gallery saves from overlapping. */
    public static final Object actionLock = new Object();

    /**
     * Set by the first syncShots call while storeLock is held, so sweepStalePendingRows runs at
     * most once per process; a failing sweep is logged and not retried.
     */
    public static volatile boolean sweepDone = false;

    /**
     * The index that could not be written, with the folder it was for (d: folder path, e: index).
     * readIndex answers from it instead of index.json while it is set for that folder.
     */
    @Nullable public static kotlin.Pair pendingIndex = null;

    /**
     * Asks to delete shots. A file or a gallery row this app made goes to the pending queue at
     * once; any other gallery row on Android 11 and up goes to the "awaiting the system" group.
     * When the index cannot be written, the deletes are carried out right away instead.
     */
    @NonNull
    public static ListConfig removeShots(@NonNull Context ctx, @NonNull List<Shot> shots) {
        // One clock reading serves every shot of the call, so all entries queued here get the same
        // due time.
        final long now = System.currentTimeMillis();
        final ShotGallery sh = new ShotGallery(ctx, 1);
        synchronized (storeLock) {
            // idx is replaced step by step below and written at the end, all under storeLock, so
            // no other index writer can interleave.
            IndexData idx = readIndex(sh);
            // Queued deletes come due 5000 ms later: called at now = 1,000,000 they carry dueMs
            // 1,005,000, and runDueActions acts on an entry only once its dueMs is at or below the
            // time it is given.
            final long dueMs = now + 5000L;
            final List<Shot> carry = new ArrayList<>();
            final List<Shot> system = new ArrayList<>();
            for (Shot shot : shots) {
                // Disk files always queue; a gallery row queues below API 30, is trashed when this
                // app owns it on API 30 and up, and otherwise needs the system request built by
                // createDeleteRequest.
                final PendingKind route = switch (shot.source) {
                    case APP, OLD_APP_FOLDER -> PendingKind.FILE_LATER;
                    case MEDIASTORE -> Build.VERSION.SDK_INT < 30 ? PendingKind.ROW_LATER
                            : shot.owned ? PendingKind.ROW_TRASH : PendingKind.ROW_SYSTEM_REQUEST;
                };
                switch (route) {
                    case FILE_LATER -> {
                        // Both disk folders carry the target in the shot's name.
                        ShotSource side = shot.source == StorageSource.APP ? ShotSource.APP_FILE
                                                                           : ShotSource.OLD_FILE;
                        // The queue target of a file is its name, the same key pendingKeyOf builds
                        // for the shot, so confirmDeleted and the fallback below can find the
                        // entry again.
                        idx = idx.withoutPending(new PendingDelete(side, shot.name, dueMs));
                        carry.add(shot);
                    }
                    case ROW_TRASH -> {
                        // When the trashed marker cannot be set, the row goes to the system group
                        // instead of the queue.
                        if (sh.setTrashed(shot.uri, true)) {
                            idx = idx.withoutPending(new PendingDelete(ShotSource.ROW, shot.uri, dueMs));
                            carry.add(shot);
                        } else {
                            system.add(shot);
                        }
                    }
                    case ROW_LATER -> {
                        idx = idx.withoutPending(new PendingDelete(ShotSource.ROW, shot.uri, dueMs));
                        carry.add(shot);
                    }
                    case ROW_SYSTEM_REQUEST -> system.add(shot);
                }
            }
            // carry is returned first: those are the shots confirmDeleted later takes off the
            // queue; system holds the rows the caller hands to the system request.
            if (writeIndex(sh, idx)) {
                return new ListConfig(carry, system, null, 12);
            }
            // The queue was not written down, so delete now instead of waiting.
            final List<Shot> notDeleted = new ArrayList<>();
            final List<Shot> deleted = new ArrayList<>();
            // Only carry is worked through; the rows in system are left to the system request.
            for (Shot shot : carry) {
                // A trashed row of this app stays trashed; it is not deleted here.
                if (shot.source == StorageSource.MEDIASTORE
                        && Build.VERSION.SDK_INT >= 30 && shot.owned) {
                    notDeleted.add(shot);
                    continue;
                }
                switch (shot.source) {
                    // The boolean from File.delete is not checked, so this shot still counts as
                    // deleted below.
                    case APP -> new File(sh.getShotsDir(), shot.name).delete();
                    case OLD_APP_FOLDER -> {
                        File f = sh.getExternalShotFile(shot.kind, shot.name);
                        if (f != null) f.delete();
                    }
                    case MEDIASTORE -> {
                        try {
                            // A row whose delete throws goes to notDeleted and keeps its queue
                            // entry, since continue skips the key removal.
                            sh.context.getContentResolver().delete(Uri.parse(shot.uri), null, null);
                        } catch (Exception e) {
                            ShotGallery.logWarning("row not deleted: " + e);
                            notDeleted.add(shot);
                            continue;
                        }
                    }
                }
                // Same key as the entry queued above: (APP_FILE or OLD_FILE, name) for files,
                // (ROW, uri) for rows.
                final kotlin.Pair key = pendingKeyOf(shot);
                idx = idx.withoutPendingTarget((ShotSource) key.getFirst(), (String) key.getSecond());
                // Only app-folder files have records in the index shots list, so only they need
                // their record dropped.
                if (shot.source == StorageSource.APP) {
                    final List<Shot> kept = new ArrayList<>();
                    for (Shot s : idx.shots) if (!Objects.equals(s.name, shot.name)) kept.add(s);
                    idx = IndexData.copy(idx, kept, null, null, 6);
                }
                deleted.add(shot);
            }
            // The result of this second write is ignored; if it fails too, pendingIndex still
            // holds idx for later reads.
            writeIndex(sh, idx);
            // Here the first list holds what was not deleted (owned rows that stay trashed and
            // rows whose delete threw), and the third lists what went.
            return new ListConfig(notDeleted, system, deleted, 8);
        }
    }

    /**
     * Carries out due deletes, drops half-copied files, and lists every shot: the app folder,
     * the old folder and the gallery rows. The index is written back when it changed.
     */
    @NonNull
    public static androidx.fragment.app.s_2 syncShots(@NonNull Context ctx) {
        final long now = System.currentTimeMillis();
        final ShotGallery sh = new ShotGallery(ctx, 1);
        synchronized (storeLock) {
            // Check and set both happen under storeLock, so two first calls cannot both sweep.
            if (!sweepDone) {
                sweepDone = true;
                // The sweep gets the time in seconds: now = 1,700,000,123,456 ms becomes
                // 1,700,000,123.
                try { sh.sweepStalePendingRows(now / 1000L); } catch (Exception e) { ShotGallery.logWarning("sweep: " + e); }
            }
            // Due deletes run before the index is read and the folder listed, so files removed
            // here do not show up below.
            runDueActions(sh, now);

            final IndexData idx = readIndex(sh);
            // Names in these sets are left out of the listing: app-folder files in
            // copiesOf(APP_FILE), old-folder shots in copiesOf(OLD_FILE); the ROW set is handed to
            // the gallery query.
            final Set<String> copiedOld = idx.copiesOf(ShotSource.APP_FILE);
            final Set<String> copiedPhones = idx.copiesOf(ShotSource.OLD_FILE);
            final Set<String> pendingRows = idx.copiesOf(ShotSource.ROW);

            // listFiles gives null when the folder cannot be read; the empty array then also
            // leaves no record in kept below.
            File[] files = sh.getShotsDir().listFiles();
            if (files == null) files = new File[0];
            // Drop half-copied files.
            for (File f : files) {
                // The same files array is reused afterwards; a file removed here fails isFile in
                // the next loop, so it never reaches shotFiles.
                if (f.isFile() && x6.p_2.j0(f.getName(), ".part")) f.delete();
            }
            final List<File> shotFiles = new ArrayList<>();
            for (File f : files) {
                if (f.isFile() && MediaNames.isPhotoFile(f.getName())) shotFiles.add(f);
            }

            // Lookup by file name; readIndex already made names unique, so put loses no record.
            final Map<String, Shot> byName = new HashMap<>();
            for (Shot s : idx.shots) byName.put(s.name, s);

            // A file the index does not know gets a fresh entry.
            final List<Shot> candidates = new ArrayList<>();
            for (File f : shotFiles) {
                if (copiedOld.contains(f.getName())) continue;
                Shot known = byName.get(f.getName());
                // A file with no record gets a new APP record for this listing only; it is not
                // added to the index here.
                if (known == null) {
                    // The time comes from the number in the name when there is one, so a file
                    // whose name yields id 1234 is dated 1234, not by its file time.
                    final Long id = MediaNames.parseIdFromName(f.getName());
                    // Without a time in the name the file time is used.
                    known = new Shot(f.getName(), MediaNames.typeOf(f.getName()), StorageSource.APP,
                            id != null ? id.longValue() : f.lastModified(), null, false, 0L,
                            null, false, 496);
                }
                candidates.add(known);
            }
            final List<Shot> oldShots = new ArrayList<>();
            for (Shot s : sh.listOldAppShots()) {
                if (!copiedPhones.contains(s.name)) oldShots.add(s);
            }
            // A null row list means the gallery could not be read; the merge is told so.
            final List<Shot> mediaStore = sh.listMediaStoreShots(pendingRows);

            // The returned pair carries the merged list first and the set of lost rows second.
            final kotlin.Pair merged =
                    AppHelper.mergePhotoLists(candidates, oldShots,
                            mediaStore == null ? Collections.<Shot>emptyList() : mediaStore,
                            idx.copies, /*rowsComplete=*/ mediaStore != null);
            final List<Shot> all = (List<Shot>) merged.getFirst();
            final Set<String> lostRows = (Set<String>) merged.getSecond();

            // Drop the index entry of a removed file.
            final Set<String> keepShotNames = new HashSet<>();
            // Only names still on disk keep their record: if the index lists a and b and the
            // folder holds only a, the new index keeps a.
            for (File f : shotFiles) keepShotNames.add(f.getName());
            final List<Shot> kept = new ArrayList<>();
            for (Shot s : idx.shots) {
                if (keepShotNames.contains(s.name)) kept.add(s);
            }
            // lostRows is passed into the copy along with the kept records.
            final IndexData updated = IndexData.copy(idx, kept, lostRows, null, 4);

            // The comparison keeps index.json from being rewritten on every sync when nothing
            // changed.
            if (!updated.equals(idx)) writeIndex(sh, updated);
            return new androidx.fragment.app.s_2(all);
        }
    }

    // -------- file locations --------

    /**
     * Disk location of a shot: APP is the shots folder, OLD is the old external folder, and
     * MEDIASTORE has none.
     */
    @Nullable
    public static File shotFile(@NonNull Context ctx, @NonNull Shot shot) {
        return resolveFile(new ShotGallery(ctx, 1), shot);
    }

    /** The disk location of a shot; null for a gallery row. */
    @Nullable
    public static File resolveFile(@NonNull ShotGallery sh, @NonNull Shot shot) {
        final String name = shot.name;
        return switch (shot.source) {
            // For APP the file is only joined to the folder path; it is not checked for existence.
            case APP -> new File(sh.getShotsDir(), name);
            // May return null, which callers such as shotUri pass on.
            case OLD_APP_FOLDER -> sh.getExternalShotFile(shot.kind, name);
            case MEDIASTORE -> null;
        };
    }

    // -------- capture --------

    /**
     * Moves a finished video into the shots folder (a rename, or a copy through a ".part" file
     * when the rename fails) and adds it to the index.
     *
     * @return a [CaptureResult2] with the stored [Shot], or with no shot and the out-of-space flag
     *         when the file could not be stored.
     */
    @NonNull
    public static CaptureResult2 importFile(@NonNull Context ctx, @NonNull File src, @Nullable ShotEffect effect, long durationMs) {
        // Used to name a video that does not already carry a video name.
        final long now = System.currentTimeMillis();
        final ShotGallery sh = new ShotGallery(ctx, 1);
        synchronized (storeLock) {
            String name = src.getName();
            // Keeps the source name only when it is a photo-file name of VIDEO type; any other
            // name is replaced by a generated one.
            if (!MediaNames.isPhotoFile(name) || MediaNames.typeOf(name) != MediaType.VIDEO) {
                name = null;
            }
            // For example now = 1700000000000 gives "qualaza_1700000000000.mp4".
            final String finalName = name != null ? name : ("qualaza_" + now + ".mp4");
            final File dst = new File(sh.getShotsDir(), finalName);
            try {
                // A rename is tried first since it needs no copy; File.renameTo can fail, for
                // example across file systems.
                if (!src.renameTo(dst)) {
                    // The copy lands under a ".part" name so a half-written copy never has the
                    // final name; syncShots clears leftover ".part" files.
                    final File staged = new File(sh.getShotsDir(), finalName + ".part");
                    try {
                        l6.k_2.R(src, staged);
                        if (!staged.renameTo(dst)) throw new IOException("rename");
                        // The source is removed only after the staged file took the final name, so
                        // any earlier failure keeps the source.
                        src.delete();
                    } catch (IOException e) {
                        staged.delete();
                        throw e;              // a partial file is never left behind
                    }
                }
            } catch (IOException e) {
                // Nothing is written to the index for a shot that was not stored.
                ShotGallery.logWarning("take not stored: " + e);
                // Whatever reached dst is removed before returning.
                dst.delete();
                // The flag tells the caller whether the failure was out of space, as judged by
                // DownloadUtils.isOutOfSpace.
                return new CaptureResult2(null, DownloadUtils.isOutOfSpace(e));
            }
            // Dated by the number in the name when there is one, else by now.
            final Long id = MediaNames.parseIdFromName(finalName);
            final Shot shot = new Shot(finalName, MediaType.VIDEO,
                    StorageSource.APP, id != null ? id.longValue() : now, effect, false, durationMs,
                    null, false, 416);
            // The index is read after the move, still under the same lock, so the record joins the
            // current state.
            IndexData idx = readIndex(sh);
            idx = idx.withoutShot(shot);
            // The result is ignored; a failed write still leaves the index in pendingIndex for
            // later reads.
            writeIndex(sh, idx);
            return new CaptureResult2(shot, false);
        }
    }

    /**
     * Writes the index of this folder and, when that write fails, keeps it in memory so that
     * readIndex still answers with it.
     */
    public static boolean writeIndex(@NonNull ShotGallery sh, @NonNull IndexData idx) {
        final File dir = sh.getShotsDir();
        // Set before the write and cleared only after it succeeds, so when the write throws the
        // in-memory copy stays for readIndex; every caller here holds storeLock around this.
        pendingIndex = new kotlin.Pair(dir.getPath(), idx);
        try {
            ShotGallery.writeFileAtomically(new File(dir, "index.json"),
                    AppUtils.encodeShotState(idx));
            pendingIndex = null;
            return true;
        } catch (IOException e) {
            ShotGallery.logWarning("shots: index not written, kept in memory: " + e);
            // Returning false lets removeShots switch to deleting at once.
            return false;
        }
    }

    // -------- reading the index --------

    @NonNull
    public static IndexData readIndex(@NonNull ShotGallery sh) {
        final File dir = sh.getShotsDir();
        // Read once into a local so a change of the static field cannot split the check from the
        // return.
        final kotlin.Pair pending = pendingIndex;
        // Matched by folder path, so a pending index for another folder is ignored and the file is
        // read.
        if (pending != null && Objects.equals(pending.getFirst(), dir.getPath())) return (IndexData) pending.getSecond();
        final File f = new File(dir, "index.json");
        String json;
        try {
            // A missing or unreadable file leaves json null, which yields an empty index below.
            json = f.isFile() ? l6.k_2.U(f) : null;
        } catch (IOException e) {
            json = null;
        }
        if (json != null && !x6.h_2.x0(json)) {
            // Parsed here only as a test; the real parse follows in the next try.
            try { new JSONObject(json); }
            catch (Exception e) {
                // An index that does not parse is moved aside instead of being overwritten later.
                final File bad = new File(dir, "index.json.bad");
                // An older ".bad" file is removed first so the rename can take its name.
                bad.delete();
                // If the rename fails the broken file stays; either way json still holds the
                // broken text, the parse below throws and an empty index is returned.
                if (f.renameTo(bad)) {
                    ShotGallery.logWarning("shots: index.json does not parse, kept as index.json.bad");
                }
            }
        }
        if (json == null || x6.h_2.x0(json)) return new IndexData();
        try {
            final JSONObject o = new JSONObject(json);
            final List<Shot> shots = new ArrayList<>();
            JSONArray arr = o.optJSONArray("shots");
            if (arr == null) { arr = new JSONArray(); }
            for (int i = 0, n = arr.length(); i < n; i++) {
                final JSONObject rec = arr.optJSONObject(i);
                if (rec == null) continue;
                // Records whose name is not a photo-file name are skipped.
                final String name = rec.optString("n", "");
                if (!MediaNames.isPhotoFile(name)) continue;
                final String k = rec.optString("k", "");
                // "v" and "p" set the kind; any other value, a missing one included, falls back to
                // the kind read from the name.
                final MediaType kind = Objects.equals(k, "v") ? MediaType.VIDEO
                        : Objects.equals(k, "p") ? MediaType.PHOTO : MediaNames.typeOf(name);
                // A missing time falls back to the number in the name, and to 0 without one.
                Long t = rec.optLong("t", 0);
                // Zero or negative times count as missing: t = -5 with a name carrying no number
                // gives ts 0.
                if (t <= 0) t = null;
                long ts;
                if (t != null) ts = t.longValue();
                else {
                    Long id = MediaNames.parseIdFromName(name);
                    ts = id != null ? id.longValue() : 0L;
                }
                ShotEffect effect = null;
                final JSONObject e = rec.optJSONObject("e");
                if (e != null) {
                    String sideways = !e.isNull("n") && !x6.h_2.x0(e.optString("n", ""))
                            ? e.optString("n", "") : null;
                    String lens = !e.isNull("i") && !x6.h_2.x0(e.optString("i", ""))
                            ? e.optString("i", "") : null;
                    String contrast = !e.isNull("l") && !x6.h_2.x0(e.optString("l", ""))
                            ? e.optString("l", "") : null;
                    effect = new ShotEffect(sideways, lens, contrast);
                    // An effect whose three fields all came out null is stored as null, so an
                    // empty "e" object reads the same as none.
                    if (sideways == null && lens == null && contrast == null) effect = null;
                }
                // Every record read here is an APP shot; "s" defaults to false and "d", the
                // duration, to 0.
                shots.add(new Shot(name, kind, StorageSource.APP, ts, effect,
                        rec.optBoolean("s", false), rec.optLong("d", 0),
                        null, false, 384));
            }
            final Set<String> copies = new HashSet<>();
            final JSONArray copyArr = o.optJSONArray("copies");
            if (copyArr != null) {
                for (int i = 0, n = copyArr.length(); i < n; i++) {
                    final String s = copyArr.optString(i, "");
                    if (!x6.h_2.x0(s)) copies.add(s);
                }
            }
            final List<PendingDelete> pendingList = new ArrayList<>();
            final JSONArray pend = o.optJSONArray("pending");
            if (pend != null) {
                for (int i = 0, n = pend.length(); i < n; i++) {
                    final JSONObject p = pend.optJSONObject(i);
                    if (p == null) continue;
                    final ShotSource kind;
                    // "w" picks the queue kind; an unknown value drops the entry.
                    switch (p.optString("w", "")) {
                        case "app"  -> kind = ShotSource.APP_FILE;
                        case "old"  -> kind = ShotSource.OLD_FILE;
                        case "row"  -> kind = ShotSource.ROW;
                        default     -> { continue; }
                    }
                    final String target = p.optString("t", "");
                    if (!x6.h_2.x0(target)) {
                        // A missing "due" reads as 0, which is at or below any current time, so
                        // runDueActions carries such an entry out on its next run.
                        pendingList.add(new PendingDelete(kind, target, p.optLong("due", 0)));
                    }
                }
            }
            // A record that landed twice under one name must not show twice in the grid.
            final Set<String> seen = new HashSet<>();
            final List<Shot> unique = new ArrayList<>();
            // The first record for a name wins; later ones are dropped.
            for (Shot s : shots) if (seen.add(s.name)) unique.add(s);
            return new IndexData(unique, copies, pendingList);
        } catch (Exception e) { return new IndexData(); }   // broken JSON behaves like an empty index
    }

    /** The pending-queue key of a shot: its kind and its name, or its URI for a gallery row. */
    @NonNull
    public static kotlin.Pair pendingKeyOf(@NonNull Shot shot) {
        final String name = shot.name;
        // removeShots queues with the same name or uri, so removeShots and confirmDeleted find
        // entries through this key.
        return switch (shot.source) {
            case APP -> new kotlin.Pair(ShotSource.APP_FILE, name);
            case OLD_APP_FOLDER -> new kotlin.Pair(ShotSource.OLD_FILE, name);
            case MEDIASTORE -> new kotlin.Pair(ShotSource.ROW, shot.uri);
        };
    }

    // -------- save to gallery --------

    /**
     * Copies a shot to the shared gallery (through MediaStore on Android 10 and up, a public
     * folder file below) and marks it as saved in the index. A gallery row, a shot already saved
     * and a shot already found in the gallery are not copied again.
     */
    @NonNull
    public static SaveResult saveToGallery(@NonNull Context ctx, @NonNull Shot shot) {
        final ShotGallery sh = new ShotGallery(ctx, 1);
        // A gallery row is already in the gallery, so it returns before any lock or permission
        // check.
        if (shot.source == StorageSource.MEDIASTORE) return SaveResult.ALREADY;
        // Below Android 10 the public folder write needs WRITE_EXTERNAL_STORAGE.
        final boolean legacy = MediaQuery.isBelowApi29(Build.VERSION.SDK_INT);
        if (legacy && ctx.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return SaveResult.NO_PERMISSION;
        }
        // actionLock is held through the whole copy so two saves never run at once; storeLock is
        // taken only around index access, keeping the order actionLock then storeLock.
        synchronized (actionLock) {
            IndexData idx;
            synchronized (storeLock) {
                idx = readIndex(sh);
            }
            // A name in copies or a record marked saved counts as already saved, so the same shot
            // is not copied twice.
            if (idx.copies.contains(shot.name)) return SaveResult.ALREADY;
            for (Shot s : idx.shots) {
                if (Objects.equals(s.name, shot.name) && s.saved) return SaveResult.ALREADY;
            }
            final File src = resolveFile(sh, shot);
            // A shot with no disk file, or whose file is gone, fails here.
            if (src == null || !src.isFile()) return SaveResult.FAILED;
            final boolean photo = shot.kind == MediaType.PHOTO;
            // Pictures for photos, Movies for videos; on API 29 and up target stays null and
            // saveToMediaStore gets null.
            final File target = legacy ? AppSettings.publicFile(
                    photo ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES, shot.name) : null;
            if (legacy && target == null) return SaveResult.FAILED;
            // A shot already in the gallery is not copied again.
            if (sh.findGalleryUri(shot, src.length()) == null) {
                long free = Long.MAX_VALUE;
                try {
                    // Usable space that cannot be read, or is zero or less, leaves free at
                    // Long.MAX_VALUE, so the room check then passes.
                    final Long v = Environment.getExternalStorageDirectory().getUsableSpace();
                    if (v != null && v > 0) free = v;
                } catch (Exception ignored) { }
                // Keep a reserve: a tenth of the disk, at most 500 MB, at least 8 MB.
                final long need = src.length();
                long total;
                try {
                    total = Environment.getExternalStorageDirectory().getTotalSpace();
                    if (total < 0) total = 0;
                } catch (Exception ignored) {
                    total = 0;
                }
                // Worked example: 64 GB total gives total/10 = 6.4 GB, capped to 500 MB; 40 MB
                // total gives 4 MB, raised to the 8 MB floor; total 0 also gives 8 MB.
                final long cap = Math.min(total / 10, 500_000_000L);
                final long reserve = Math.max(8_000_000L, Math.max(cap, 0L));
                // A 30 MB video with a 500 MB reserve needs 530 MB free, else NO_ROOM.
                if (free < need + reserve) return SaveResult.NO_ROOM;
                try {
                    sh.saveToMediaStore(shot, src, target);
                } catch (Exception e) {
                    ShotGallery.logWarning("shot not saved to the gallery: " + e);
                    // Exceptions judged out of space map to NO_ROOM, all others to FAILED.
                    return DownloadUtils.isOutOfSpace(e) ? SaveResult.NO_ROOM : SaveResult.FAILED;
                }
            }
            synchronized (storeLock) {
                // The index is read again instead of reusing idx, since storeLock was released
                // during the copy and another call may have changed it.
                IndexData updated = readIndex(sh);
                boolean found = false;
                for (Shot s : updated.shots) {
                    if (Objects.equals(s.name, shot.name)) { found = true; break; }
                }
                // A shot with no record is first passed through withoutShot with saved false, and
                // then the index goes through markShot by name.
                if (!found) updated = updated.withoutShot(Shot.withSaved(shot, false));
                writeIndex(sh, updated.markShot(shot.name));
            }
            // SAVED is returned whatever writeIndex reported; on a failed write the mark lives in
            // pendingIndex.
            return SaveResult.SAVED;
        }
    }

    // -------- pending deletes --------

    /** Carries out the pending deletes that are due now. */
    public static void sweepPending(@NonNull Context ctx) {
        final long now = System.currentTimeMillis();
        final ShotGallery sh = new ShotGallery(ctx, 1);
        // runDueActions takes no lock itself, so its caller holds storeLock.
        synchronized (storeLock) {
            runDueActions(sh, now);
        }
    }

    /** Carries out what is due and writes the updated index. */
    public static void runDueActions(@NonNull ShotGallery sh, long nowMs) {
        // Reads, changes and writes the index without locking; both callers hold storeLock.
        IndexData idx = readIndex(sh);
        final List<PendingDelete> due = new ArrayList<>();
        for (PendingDelete p : idx.pending) if (p.dueMs <= nowMs) due.add(p);
        // Nothing due means no write at all.
        if (due.isEmpty()) return;

        for (PendingDelete p : due) {
            switch (p.kind) {
                case APP_FILE -> {
                    // The boolean from delete is not checked; the entry leaves the queue either
                    // way.
                    new File(sh.getShotsDir(), p.target).delete();
                    // Also drop the index entry of the deleted file.
                    final List<Shot> kept = new ArrayList<>();
                    for (Shot s : idx.shots) if (!Objects.equals(s.name, p.target)) kept.add(s);
                    // Only APP_FILE entries have an index record to drop; old-folder files and
                    // rows have none.
                    idx = IndexData.copy(idx, kept, null, null, 6);
                }
                case OLD_FILE -> {
                    try {
                        File f = sh.getExternalShotFile(MediaNames.typeOf(p.target), p.target);
                        if (f != null) f.delete();
                    } catch (Exception ignored) { }
                }
                case ROW -> {
                    try {
                        final Uri uri = Uri.parse(p.target);
                        sh.context.getContentResolver().delete(uri, null, null);
                    } catch (Exception e) {
                        ShotGallery.logWarning("row not deleted: " + e);
                    }
                }
            }
            // Every due entry is taken off the queue whether or not its delete worked, so it is
            // not tried again.
            idx = idx.withoutPendingTarget(p.kind, p.target);
        }
        // Written once after the whole batch.
        writeIndex(sh, idx);
    }

    // -------- MediaStore row deletion --------

    /**
     * Builds the system request to delete the given gallery rows on Android 11 and up; null
     * below that or when no gallery row is among the shots.
     */
    @Nullable
    public static IntentSender createDeleteRequest(@NonNull Context ctx,
                                                   @NonNull List<Shot> shots) {
        // MediaStore.createDeleteRequest exists only from API 30.
        if (Build.VERSION.SDK_INT < 30) return null;
        final List<Uri> uris = new ArrayList<>();
        for (Shot shot : shots) {
            // Only gallery rows go in; disk files in the list are ignored.
            if (shot.source == StorageSource.MEDIASTORE) {
                uris.add(Uri.parse(shot.uri));
            }
        }
        if (uris.isEmpty()) return null;
        // The system shows its own confirmation for these URIs when the caller launches the
        // IntentSender.
        return MediaStore.createDeleteRequest(ctx.getContentResolver(), uris).getIntentSender();
    }

    /**
     * Takes the shots of a batch off the pending queue. On Android 11 and up a gallery row is
     * taken off only once its trashed marker was cleared.
     *
     * @return how many entries were taken off the queue.
     */
    public static int confirmDeleted(@NonNull Context ctx, @NonNull ListConfig sys) {
        final ShotGallery sh = new ShotGallery(ctx, 1);
        synchronized (storeLock) {
            IndexData idx = readIndex(sh);
            int removed = 0;
            // sys.first is the first list of a ListConfig from removeShots, the shots queued
            // there.
            for (Shot shot : (List<Shot>) sys.first) {
                final kotlin.Pair key = pendingKeyOf(shot);
                ShotSource kind = (ShotSource) key.getFirst();
                String target = (String) key.getSecond();
                for (PendingDelete p : idx.pending) {
                    if (p.kind == kind && Objects.equals(p.target, target)) {
                        // On API 30 and up the row's trashed marker is cleared first; if that
                        // fails the entry stays queued and is not counted.
                        if (kind == ShotSource.ROW && Build.VERSION.SDK_INT >= 30
                                && !sh.setTrashed(target, false)) {
                            break;
                        }
                        idx = idx.withoutPendingTarget(kind, target);
                        removed++;
                        // Only the first matching entry is handled per shot.
                        break;
                    }
                }
            }
            // Written even when nothing was removed.
            writeIndex(sh, idx);
            return removed;
        }
    }

    // -------- locators --------

    @NonNull
    public static Uri shotUri(@NonNull Context ctx, @NonNull Shot shot) {
        switch (shot.source) {
            case MEDIASTORE: {
                return Uri.parse(shot.uri);
            }
            default: {
                // A package "com.example.cam" gives "com.example.cam.fileprovider".
                final String authority = ctx.getPackageName() + ".fileprovider";
                // shotFile resolves APP and OLD shots; an OLD shot may come back as null.
                final File f = shotFile(ctx, shot);
                return FileProvider.getUriForFile(ctx, authority, f);
            }
        }
    }
}
