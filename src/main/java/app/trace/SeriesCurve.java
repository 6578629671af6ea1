/*
 * A named series that must have a non-null name. It holds two-element arrays for current and
 * previous x/y points and for fits, plus running x, y, xy and x-squared sums with counts. The
 * stats reference starts null, and every number starts at zero.
 */
package app.trace;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesCurve {
    public final String name;
    public final double[] xs;
    public final double[] ys;
    public final double[] prevXs;
    public final double[] prevYs;
    public final double[] fits;
    public int lastIndex;
    public int count;

    public double sumY;

    public double sumXY;

    public double sumX2;
    public TrajectoryStats stats;

    public double sumX;

    public SeriesCurve(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.xs = new double[2];
        this.ys = new double[2];
        this.prevXs = new double[2];
        this.prevYs = new double[2];
        this.fits = new double[2];
    }
}
