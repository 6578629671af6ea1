/*
 * Two-argument callback whose kind picks the body. Kind 11 is DownloadUtils' file opener: it opens
 * the file for writing, appending when the second argument is true.
 */
package factories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.jvm.functions.Function2;

public final class FileStreamFactory implements Function2 {
    public final int kind;

    public FileStreamFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 11:
                try {
                    return new FileOutputStream((File) a, (Boolean) b);
                } catch (IOException e) {
                    // the caller wraps an IOException from the opener, declared or not
                    throw FileStreamFactory.<RuntimeException>rethrow(e);
                }
            default:
                throw new IllegalStateException("FileStreamFactory kind " + kind);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
