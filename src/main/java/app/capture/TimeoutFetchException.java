/*
 * A fetch whose connection was opened but timed out; destination is the base it went to.
 */
package app.capture;

import java.io.IOException;

public final class TimeoutFetchException extends IOException {
    public final String destination;

    public TimeoutFetchException(String destination, Throwable cause) {
        super(cause);
        this.destination = destination;
    }
}
