package network;

import app.author.HttpException;
import app.ui.EndpointSelector;

import java.io.InputStream;
import java.net.HttpURLConnection;

/** One request to an API base: reads a reply's body, and on failure tells the selector the base did not answer. */
public final class NodeRequest {
    public final String base;

    public NodeRequest(String base) {
        this.base = base;
    }

    /** The body of a 2xx reply; any other status throws HttpException with at most 512 bytes of its body. */
    public byte[] read(HttpURLConnection connection) throws java.io.IOException {
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            try (InputStream error = connection.getErrorStream()) {
                String body = error == null ? "" : new String(error.readNBytes(512), java.nio.charset.StandardCharsets.UTF_8);
                throw new HttpException(code, body);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    public void fail() {
        EndpointSelector.INSTANCE.markUsed(base);
        EndpointSelector.INSTANCE.forgetRefreshTarget(base);
    }
}
