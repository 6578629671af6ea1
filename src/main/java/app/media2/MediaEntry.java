/*
 * Ties a node name to its media info and the file on disk, all fixed at construction.
 */
package app.media2;

import java.io.File;

public final class MediaEntry {
    public final String node;
    public final MediaInfo info;
    public final File file;

    public MediaEntry(String node, MediaInfo mediaInfo, File file) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(node, "node");
        this.node = node;
        this.info = mediaInfo;
        this.file = file;
    }
}
