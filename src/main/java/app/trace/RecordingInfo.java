/*
 * One row of a CPU sample (CpuSampler.snapshot): a thread name that must not be null, the thread
 * count, the mask of CPUs last run on, the summed ticks, the nice range and the stacks seen. The
 * list is kept by reference, so later changes by the caller show through.
 */
package app.trace;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecordingInfo {
    public final String name;
    public final int count;
    public final long cpuMask;

    public final long ticks;
    public final int niceMin;
    public final int niceMax;

    public final List stacks;

    public RecordingInfo(String name, int count, long cpuMask, long ticks, int niceMin, int niceMax, List stacks) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.count = count;
        this.cpuMask = cpuMask;
        this.ticks = ticks;
        this.niceMin = niceMin;
        this.niceMax = niceMax;
        this.stacks = stacks;
    }
}
