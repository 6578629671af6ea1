// kotlin.text.Charsets under its short name: a is UTF-8.
package p3;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;

    private a_2() {
    }
}
