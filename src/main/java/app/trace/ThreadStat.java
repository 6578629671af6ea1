/*
 * The fields of one /proc/<pid>/task/<tid>/stat line that CpuSampler.snapshot reads: the thread's
 * name, its CPU time in ticks (user plus system), its nice value and the CPU it last ran on.
 */
package app.trace;

public final class ThreadStat {
    public final String name;
    public final long cpuTime;
    public final int nice;
    public final int lastCpu;

    public ThreadStat(String name, long cpuTime, int nice, int lastCpu) {
        this.name = name;
        this.cpuTime = cpuTime;
        this.nice = nice;
        this.lastCpu = lastCpu;
    }

    /**
     * The name sits in parentheses and may hold spaces, so the fields are counted from the last
     * ')': after it come state (field 3), and utime, stime, nice and processor as fields 14, 15,
     * 19 and 39. Returns null for a line too short to hold them.
     */
    public static ThreadStat parse(String line) {
        int open = line.indexOf('(');
        int close = line.lastIndexOf(')');
        if (open < 0 || close < open) {
            return null;
        }
        String[] rest = line.substring(close + 1).trim().split("\\s+");
        // rest[0] is field 3, so field n is rest[n - 3].
        if (rest.length < 37) {
            return null;
        }
        try {
            long cpuTime = Long.parseLong(rest[11]) + Long.parseLong(rest[12]);
            return new ThreadStat(line.substring(open + 1, close), cpuTime, Integer.parseInt(rest[16]), Integer.parseInt(rest[36]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
