package vision;

import app.capture.AppInfo;
import app.trace.SendState;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function whose kind picks the body; kind 3 drops the tag of a probe result line.
 * dispatch sends a trace report.
 */
public final class LensDispatcher implements Function1 {
    public final int kind;

    public LensDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Posts a trace report to the verified server's camera-report endpoint: SENT on a 2xx answer,
     * LOST when the post fails or is refused, OFF when no verified server is known, so nothing was
     * sent. Any answer marks the server used; a failed connection marks it failed.
     */
    public final SendState dispatch(String json) {
        String host = AppInfo.verifiedHost();
        if (host == null) {
            return SendState.OFF;
        }
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(host + "/qualaza/api/camera-report").openConnection();
            c.setRequestMethod("POST");
            c.setConnectTimeout(8000);
            c.setReadTimeout(8000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            c.disconnect();
            AppInfo.recordSuccess(host);
            return code >= 200 && code < 300 ? SendState.SENT : SendState.LOST;
        } catch (IOException e) {
            if (c != null) {
                c.disconnect();
            }
            AppInfo.recordFailure(host);
            return SendState.LOST;
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 3: {
                // "tasks-vision-1.0.0-gl:face:1:c12:g9" gives "face:1:c12:g9".
                String line = (String) value;
                String tag = "tasks-vision-1.0.0-gl:";
                return line.startsWith(tag) ? line.substring(tag.length()) : line;
            }
            default:
                throw new IllegalStateException("LensDispatcher kind " + kind);
        }
    }
}
