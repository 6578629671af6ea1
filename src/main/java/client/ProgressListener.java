/*
 * Opens the model file at url from a byte offset (a Range request past 0). stalled is set once the
 * connection is made, so that a read timeout after it counts as a stall; code receives each
 * response's status. Only kind 5, the model download, is made.
 */
package client;

import app.media2.ConnectionCloser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.jvm.internal.Ref;

import vision.RangeOpener;
import vision.ResponseStream;

public final class ProgressListener implements RangeOpener {
    public final Ref.BooleanRef stalled;
    public final String url;
    public final Ref.IntRef code;
    public final int kind;

    public ProgressListener(Ref.BooleanRef stalled, String url, Ref.IntRef code, int kind) {
        this.stalled = stalled;
        this.url = url;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public ResponseStream open(long from) throws IOException {
        stalled.element = false;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15_000);
        conn.setReadTimeout(120_000);
        conn.setInstanceFollowRedirects(false);
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Encoding", "identity");
        if (from > 0) conn.setRequestProperty("Range", "bytes=" + from + "-");
        conn.connect();
        stalled.element = true;
        int status = conn.getResponseCode();
        code.element = status;
        long length = conn.getContentLengthLong();
        return new ResponseStream(status, conn.getHeaderField("Content-Range"), length,
                status == 200 || status == 206 ? conn.getInputStream() : null, new ConnectionCloser(conn, 0));
    }
}
