/*
 * Records a movie file just imported for a project's node in the movie cache, on the UI thread
 * (through MovieCache.runOnMainThread), so the next upload of that node finds it.
 */
package app.store;

import kotlin.jvm.functions.Function0;
import media.CopyResult;
import app.media2.MediaInfo;
import app.media2.MovieCache;
import com.qualaza.app.MainActivity;
import java.io.File;

public final class MovieCacheSave implements Function0 {
    public final MainActivity activity;
    public final String projectId;
    public final String nodeId;
    public final CopyResult imported;
    public final MediaInfo entry;

    public MovieCacheSave(MainActivity activity, String projectId, String nodeId, CopyResult imported,
            MediaInfo entry) {
        this.activity = activity;
        this.projectId = projectId;
        this.nodeId = nodeId;
        this.imported = imported;
        this.entry = entry;
    }

    public final Object invoke() {
        // A file that MovieCache.fileRef does not accept (entry null) is not recorded.
        if (this.entry == null) {
            return kotlin.Unit.INSTANCE;
        }
        MovieCache.onDownloaded(this.activity, this.projectId, this.nodeId, this.entry, this.imported.file);
        return kotlin.Unit.INSTANCE;
    }
}
