/*
 * IOException that keeps a response's HTTP status code in statusCode for callers to inspect.
 */
package app.ui;

import java.io.IOException;

public final class HttpException extends IOException {
    public final int statusCode;

    public HttpException(int statusCode) {
        super(androidx.activity.m_2.i(statusCode, "HTTP "));
        this.statusCode = statusCode;
    }
}
