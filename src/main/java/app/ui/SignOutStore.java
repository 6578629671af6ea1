/*
 * Stores sign-out entries as a JSON array of strings in signout.json under the no-backup files
 * directory. init locates the file once and sets hasSignOuts from its contents; readSignOuts and
 * parseSignOuts load it, and writeSignOuts replaces it. scheduleFlush queues a QueuedTask(4) on
 * the class executor at most once a minute unless forced. The file, flag and last flush time are
 * volatile statics shared across threads.
 */
package app.ui;

import android.util.Log;

import app.text.QueuedTask;
import d3.FilesKt;
import app.camera.ComponentFactory;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;

public abstract class SignOutStore {
    public static volatile File signOutFile;
    public static volatile boolean hasSignOuts;
    public static volatile long lastFlushTime;
    public static final Object lock = new Object();
    public static final s2.i_2 executor = new s2.i_2(new ComponentFactory(14));

    public static void init(MainActivity mainActivity) {
        // The unlocked check skips the lock once the file is set; the check inside the lock keeps
        // two racing callers from both reading the file.
        if (signOutFile != null) {
            return;
        }
        synchronized (lock) {
            if (signOutFile == null) {
                File file = new File(mainActivity.getApplicationContext().getNoBackupFilesDir(), "signout.json");
                // hasSignOuts is written before signOutFile, so a thread that reads the file as
                // set also sees the flag.
                hasSignOuts = !SignOutStore.readSignOuts(file).isEmpty();
                signOutFile = file;
            }
        }
    }

    /**
     * Keeps string entries that are non-empty after l0, first occurrence only. Blank text or
     * invalid JSON gives emptyList().
     */
    public static List parseSignOuts(String str) {
        if (!p3.c_2.b0(str)) {
            try {
                JSONArray jSONArray = new JSONArray(str);
                ArrayList arrayList = new ArrayList();
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    // Elements that are not strings, such as numbers or objects, are skipped.
                    Object objOpt = jSONArray.opt(i);
                    String str2 = objOpt instanceof String ? (String) objOpt : null;
                    if (str2 != null) {
                        String string = p3.c_2.l0(str2).toString();
                        if (string != null && string.length() > 0 && !arrayList.contains(string)) {
                            arrayList.add(string);
                        }
                    }
                }
                return arrayList;
            } catch (Exception unused) {
            }
        }
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static List readSignOuts(File file) {
        try {
            if (file.exists()) {
                return parseSignOuts(FilesKt.F(file));
            }
        } catch (Exception unused) {
        }
        return kotlin.collections.CollectionsKt.emptyList();
    }

    /** Runs a flush unless forced is false and one ran less than a minute ago. */
    public static void scheduleFlush(boolean z) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        long j = lastFlushTime;
        // A clock that went backwards also triggers a flush. Example: last 100000, now 130000
        // gives 30000 and no flush; now 170000 gives 70000 and a flush.
        if (z || jCurrentTimeMillis - j < 0 || jCurrentTimeMillis - j >= 60000) {
            lastFlushTime = jCurrentTimeMillis;
            Object value = executor.getValue();
            ((ExecutorService) value).execute(new QueuedTask(4));
        }
    }

    public static void writeSignOuts(File file, List list) {
        try {
            // An empty list deletes the file, so readSignOuts later returns an empty list through
            // its missing-file path.
            if (list.isEmpty()) {
                file.delete();
                return;
            }
            // New content goes first to signout.json.part in the same directory, which is renamed
            // over the old file once that is deleted.
            File file2 = new File(file.getParentFile(), "signout.json.part");
            String string = new JSONArray(list).toString();
            FilesKt.H(file2, string);
            file.delete();
            file2.renameTo(file);
        } catch (Exception e) {
            // Failures are only logged, naming the exception class and no entry data.
            Log.w("QualaZa", "sign-out not kept (" + e.getClass().getSimpleName() + ")");
        }
    }
}
