// kotlin.io's closeFinally under the name its callers use, and the public media file that a shot
// is saved to before API 29.
package settings;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;

import kotlin.io.CloseableKt;

public final class AppSettings {
    private AppSettings() {
    }

    /** closes, keeping cause as the failure when closing fails too */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** The file name in the given public directory, or null when the directory can't be made. */
    public static File publicFile(String type, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name);
    }
}
