// kotlin.io's FileTreeWalk, bottom up (each folder after its contents), under the name its callers use.
package files;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FilesKt;

public final class FileTree implements Iterable<File> {
    public final Iterable<File> walk;

    public FileTree(File root) {
        this.walk = kotlin.sequences.SequencesKt.asIterable(FilesKt.walkBottomUp(root));
    }

    @Override
    public Iterator<File> iterator() {
        return walk.iterator();
    }
}
