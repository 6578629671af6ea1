/*
 * One stage's series in a performance report; the name must not be null. It holds the median and
 * 90th percentile of the call, parse, total, interval and answer-age times (two-element arrays),
 * the draw and build counts, the largest build, the mean rest, the busy percentage, the rate per
 * second and the motion measures (null when not measured). Every number starts at zero.
 */
package app.trace;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesCurve {
    public final String name;
    public final double[] callMs;
    public final double[] parseMs;
    public final double[] totalMs;
    public final double[] intervalMs;
    public final double[] ageMs;
    public int buildCount;
    public int count;

    public double buildMax;

    public double restMs;

    public double busyPercent;
    public TrajectoryStats motion;

    public double perSecond;

    public SeriesCurve(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.callMs = new double[2];
        this.parseMs = new double[2];
        this.totalMs = new double[2];
        this.intervalMs = new double[2];
        this.ageMs = new double[2];
    }
}
