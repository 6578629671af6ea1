// The kotlin.io helpers of this merged class under their short names.
package y;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public final class c_2 {
    private c_2() {
    }

    /** copyTo */
    public static long n(InputStream in, OutputStream out) {
        return ByteStreamsKt.copyTo(in, out, 8192);
    }
}
