/*
 * Counts scan outcomes and timings and turns them into a periodic text summary. The counters are
 * public fields, and only flushReport reads them and zeroes them, once every 240 calls.
 */
package app.audio;

import app.main.TextAppends;

public final class PerfStats {
    public int count;
    public int madeCount;
    public int skippedCount;
    public int unchangedCount;
    public long labelNanos;
    public long fieldNanos;
    public int fieldMadeCount;
    public long worstNanos;
    public long totalNanos;

    /**
     * Each call counts one scan, and the first 239 calls return null. On the 240th call the
     * averages are built: label time over made scans, field time over field builds and total time
     * over all 240 calls, with a dash when a divisor is zero. Every counter is then zeroed and the
     * summary returned, so the next report comes 240 calls later.
     */
    public final String flushReport() {
        int i = count + 1;
        count = i;
        if (i < 240) {
            return null;
        }
        int made = madeCount;
        int skipped = skippedCount;
        int unchanged = unchangedCount;
        String labelMs = made > 0 ? ContourUtils.formatSeconds(labelNanos / made) : "-";
        String fieldMs = fieldMadeCount > 0 ? ContourUtils.formatSeconds(fieldNanos / fieldMadeCount) : "-";
        int fieldMade = fieldMadeCount;
        String worstMs = ContourUtils.formatSeconds(worstNanos);
        String avgMs = ContourUtils.formatSeconds(totalNanos / count);
        StringBuilder sb = androidx.activity.m_2.s("blob contours: ", i, " scans, ", made, " made, ");
        TextAppends.appendLabeledInts(sb, skipped, " skipped (worker busy), ", unchanged, " unchanged; worker: label ");
        TextAppends.appendLabeledStrings(sb, labelMs, " ms, field ", fieldMs, " ms (field made ");
        String summary = androidx.activity.m_2.o(avgMs, " ms a scan",
                sb.append(fieldMade).append(" times), worst scan ").append(worstMs).append(" ms; render thread: "));
        count = 0;
        madeCount = 0;
        skippedCount = 0;
        unchangedCount = 0;
        labelNanos = 0L;
        fieldNanos = 0L;
        fieldMadeCount = 0;
        worstNanos = 0L;
        totalNanos = 0L;
        return summary;
    }
}
