/*
 * Pairs a DownloadResult with a byte count for one download attempt.
 */
package vision;

public final class DownloadOutcome {
    public final DownloadResult result;
    public final int bytesCount;
    public DownloadOutcome(DownloadResult result, int bytesCount) {
        this.result = result; this.bytesCount = bytesCount;
    }
}
