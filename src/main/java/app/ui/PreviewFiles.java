/*
 * Manages JPEG previews kept in a local-previews folder under the app's files directory.
 * previewFile maps an id to its file there, draftKey builds the "draft:"-prefixed stem used for
 * draft previews, and deleteStalePreviews sweeps that folder. The static map and counter are
 * process-wide state shared by every caller.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewFiles {
    public static final ConcurrentHashMap draftCache = new ConcurrentHashMap<>();
    public static final AtomicLong previewIdCounter = new AtomicLong();

    public static final String draftKey(String draftId) {
        Intrinsics.checkNotNullParameter(draftId, "draftId");
        return "draft:" + draftId;
    }

    public static final File previewFile(Context context, String id) {
        // When any of the four checks on id holds, the method returns null instead of a file; the
        // checks involve '/', '\\' and "..".
        if (p3.c_2.b0(id) || p3.c_2.U(id, '/') || p3.c_2.U(id, '\\') || p3.c_2.T(id, "..", false)) {
            return null;
        }
        // For example, id "abc" maps to local-previews/abc.jpg, and id "draft:7" maps to
        // local-previews/draft:7.jpg.
        return new File(new File(context.getFilesDir(), "local-previews"), id + ".jpg");
    }

    // Deletes temporary files and the previews of the given kind (draft or not) whose key is not kept.
    public static final void deleteStalePreviews(Context context, HashSet<String> keepKeys, boolean draftMode) {
        try {
            // listFiles gives null when the folder is missing or cannot be listed, and the sweep
            // then deletes nothing.
            File[] listFiles = new File(context.getFilesDir(), "local-previews").listFiles();
            if (listFiles == null) {
                return;
            }
            for (File file : listFiles) {
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // Files ending in .tmp are deleted no matter what keepKeys or draftMode hold.
                boolean endsWith = name.endsWith(".tmp");
                String fileName = name;
                if (!endsWith) {
                    if (fileName.endsWith(".jpg")) {
                        // Stripping the four-character ".jpg" recovers the key, so "draft:7.jpg"
                        // becomes "draft:7"; inside this branch the suffix test always holds.
                        String draftKey = fileName.endsWith(".jpg") ? fileName.substring(0, fileName.length() - 4) : fileName;
                        Intrinsics.checkNotNullExpressionValue(draftKey, "substring(...)");
                        // A .jpg is deleted only when the S check on the key against "draft:"
                        // equals draftMode and the key is not in keepKeys. Files with any other
                        // suffix are kept.
                        endsWith = p3.k_2.S(draftKey, "draft:", false) == draftMode ? !keepKeys.contains(draftKey) : false;
                    } else {
                        endsWith = false;
                    }
                }
                if (endsWith) {
                    // The boolean result of delete is ignored, so a file that cannot be removed
                    // simply stays.
                    file.delete();
                }
            }
        } catch (Exception unused) {
        }
    }
}
