/*
 * Thrown by the update download when the part file was dropped (a refused or mismatched range),
 * so the download starts again from zero through retryDownload.
 */
package app.recording;

public final class RetryException extends Exception {
    public RetryException() {}
}
