package app.trace;

import java.util.LinkedHashSet;

/**
 * Running counters: min starts at Integer.MAX_VALUE, max at MIN_VALUE; uniqueKeys keeps insertion
 * order.
 */
public final class SeriesStats {
    public int max = Integer.MIN_VALUE;
    public int count;
    public long sum;
    public long sumSquares;

    public int min = Integer.MAX_VALUE;
    public final LinkedHashSet uniqueKeys = new LinkedHashSet();

}
