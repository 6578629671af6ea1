// kotlin.text.Charsets under the names its callers use; standard is UTF-8.
package app.text;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset UTF_8 = kotlin.text.Charsets.UTF_8;
    public static final Charset standard = kotlin.text.Charsets.UTF_8;

    private Charsets() {
    }
}
