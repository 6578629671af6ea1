// The iterator of a FileTree under the name its callers use.
package files;

import java.io.File;
import java.util.Iterator;

public final class FileWalker implements Iterator<File> {
    public final Iterator<File> files;

    public FileWalker(FileTree tree) {
        this.files = tree.iterator();
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public File next() {
        return files.next();
    }
}
