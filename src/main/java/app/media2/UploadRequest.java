/*
 * Callback that takes a server base address and sends one PUT of its data chunk to the media path
 * for its key. The offset and size go in the query string, and the callback returns whatever
 * ApiClient.sendRequest returns.
 */
package app.media2;

import kotlin.jvm.functions.Function1;

public final class UploadRequest implements Function1 {
    public final String mediaKey;
    public final long offset;
    public final long size;
    public final byte[] data;
    public final int retries;

    public UploadRequest(String mediaKey, long offset, long size, byte[] data, int retries) {
        this.mediaKey = mediaKey;
        this.offset = offset;
        this.size = size;
        this.data = data;
        this.retries = retries;
    }

    public final Object invoke(Object obj) {
        String base = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(base, "base");
        String key = this.mediaKey;
        long start = this.offset;
        long length = this.size;
        // Example: key abc, offset 1048576 and size 65536 give
        // /media/abc?offset=1048576&size=65536. The key is appended as it is, without encoding.
        StringBuilder sb = new StringBuilder("/media/");
        sb.append(key);
        sb.append("?offset=");
        sb.append(start);
        sb.append("&size=");
        sb.append(length);
        return ApiClient.sendRequest(base, "PUT", sb.toString(), this.data, this.retries);
    }
}
