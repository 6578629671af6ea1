/*
 * Immutable holder for one opened response: status code, Content-Range, declared length, body
 * stream and the call that releases it, as returned by RangeOpener.open.
 */
package vision;

import java.io.InputStream;
import kotlin.jvm.functions.Function0;

public final class ResponseStream {
    public final int    statusCode;
    public final String contentRange;
    public final long   contentLength;
    public final InputStream body;
    public final Function0 closer;
    public ResponseStream(int status, String contentRange, long contentLength,
            InputStream input, Function0 closer) {
        this.statusCode = status; this.contentRange = contentRange;
        this.contentLength = contentLength; this.body = input;
        this.closer = closer;
    }
}
