package app.audio;

/**
 * Mutable holder of public int fields plus an untyped extra.
 */
public final class ProcStat {
    public Object extra;
    public int name;
    public int cpuTime;
    public int lastCpu;
    public int processor;
    public int threads;
}
