/*
 * An ImageWriter that feeds one camera input stream (by its id). Closing it closes the writer; it
 * also listens for the writer's released images, which need no bookkeeping of their own here.
 */
package app.resources;

import android.media.ImageWriter;

public final class Closeable0 implements AutoCloseable, ImageWriter.OnImageReleasedListener {
    public final ImageWriter writer;
    public final int streamId;

    public Closeable0(ImageWriter writer, int streamId) {
        this.writer = writer;
        this.streamId = streamId;
    }

    @Override
    public final void onImageReleased(ImageWriter writer) {
    }

    @Override
    public final void close() {
        this.writer.close();
    }
}
