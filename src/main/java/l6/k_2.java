// kotlin.io.FilesKt under its short names; text is UTF-8.
package l6;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class k_2 {
    private k_2() {
    }

    /** copyTo, not overwriting an existing target */
    public static File R(File source, File target) {
        return FilesKt.copyTo(source, target, false, 8192);
    }

    /** readText */
    public static String U(File file) throws java.io.IOException {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** writeBytes */
    public static void V(File file, byte[] bytes) {
        FilesKt.writeBytes(file, bytes);
    }

    /** writeText; it throws the IOException of a failed write, which ShotGallery catches. */
    public static void W(File file, String text) throws java.io.IOException {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
