package app.ui;

import org.json.JSONObject;

/** An error reply: the server's error code, its JSON body (null when there was none) and the wait it asked for. */
public final class ErrorResponse extends Response {
    public final int status;
    public final String code;
    public final JSONObject details;
    public final Integer retryIn;

    public ErrorResponse(int status, String code, JSONObject details, Integer retryIn) {
        this.status = status;
        this.code = code;
        this.details = details;
        this.retryIn = retryIn;
    }
}
