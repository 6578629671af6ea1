/*
 * A download from a base that failed in a way the caller must see (a redirect it may not follow,
 * or a read that timed out).
 */
package capture;

import java.io.IOException;

public final class CaptureException extends IOException {
    public final String base;

    public CaptureException(String base, Throwable cause) {
        super(base, cause);
        this.base = base;
    }
}
