// kotlin.io's File helpers (inputStream, copyTo) under the names their callers use.
package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import kotlin.io.FilesKt;

public final class FileIO {
    private FileIO() {
    }

    /** Opens the file for reading. */
    public static InputStream openInput(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /** Copies the file to target, replacing a target that exists. */
    public static File copyFile(File file, File target) {
        return FilesKt.copyTo(file, target, true, 8192);
    }
}
