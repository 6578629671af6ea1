/*
 * Immutable holder for one opened response: status code, entity tag, declared length, body stream
 * and headers, as returned by RangeOpener.open.
 */
package vision;

import java.io.InputStream;

public final class ResponseStream {
    public final int    statusCode;
    public final String etag;
    public final long   contentLength;
    public final InputStream body;
    public final o6.a_2 headers;
    public ResponseStream(int statusCode, String etag, long contentLength,
            InputStream body, o6.a_2 headers) {
        this.statusCode = statusCode; this.etag = etag;
        this.contentLength = contentLength; this.body = body;
        this.headers = headers;
    }
}
