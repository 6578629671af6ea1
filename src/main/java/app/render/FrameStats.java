/*
 * Groups mutable per-frame timing counters with no methods, and only lastPresentNs, lastReadyNs
 * and pendingTs are volatile for reads across threads. windowNs is fixed at 6, samples holds five
 * values, and lastFrameNs and pendingTs start at Long.MIN_VALUE instead of 0.
 */
package app.render;

import app.capture.LambdaDispatch;

public final class FrameStats {
    public long cpuNs;
    public long frameStartNs;
    public long gpuNs;
    public long idleNs;
    public volatile long lastPresentNs;
    public volatile long lastReadyNs;
    public int frameCount;
    public double avgMs;
    public double peakMs;
    public int dropCount;
    public long maxNs;
    public boolean stable;
    public long presentNs;
    public long swapNs;
    public long totalNs;
    public long waitNs;
    public long lastTs;
    public long sampleNs;
    public final kotlin.jvm.functions.Function1 history = new LambdaDispatch(11);
    public final long windowNs = (long) 3 * 2;
    public boolean warm = false;
    public long lastFrameNs = Long.MIN_VALUE;
    public final double[] samples = new double[5];
    public volatile long pendingTs = Long.MIN_VALUE;
}
