/*
 * Keeps the app's captured photos and videos in order across app-private storage, the app's
 * external files folders and the shared MediaStore image and video collections, and adds static
 * helpers for atomic file writes, warnings and package signature checks. Every MediaStore method
 * pairs a collection URI with the Pictures or Movies directory and a selection from
 * MediaQuery.buildPathQuery, so queries stay scoped to the same folders. saveToMediaStore inserts
 * a pending row, streams the file in and then clears the pending flag, and sweepStalePendingRows
 * deletes this app's rows left pending too long. Cursors and streams are closed on every path, and
 * most failures are logged and become false, null or an empty result. getInstance lazily creates
 * one shared instance under a class lock.
 */
package app.certs;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.camera.MessageFormatter;

import app.gallery.MediaNames;
import app.gallery.MediaQuery;
import app.gallery.MediaType;
import app.gallery.Shot;
import app.gallery.StorageSource;

import app.media3.AppUtilsKt;

import kotlin.Pair;
import m0.AppSettings;
import kotlin.jvm.internal.Intrinsics;
import q3.r_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ShotGallery {

    /**
     * Context behind every resolver and storage call; for mode 0, which getInstance uses, this is
     * the application context rather than the caller's.
     */
    public final Context context;

    /**
     * Modes 1 and 2 keep the given context as it is, with mode 1 first passing it to Intrinsics.checkNotNullParameter;
     * any other mode keeps its application context instead.
     */
    public ShotGallery(Context context, int mode) {
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "ctx");
                this.context = context;
                return;
            case 2:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    /**
     * Deletes pending MediaStore rows this app inserted and never finished, such as after an
     * interrupted save; nowSeconds must be in the same seconds unit as date_added. A row goes only
     * when its display name passes the o0 check for "qualaza_" or "r3al_", its owner column
     * matches this app's package and it is more than 900 seconds old; e.g. with nowSeconds 10000,
     * a row added at 9000 is swept and one added at 9200 is kept.
     */
    public void sweepStalePendingRows(long nowSeconds) {
        // Before API 29 there is no is_pending or owner_package_name column, so there is nothing
        // to sweep.
        if (Build.VERSION.SDK_INT < 29) return;
        try {
            for (MediaType mediaType : MediaType.values()) {
                boolean isPhoto = mediaType == MediaType.PHOTO;
                Uri uri = isPhoto ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String directory = isPhoto ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
                Pair buildPathQuery = MediaQuery.buildPathQuery(Build.VERSION.SDK_INT, directory);
                String selection = (String) buildPathQuery.getFirst();
                String[] selectionArgs = (String[]) buildPathQuery.getSecond();
                String[] projection = {"_id", "_display_name", "date_added", "owner_package_name"};
                // The parentheses keep any OR inside the path selection from binding with the
                // pending filter.
                String pendingSelection = "(" + selection + ") AND is_pending = 1";
                Context context = this.context;
                Cursor cursor;
                // From API 30 the selection and its arguments go into a query-args Bundle with the
                // match-pending argument set to 1 so pending rows are returned; on API 29
                // setIncludePending on the URI does this instead.
                if (Build.VERSION.SDK_INT >= 30) {
                    Bundle bundle = new Bundle();
                    bundle.putString("android:query-arg-sql-selection", pendingSelection);
                    bundle.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
                    bundle.putInt("android:query-arg-match-pending", 1);
                    cursor = com.google.mediapipe.tasks.core.logging.a_2.i(context.getContentResolver(), uri, projection, bundle);
                } else {
                    cursor = context.getContentResolver().query(MediaStore.setIncludePending(uri), projection, pendingSelection, selectionArgs, null);
                }
                // Stale URIs are only gathered while the cursor is read, and they are deleted
                // after it is closed.
                ArrayList arrayList = new ArrayList();
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String string = cursor.getString(1);
                            if (string != null && (x6.p_2.o0(string, "qualaza_", false) || x6.p_2.o0(string, "r3al_", false))) {
                                if (Intrinsics.areEqual(cursor.getString(3), context.getPackageName())) {
                                    // date_added is in seconds
                                    if (nowSeconds - cursor.getLong(2) > 900) {
                                        arrayList.add(ContentUris.withAppendedId(uri, cursor.getLong(0)));
                                    }
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // A read failure closes the cursor through AppSettings.closeFinally and
                        // rethrows, and the outer catch then logs it; the normal path closes the
                        // cursor just after the loop.
                        AppSettings.closeFinally(cursor, throwable);
                        throw throwable;
                    }
                    cursor.close();
                }
                Iterator it = arrayList.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    Uri staleUri = (Uri) next;
                    try {
                        // Each delete is tried on its own, so one row that cannot be removed does
                        // not stop the rest.
                        context.getContentResolver().delete(staleUri, null, null);
                    } catch (Exception e) {
                        logWarning("stale row not deleted: " + e);
                    }
                }
            }
        } catch (Exception e) {
            // The try spans both media types, so a failure while sweeping photos also skips
            // videos.
            logWarning("stale rows not swept: " + e);
        }
    }

    // app private storage

    public File getShotsDir() {
        // Lives in app-private internal storage; mkdirs runs whenever the path is not yet a
        // directory.
        File file = new File(this.context.getFilesDir(), "shots");
        if (!file.isDirectory()) file.mkdirs();
        return file;
    }

    // mediastore gallery

    public boolean setTrashed(String uri, boolean trashed) {
        // Sets or clears is_trashed on the row named by the content URI string and returns true
        // only when the update touched at least one row. No matching row gives false, and so does
        // any exception, which is also logged.
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_trashed", trashed ? 1 : 0);
            if (this.context.getContentResolver().update(Uri.parse(uri), contentValues, null, null) > 0) return true;
            return false;
        } catch (Exception e) {
            logWarning("trash flag not set: " + e);
            return false;
        }
    }

    /**
     * Lists shot files left in this app's external files Pictures and Movies folders, tagged
     * StorageSource.OLD_APP_FOLDER. A folder is skipped when getExternalFilesDir throws or returns
     * null, or when listFiles returns null; only plain files that pass MediaNames.isPhotoFile are
     * kept.
     */
    public ArrayList<Shot> listOldAppShots() {
        ArrayList arrayList = new ArrayList();
        for (String directory : (List<String>) b6.j_2.R(new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES})) {
            File externalFilesDir;
            try {
                externalFilesDir = this.context.getExternalFilesDir(directory);
            } catch (Exception unused) {
                externalFilesDir = null;
            }
            if (externalFilesDir == null) {
                continue;
            } else {
                File[] files = externalFilesDir.listFiles();
                if (files == null) continue;
                for (File file : files) {
                    if (file.isFile()) {
                        Set set = MediaNames.PHOTO_EXTENSIONS;
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        if (MediaNames.isPhotoFile(name)) {
                            String name2 = file.getName();
                            Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                            MediaType type = MediaNames.typeOf(file.getName());
                            // A null id, when the name carries none, makes the file's lastModified
                            // time the shot's timestamp.
                            Long timestamp = MediaNames.parseIdFromName(file.getName());
                            arrayList.add(new Shot(name2,
                                    type,
                                    StorageSource.OLD_APP_FOLDER,
                                    timestamp != null ? timestamp.longValue() : file.lastModified(), null,
                                    false, 0L, null, false, 496));
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Resolves name inside the external files Movies folder for VIDEO and Pictures for any other
     * kind, without creating anything; returns null when the folder is unavailable or the lookup
     * throws.
     */
    public File getExternalShotFile(MediaType mediaType, String name) {
        Intrinsics.checkNotNullParameter(mediaType, "kind");
        Intrinsics.checkNotNullParameter(name, "name");
        File file;
        try {
            file = this.context.getExternalFilesDir(mediaType == MediaType.VIDEO ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        } catch (Exception unused) {
            file = null;
        }
        if (file == null) return null;
        return new File(file, name);
    }

    /**
     * Reads photo and video rows from the scoped MediaStore collections and returns them as
     * MEDIASTORE shots, skipping any row whose content URI string is already in set, so callers
     * can leave out rows they already hold. A null cursor for either type, a SecurityException or
     * any other exception returns null instead of a partial list, and only the other exceptions
     * are logged.
     */
    public ArrayList listMediaStoreShots(Set set) {
        Context context = this.context;
        ArrayList arrayList = new ArrayList();
        try {
            for (MediaType mediaType : MediaType.values()) {
                boolean isPhoto = mediaType == MediaType.PHOTO;
                Uri uri = isPhoto ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                String directory = isPhoto ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
                int sdk = Build.VERSION.SDK_INT;
                Pair buildPathQuery = MediaQuery.buildPathQuery(sdk, directory);
                String selection = (String) buildPathQuery.getFirst();
                String[] selectionArgs = (String[]) buildPathQuery.getSecond();
                // Duration is requested only for videos and owner_package_name only from API 29,
                // so column positions vary and are looked up by name below.
                ArrayList projection = new ArrayList();
                projection.add("_id");
                projection.add("_display_name");
                projection.add("date_added");
                if (!isPhoto) projection.add("duration");
                if (sdk >= 29) projection.add("owner_package_name");
                Object[] array = projection.toArray(new String[0]);
                Cursor query = context.getContentResolver().query(uri, (String[]) array, selection, selectionArgs, null);
                if (query == null) return null;
                try {
                    int idColumn = query.getColumnIndexOrThrow("_id");
                    int nameColumn = query.getColumnIndexOrThrow("_display_name");
                    int dateColumn = query.getColumnIndexOrThrow("date_added");
                    // -1 marks a column that was not requested, and later reads test for it rather
                    // than touching the cursor.
                    int durationColumn = isPhoto ? -1 : query.getColumnIndexOrThrow("duration");
                    int ownerColumn = sdk >= 29 ? query.getColumnIndexOrThrow("owner_package_name") : -1;
                    while (query.moveToNext()) {
                        String string = query.getString(nameColumn);
                        if (string == null) continue;
                        else if (MediaNames.isPhotoFile(string) && MediaNames.typeOf(string) == mediaType) {
                            String rowUri = ContentUris.withAppendedId(uri, query.getLong(idColumn)).toString();
                            Intrinsics.checkNotNullExpressionValue(rowUri, "toString(...)");
                            if (!set.contains(rowUri)) {
                                // Before API 29 there is no owner column, so every row counts as
                                // owned.
                                boolean owned = ownerColumn < 0 || Intrinsics.areEqual(query.getString(ownerColumn), context.getPackageName());
                                // The time is the id parsed from the name, or else date_added
                                // seconds times 1000; e.g. date_added 1234 gives 1234000.
                                Shot shot = new Shot(string, mediaType, StorageSource.MEDIASTORE,
                                        MediaNames.parseIdFromName(string) != null
                                                ? MediaNames.parseIdFromName(string).longValue()
                                                : query.getLong(dateColumn) * 1000,
                                        null, false,
                                        durationColumn >= 0 ? query.getLong(durationColumn) : 0L,
                                        rowUri, owned, 48);
                                arrayList.add(shot);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    AppSettings.closeFinally(query, throwable);
                    throw throwable;
                }
                query.close();
            }
            return arrayList;
        } catch (SecurityException e) {
            return null;
        } catch (Exception e2) {
            logWarning("shots: MediaStore not read: " + e2);
            return null;
        }
    }

    /**
     * Scans the scoped collection for the shot's kind for a row whose display name matches
     * shot.name and whose _size equals size, and returns the first match as a content URI string.
     * Because the size must match too, a same-named row of another length is not returned. No
     * match, a null cursor or any exception gives null, and only an exception is logged.
     */
    public String findGalleryUri(Shot shot, long size) {
        Intrinsics.checkNotNullParameter(shot, "shot");
        boolean isPhoto = shot.kind == MediaType.PHOTO;
        Uri uri = isPhoto ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String directory = isPhoto ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
        Pair buildPathQuery = MediaQuery.buildPathQuery(Build.VERSION.SDK_INT, directory);
        String selection = (String) buildPathQuery.getFirst();
        String[] selectionArgs = (String[]) buildPathQuery.getSecond();
        try {
            Cursor query = this.context.getContentResolver().query(uri, new String[]{"_id", "_display_name", "_size"}, selection, selectionArgs, null);
            if (query == null) return null;
            String result = null;
            try {
                int idColumn = query.getColumnIndexOrThrow("_id");
                int nameColumn = query.getColumnIndexOrThrow("_display_name");
                int sizeColumn = query.getColumnIndexOrThrow("_size");
                while (query.moveToNext()) {
                    if (Intrinsics.areEqual(query.getString(nameColumn), shot.name)
                            && query.getLong(sizeColumn) == size) {
                        result = ContentUris.withAppendedId(uri, query.getLong(idColumn)).toString();
                        break;
                    }
                }
            } catch (Throwable throwable) {
                AppSettings.closeFinally(query, throwable);
                throw throwable;
            }
            query.close();
            return result;
        } catch (Exception e) {
            logWarning("gallery row not looked up: " + e);
            return null;
        }
    }

    /**
     * Copies source into a new MediaStore row that carries the shot's name and MIME type, under
     * Pictures/Qualaza or Movies/Qualaza from API 29. The row is inserted pending, filled
     * through an output stream, passed to AppSettings.scanFile and then marked not pending. When
     * target is given, its path goes into _data, and verifyMediaRowPath checks that the row points
     * there before any bytes are copied. Any failure deletes the inserted row and is thrown as an
     * IOException.
     */
    public void saveToMediaStore(Shot shot, File source, File target) {
        try {
            Context context = this.context;
            Intrinsics.checkNotNullParameter(shot, "shot");
            boolean isPhoto = shot.kind == MediaType.PHOTO;
            Uri collection = isPhoto ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String directory = isPhoto ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", shot.name);
            contentValues.put("mime_type", shot.mimeType());
            if (target != null) contentValues.put("_data", target.getAbsolutePath());
            boolean pendingSupported = Build.VERSION.SDK_INT >= 29;
            if (pendingSupported) {
                // relative_path and is_pending exist only from API 29, so older devices get a row
                // that is visible from the start.
                contentValues.put("relative_path", directory + "/Qualaza");
                contentValues.put("is_pending", 1);
            }
            // uri stays null until the insert succeeds, and this tells the cleanup below whether
            // there is a row to delete.
            Uri uri = null;
            Exception failure;
            try {
                Uri insert = context.getContentResolver().insert(collection, contentValues);
                if (insert == null) throw new IOException("no row");
                uri = insert;
                if (target != null) verifyMediaRowPath(insert, target);
                OutputStream openOutputStream = context.getContentResolver().openOutputStream(insert);
                if (openOutputStream == null) throw new IOException("no stream");
                try {
                    FileInputStream fileInputStream = new FileInputStream(source);
                    try {
                        // Copies with a 262144-byte (256 KiB) buffer; the input is closed before
                        // the output, and each stream is also closed on its own error path.
                        AppUtilsKt.copyStream(fileInputStream, openOutputStream, 262144);
                    } catch (Throwable throwable) {
                        AppSettings.closeFinally(fileInputStream, throwable);
                        throw throwable;
                    }
                    fileInputStream.close();
                } catch (Throwable throwable) {
                    AppSettings.closeFinally(openOutputStream, throwable);
                    throw throwable;
                }
                openOutputStream.close();
                AppSettings.scanFile(context, target, shot.mimeType());
                // Clearing is_pending comes only after the bytes are complete; if this update
                // throws, the catch below still deletes the row.
                if (pendingSupported) {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("is_pending", 0);
                    context.getContentResolver().update(insert, contentValues2, null, null);
                }
                Intrinsics.checkNotNullExpressionValue(insert.toString(), "toString(...)");
                return;
            } catch (Exception e) {
                failure = e;
            }
            // drop the half-written row before reporting the failure
            if (uri != null) {
                try {
                    // Delete errors are dropped, so the original failure is the one thrown.
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception unused) {
                }
            }
            // An IOException is thrown as it is, and any other exception is wrapped; e.g. a
            // SecurityException from insert becomes an IOException with it as the cause.
            throw (failure instanceof IOException ? (IOException) failure : new IOException(failure));
        } catch (Throwable throwable) {
            // Everything, including the IOException built above, leaves through sneakyThrow
            // without being wrapped, so callers should catch IOException even though none is
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads the row's _data column back and throws an IOException that names both paths when it
     * does not match file's absolute path. A null or empty cursor leaves the stored path null, and
     * that also ends in the exception.
     */
    public void verifyMediaRowPath(Uri uri, File file) {
        try {
            String string = null;
            Cursor query = this.context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) string = query.getString(0);
                } catch (Throwable throwable) {
                    AppSettings.closeFinally(query, throwable);
                    throw throwable;
                }
                query.close();
            }
            if (!Intrinsics.areEqual(string, file.getAbsolutePath())) {
                throw new IOException(MessageFormatter.concat("row went to ", string, ", not to ", file.getAbsolutePath()));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns.
        throw (T) throwable;
    }

    /**
     * Writes content through l6.k_2.W to a temp file beside file, named by m_2.k from file's name
     * and ".tmp", then renames it over file, so file is only replaced once the whole write has
     * succeeded. A failed write or rename deletes the temp file and throws.
     */
    public static void writeFileAtomically(File file, String content) throws IOException {
        String tempName = androidx.activity.m_2.k(file.getName(), ".tmp");
        File tempFile = new File(file.getParentFile(), tempName);
        try {
            l6.k_2.W(tempFile, content);
        } catch (IOException e) {
            tempFile.delete();
            throw e;
        }
        if (!tempFile.renameTo(file)) {
            tempFile.delete();
            throw new IOException("index rename");
        }
    }

    public static void logWarning(String message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        // Every warning from this class goes under the one "QualaZa" tag.
        Log.w("QualaZa", message);
    }

    /**
     * Wraps the package's single signing certificate as ByteCertificate and returns the first entry
     * of certificates that equals it, or null. Null signatures and no match both give null, and a
     * package with more than one signature is rejected with a warning, so multi-signer packages
     * never match.
     */
    public static final GoogleCertificate findMatchingCertificate(PackageInfo info, GoogleCertificate... certificates) {
        Signature[] signatures = info.signatures;
        if (signatures != null) {
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            ByteCertificate signatureData = new ByteCertificate(info.signatures[0].toByteArray());
            for (int i = 0; i < certificates.length; i++) {
                if (certificates[i].equals(signatureData)) {
                    return certificates[i];
                }
            }
        }
        return null;
    }

    /**
     * Returns false for a null info or null signatures. Otherwise it checks against every
     * TrustedCertificates.all entry when checkAll holds, or only the first entry when it does not.
     * For the two named packages checkAll is recomputed from the application flags, so a copy
     * without those flags, or without applicationInfo, drops to the first certificate alone.
     */
    public static final boolean hasTrustedSignature(PackageInfo info, boolean checkAll) {
        if (checkAll && info != null
                && ("com.android.vending".equals(info.packageName) || "com.google.android.gms".equals(info.packageName))) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            // only system or updated system installs may match any known certificate
            checkAll = applicationInfo != null && (applicationInfo.flags & 0x81) != 0;
        }
        return info != null && info.signatures != null
                && (checkAll ? findMatchingCertificate(info, TrustedCertificates.all)
                        : findMatchingCertificate(info, TrustedCertificates.all[0])) != null;
    }

    /**
     * Set once by getInstance while it holds the ShotGallery class lock.
     */
    public static ShotGallery instance;

    /**
     * The first call creates the shared instance and also stores the application context in
     * GoogleCertificates.context, or only logs if that is already set; later calls just return the
     * instance. It takes the ShotGallery lock and then the GoogleCertificates lock, and other code
     * that holds both must take them in that same order so the two cannot deadlock.
     */
    public static ShotGallery getInstance(Context context) {
        r_2.f(context);
        synchronized (ShotGallery.class) {
            if (instance == null) {
                synchronized (GoogleCertificates.class) {
                    if (GoogleCertificates.context == null) {
                        GoogleCertificates.context = context.getApplicationContext();
                    } else {
                        Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
                    }
                }
                instance = new ShotGallery(context, 0);
            }
        }
        return instance;
    }

}
