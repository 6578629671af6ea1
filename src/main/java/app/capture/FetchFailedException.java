/*
 * A fetch that failed before any response arrived; connectStarted tells whether the connection
 * had been opened, and destination is the base it went to.
 */
package app.capture;

import java.io.IOException;

public final class FetchFailedException extends IOException {
    public final String destination;
    public final boolean connectStarted;

    public FetchFailedException(String destination, boolean connectStarted, Throwable cause) {
        super(cause);
        this.destination = destination;
        this.connectStarted = connectStarted;
    }
}
