/*
 * Progress of the blob being uploaded: update takes the bytes of this file the server holds, adds
 * the bytes of the blobs already finished and posts the sum to the UI through reportProgress.
 */
package app.media2;

import app.media3.AppUtilsKt;
import com.qualaza.app.MainActivity;
import java.io.File;
import kotlin.jvm.internal.Ref;

public final class ChunkProgress {
    public final TransferState state;
    public final Ref.LongRef uploaded;
    public final Ref.LongRef chunkBytes;
    public final File file;
    public final MainActivity activity;
    public final String progressKey;
    public final int kind;

    public ChunkProgress(TransferState state, Ref.LongRef uploaded, Ref.LongRef chunkBytes, File file,
            MainActivity activity, String progressKey, int kind) {
        this.state = state;
        this.uploaded = uploaded;
        this.chunkBytes = chunkBytes;
        this.file = file;
        this.activity = activity;
        this.progressKey = progressKey;
        this.kind = kind;
    }

    public final void update(long sent) {
        // The server's count for this file never goes past the file's length.
        long done = Math.min(sent, this.file.length());
        this.chunkBytes.element = done;
        this.state.bytesDone = this.uploaded.element + done;
        AppUtilsKt.reportProgress(this.activity, this.progressKey, this.state);
    }
}
