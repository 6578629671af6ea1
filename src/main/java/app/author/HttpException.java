/*
 * An IOException that carries the HTTP status code and the response body, which may be empty.
 */
package app.author;

import java.io.IOException;

public final class HttpException extends IOException {
    public final String body;
    public final int statusCode;

    public HttpException(int statusCode, String body) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.body = body;
    }
}
