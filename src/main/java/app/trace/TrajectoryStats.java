/*
 * Mutable accumulator of min, max, counts and the x, y, xy and xx sums.
 */
package app.trace;

public final class TrajectoryStats {
    public double minValue;
    public int validCount;
    public double maxValue;
    public double sumX;
    public double sumY;
    public double sumXY;

    public double sumXX;

    public int count;
}
