/*
 * The outcome of a blob upload that gave up, with the error reported for it ("network", "auth",
 * "blocked", "unavailable", "quota" or "too_large").
 */
package app.media2;

public final class UploadFailed {
    public final String reason;

    public UploadFailed(String reason) {
        this.reason = reason;
    }
}
