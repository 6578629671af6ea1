/*
 * A file stored in the movie cache by content: its SHA-256 (hex), the file under the sha
 * directory, and its size in bytes.
 */
package media;

import java.io.File;

public final class CopyResult {
    public final String sha;
    public final File file;
    public final long size;

    public CopyResult(String sha, File file, long size) {
        this.sha = sha;
        this.file = file;
        this.size = size;
    }
}
