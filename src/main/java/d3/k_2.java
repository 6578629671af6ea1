// kotlin.io.FilesKt.readBytes under its short name.
package d3;

import java.io.File;

import kotlin.io.FilesKt;

public final class k_2 {
    private k_2() {
    }

    /** readBytes */
    public static byte[] E(File file) {
        return FilesKt.readBytes(file);
    }
}
