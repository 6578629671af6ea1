package app.ui3;

import org.json.JSONObject;

/** An error reply: HTTP status, the server's error code, its JSON body (or null) and the wait it asked for (or null). */
public final class ApiError extends ApiResult {
    public final int status;
    public final String code;
    public final JSONObject body;
    public final Integer retryIn;

    public ApiError(int status, String code, JSONObject body, Integer retryIn) {
        this.status = status;
        this.code = code;
        this.body = body;
        this.retryIn = retryIn;
    }
}
