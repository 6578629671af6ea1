/*
 * Finishes a movie file copy on the UI thread. It drops the directory from MovieClips.skippedDirs,
 * then looks up every stored preference whose key passes p3.k_2.S with "movie:" and whose value
 * equals movieUri. When the copy succeeded, those entries are pointed at the new file; when it
 * failed, a session-only notice is shown. In every case it ends with MovieClips.deleteOrphanFiles.
 */
package app.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MovieKeepTask implements Runnable {
    public final File file;
    public final File newFile;
    public final MainActivity activity;

    /**
     * True only when FileCopyTask copied and closed both streams without error.
     */
    public final boolean keep;

    /**
     * The stored value being replaced; entries are matched by exact equality with it.
     */
    public final String movieUri;

    public MovieKeepTask(File file, MainActivity mainActivity, boolean keep, File newFile, String movieUri) {
        this.file = file;
        this.activity = mainActivity;
        this.keep = keep;
        this.newFile = newFile;
        this.movieUri = movieUri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Uses the directory name as the key in skippedDirs.
        MovieClips.skippedDirs.remove(this.file.getName());

        MainActivity mainActivity = activity;

        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = mainActivity.getSharedPreferences("qualaza", 0);

        Map<String, ?> allStaff = prefs.getAll();

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(allStaff, "getAll(...)");
        // Matches are collected first and edited afterwards, so the editor never runs while getAll
        // is being iterated.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : allStaff.entrySet()) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entry.getKey(), "<get-key>(...)");
            // Both tests must pass: a key accepted by the check but holding a different value is
            // left alone.
            if (p3.k_2.S(entry.getKey(), "movie:", false) && kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), movieUri)) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        Set<String> keys = map.keySet();

        // With keep true but no matching keys, nothing is written and no message is shown.
        if (!keep || keys.isEmpty()) {
            if (!keep) {
                androidx.activity.ActivityUtils.q(1, mainActivity, "Файл открыт только на этот сеанс");
            }
        } else {
            // ссылки на фильм переводим на сохранённую копию
            String newUri = Uri.fromFile(newFile).toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(newUri, "toString(...)");
            SharedPreferences.Editor editor = prefs.edit();
            for (String str2 : keys) {
                editor.putString(str2, newUri);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            Log.i("QualaZaMovie", "kept " + newFile.getName() + ", " + newFile.length() + " bytes, for " + t2.j_2.U(keys, null, null, null, null, 63));
        }
        // Runs after the rewrite, so the references just moved to the new file are already in
        // place.
        MovieClips.deleteOrphanFiles(mainActivity);
    }
}
