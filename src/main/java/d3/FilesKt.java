// kotlin.io.FilesKt under its short names; text is UTF-8.
package d3;

import java.io.File;

public final class FilesKt {
    private FilesKt() {
    }

    /** readText */
    public static String F(File file) {
        return kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
    }

    /** writeBytes */
    public static void G(File file, byte[] bytes) {
        kotlin.io.FilesKt.writeBytes(file, bytes);
    }

    /** writeText */
    public static void H(File file, String text) {
        kotlin.io.FilesKt.writeText(file, text, kotlin.text.Charsets.UTF_8);
    }
}
