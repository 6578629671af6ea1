// kotlin.io.TextStreamsKt.readText under the name its callers use.
package app.io;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

public final class TextReaders {
    private TextReaders() {
    }

    /** Reads the rest of the reader into a string; the reader is not closed. */
    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
