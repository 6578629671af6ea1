package app.author;

import app.ui.EndpointSelector;
import app.ui3.Screen;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpFetcher {
    public final Object baseUrl;
    public boolean connectStarted;
    public boolean responded;

    public HttpFetcher(boolean connectStarted, boolean responded, Screen screen) {
        this.connectStarted = connectStarted;
        this.responded = responded;
        this.baseUrl = screen;
    }

    public final byte[] fetchBytes(HttpURLConnection connection) throws HttpException {
        try {
            String body;
            connection.connect();
            this.connectStarted = true;
            int code = connection.getResponseCode();
            this.responded = true;
            // Runs only once a status code has arrived, before the code is examined.
            EndpointSelector.INSTANCE.markFailed((String) this.baseUrl);
            // For a 404, at most 512 bytes of the error stream are kept as the exception body. A
            // longer body is cut at 512, and a missing error stream gives an empty body.
            if (404 == code) {
                InputStream inputStream = connection.getErrorStream();
                if (inputStream != null) {
                    byte[] buffer = new byte[512];
                    int length = 0;
                    try {
                        // read may return fewer bytes than asked, so the loop continues until the
                        // buffer is full or the stream ends. For example, reads of 300 and then
                        // 400 requested bytes fill exactly 512.
                        while (length < 512) {
                            int remaining = 512 - length;
                            int read = inputStream.read(buffer, length, remaining);
                            if (read < 0) {
                                break;
                            }
                            length += read;
                        }
                    } catch (Exception unused) {
                        // a failed read keeps the bytes read so far
                    } catch (Throwable th) {
                        // For non-Exception throwables the stream is closed before rethrowing, so
                        // it is not left open.
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                        throw th;
                    }
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                    body = new String(buffer, 0, length, kotlin.text.Charsets.UTF_8);
                } else {
                    body = "";
                }
                throw new HttpException(code, body);
            }
            // Any 2xx returns the whole body read by readBytes. On failure the stream and error go
            // to m0.f_2.k before rethrowing.
            if (200 <= code && code < 300) {
                InputStream inputStream2 = connection.getInputStream();
                byte[] bytes;
                try {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(inputStream2);
                    bytes = kotlin.io.ByteStreamsKt.readBytes(inputStream2);
                } catch (Throwable th) {
                    m0.f_2.k(inputStream2, th);
                    throw th;
                }
                inputStream2.close();
                return bytes;
            }
            // Codes other than 404 and 2xx, such as 301 or 500, fail with an empty body.
            throw new HttpException(code, "");
        } catch (Throwable thrown) {
            // Every throwable, including HttpException and checked IOExceptions from the
            // connection, propagates unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public HttpFetcher(String base) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(base, "base");
        this.baseUrl = base;
    }

    // Rethrows checked exceptions of the connection without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
