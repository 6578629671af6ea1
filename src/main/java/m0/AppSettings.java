/*
 * Helpers under the short package m0: Kotlin's closeFinally, the media scan of a saved file, a
 * view's visibility set or animated (TileFrame's animation, hiding to the given visibility), and
 * the editor's cover saved from a data URL.
 */
package m0;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Base64;
import android.view.View;

import app.actions.CoverCache;
import app.ui.TileFrame;

import com.qualaza.app.MainActivity;

import java.io.Closeable;
import java.io.File;

import kotlin.io.CloseableKt;

public final class AppSettings {
    private AppSettings() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Tells the media store about a saved file; a shot without a file path has nothing to scan. */
    public static void scanFile(Context context, File file, String mimeType) {
        if (file == null) return;
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, new String[] {mimeType}, null);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Animated; hidden views take hiddenVisibility. defaults is the Kotlin default-argument mask. */
    public static void animateVisibility(View view, boolean visible, int hiddenVisibility, int defaults) {
        TileFrame.animateVisibility(view, visible, true, hiddenVisibility, 1.0F);
    }

    /**
     * Saves the editor's cover, a base64 data URL, as the open document's cover preview
     * (CoverCache, keyed like openDocumentId). False with no open document or undecodable data.
     */
    public static boolean saveDataUrl(MainActivity activity, String dataUrl) {
        String id = activity.openDocumentId;
        int start = dataUrl.indexOf("base64,");
        if (id == null || start < 0) return false;
        try {
            return CoverCache.writeCover(activity, id, Base64.decode(dataUrl.substring(start + 7), Base64.DEFAULT), "cover");
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
