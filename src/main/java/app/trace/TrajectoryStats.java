/*
 * Motion measures of one stage's answers: the samples and episodes counted, and the mean lag at
 * the start of a move, mean lag, overshoot, settle time, jitter and largest step back (NaN until
 * measured).
 */
package app.trace;

public final class TrajectoryStats {
    public double lagAtStart;
    public int samples;
    public double lag;
    public double overshoot;
    public double settle;
    public double jitter;

    public double back;

    public int episodes;
}
