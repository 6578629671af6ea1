/*
 * Volatile transfer counters and a finished flag, shared between a transfer and the code that
 * reports its progress.
 */
package app.media2;

public final class TransferState {
    public volatile long bytesDone;
    public volatile long totalBytes;
    public volatile long lastUpdate;
    public volatile boolean finished;
}
