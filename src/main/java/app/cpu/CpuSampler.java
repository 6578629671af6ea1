/*
 * Measures per-thread CPU use of the current process; the same class also serves as a
 * completion-tracked task, a once-built shader holder and a nested-scroll dispatcher, depending on
 * the constructor used. The five fields change meaning per mode. In sampling mode dir is the task
 * directory, cpuDir the CPU sysfs directory, state a tid-to-cpuTime map and cache the
 * max-frequency array. In task mode dir is the lock, state the listener queue, cache the failure
 * and cpuDir the result. snapshot keeps per-thread times between calls, so each result depends on
 * the one before it.
 */
package app.cpu;

import android.util.Log;
import android.view.ViewParent;

import androidx.activity.m_2;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskExecutors;
import app.camera.DialogInfo;
import app.capture.LambdaDispatch;
import app.collections.EmptyLists;
import app.collections.ListUtils;
import app.core.IllegalStateError;
import app.functions.Action;
import app.functions.ValueCallback2;
import app.holder.CameraEvent;
import kotlin.jvm.internal.Intrinsics;
import app.io.FileIO;
import com.google.android.gms.common.internal.Preconditions;
import app.render.UniformCache;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import app.tasks.TaskCompletionException;
import app.text.IntParser;
import app.text.StringUtils;
import app.trace.FrameBatch;
import app.trace.RecordingInfo;
import app.trace.SeriesStats;
import app.trace.ThreadStat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CpuSampler {
    public Object cache;
    public Object cpuDir;
    public Object dir;
    /**
     * Means first snapshot pending in sampling mode, complete in task mode, already built for the
     * shader, and nested scrolling on for the scroll methods.
     */
    public boolean enabled;
    public final Object state;

    /**
     * Any value other than 3 selects task mode, where dir is only a lock object; the argument
     * itself is not stored.
     */
    public CpuSampler(int i) {
        switch (i) {
            case 3:
                this.dir = new File("/proc/self/task");
                this.cpuDir = new File("/sys/devices/system/cpu");
                this.state = new HashMap();
                // Starting true makes the first snapshot report zero deltas instead of each
                // thread's lifetime CPU time.
                this.enabled = true;
                break;
            default:
                this.dir = new Object();
                this.state = new DialogInfo(3);
                break;
        }
    }

    /**
     * Returns the thread's cpuset path, or null when neither file yields a non-empty value; every
     * read or parse error is swallowed.
     */
    public static String readCpuset(File file) {
        String line;
        try {
            String text = StringUtils.readAll(FileIO.openInput(new File(file, "cpuset"))).toString();
            if (text.length() > 0) {
                return text;
            }
        } catch (Exception unused) {
        }
        // Fall back to the cpuset controller line of the cgroup file.
        try {
            String result = null;
            Iterator it = StringUtils.lines(StringUtils.readAll(FileIO.openInput(new File(file, "cgroup"))).toString()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    line = null;
                    break;
                }
                line = (String) it.next();
                // A line such as "3:cpuset:/top-app" is split on ':' and its second field, the
                // comma-separated controller list, is searched for "cpuset"; a null field is
                // skipped.
                String controllers = (String) ListUtils.elementAt(StringUtils.split(line, new char[]{':'}, 6), 1);
                if (controllers != null && StringUtils.split(controllers, new char[]{','}, 6).contains("cpuset")) {
                    break;
                }
            }
            String match = line;
            if (match != null) {
                // Keeps the text after the last colon; an empty path leaves the result null.
                String tail = StringUtils.substringAfterLast(match, ':', match);
                String path = StringUtils.substringAfterLast(tail, ':', tail);
                if (path.length() > 0) {
                    result = path;
                }
            }
            return result;
        } catch (Exception unused2) {
            return null;
        }
    }

    /**
     * Type 0 reads dir, type 1 reads cpuDir, and any other type gives null, which makes the scroll
     * methods return false.
     */
    public final ViewParent parentFor(int i) {
        if (i == 0) {
            return (ViewParent) this.dir;
        }
        if (i != 1) {
            return null;
        }
        return (ViewParent) this.cpuDir;
    }

    /**
     * Fills slots in CPU index order, up to 64, stopping at the first index whose directory check
     * fails; later slots stay 0, as does any CPU whose file can't be read or parsed.
     */
    public final int[] readMaxFreqs() {
        File file = (File) this.cpuDir;
        int[] freqs = new int[64];
        int i = 0;
        while (true) {
            if (i < 64) {
                if (!new File(file, m_2.i(i, "cpu")).isDirectory()) {
                    break;
                }
                int freq = 0;
                try {
                    freq = Integer.parseInt(StringUtils.readAll(FileIO.openInput(new File(file, "cpu" + i + "/cpufreq/cpuinfo_max_freq"))).toString());
                } catch (Exception unused) {
                }
                freqs[i] = freq;
                i++;
            } else {
                break;
            }
        }
        return freqs;
    }

    /**
     * Returns silently while the task is incomplete; once complete it always throws, saying
     * failure when an exception is stored, the result when successful, and unknown issue
     * otherwise.
     */
    public final void checkNotComplete() {
        if (this.enabled) {
            boolean complete = false;
            synchronized (this.dir) {
                complete = this.enabled;
            }
            if (!complete) {
                throw new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
            }
            Exception exception;
            synchronized (this.dir) {
                exception = (Exception) this.cache;
            }
            String str = "unknown issue";
            if (exception != null) {
                str = "failure";
            } else if (isSuccessful()) {
                str = "result " + getResult();
            }
            throw new TaskCompletionException("Complete with: ".concat(str), exception);
        }
    }

    /**
     * Calling notifyCompletion after queueing means a listener added after completion is still
     * dispatched right away.
     */
    public final void enqueueAudio(PackInfo packInfo) {
        ((DialogInfo) this.state).enqueue(new ActivityAction(TaskExecutors.MAIN_THREAD, packInfo));
        notifyCompletion();
    }

    public final void enqueueEvent(Continuation continuation) {
        ((DialogInfo) this.state).enqueue(new ActivityAction(TaskExecutors.MAIN_THREAD, continuation));
        notifyCompletion();
    }

    /**
     * Runs the Action at most once until reset; because enabled is set before the call, a failure
     * is reported through the cpuDir callback with the dir name as prefix, leaves cache null and
     * is not retried.
     */
    public final UniformCache getShader() {
        if (!this.enabled) {
            this.enabled = true;
            UniformCache uniformCache = null;
            try {
                uniformCache = (UniformCache) ((Action) this.state).run();
            } catch (Exception e) {
                ((ValueCallback2) this.cpuDir).accept(((String) this.dir) + " shader failed: " + e.getMessage());
            }
            this.cache = uniformCache;
        }
        return (UniformCache) this.cache;
    }

    /**
     * Completion is checked under the dir lock; a stored failure is rethrown wrapped in
     * IllegalStateError, otherwise cpuDir is the result.
     */
    public final Object getResult() {
        Object obj;
        synchronized (this.dir) {
            Preconditions.checkState(this.enabled, "Task is not yet complete");
            Exception exception = (Exception) this.cache;
            if (exception != null) {
                throw new IllegalStateError(exception);
            }
            obj = this.cpuDir;
        }
        return obj;
    }

    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.dir) {
            z = this.enabled && this.cache == null;
        }
        return z;
    }

    /**
     * Before completion this does nothing and queued listeners stay queued.
     */
    public final void notifyCompletion() {
        boolean z;
        synchronized (this.dir) {
            z = this.enabled;
        }
        if (z) {
            ((DialogInfo) this.state).dispatch(this);
        }
    }

    /**
     * Builds one batch tagged with j. Threads whose names match once digit runs are collapsed
     * share a row holding the thread count, summed CPU-time deltas, a bitmask of last-run CPUs,
     * the min and max of the nice value, and the cpuset paths seen. If the task directory can't be
     * listed, an empty batch is returned and the stored times are left untouched.
     */
    public final synchronized FrameBatch snapshot(long j) {
        File[] files;
        long delta;
        boolean inDigits;
        if (((int[]) this.cache) == null) {
            this.cache = readMaxFreqs();
        }
        files = ((File) this.dir).listFiles();
        if (files == null) {
            return new FrameBatch(j, EmptyLists.INSTANCE);
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        HashSet hashSet = new HashSet();
        int length = files.length;
        int i2 = 0;
        while (i2 < length) {
            File file = files[i2];
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            Integer tid = IntParser.parseIntOrNull(name);
            if (tid != null) {
                ThreadStat stat = null;
                try {
                    stat = ThreadStat.parse(StringUtils.readAll(FileIO.openInput(new File(file, "stat"))).toString());
                } catch (Exception unused) {
                }
                // A thread that exited between listing and reading has no stat, so it is left out
                // and its stored time is dropped by retainAll below.
                if (stat != null) {
                    hashSet.add(tid);
                    Long l = (Long) ((HashMap) this.state).get(tid);
                    // The first sample after construction reports no delta.
                    if (this.enabled) {
                        delta = 0;
                    } else if (l == null) {
                        delta = stat.cpuTime;
                    } else {
                        delta = stat.cpuTime - l.longValue();
                        // Example: stored 150 and now 170 gives 20; a lower current value, as with
                        // a reused thread id, would go negative and is clamped to 0.
                        if (delta < 0) {
                            delta = 0;
                        }
                    }
                    ((HashMap) this.state).put(tid, Long.valueOf(stat.cpuTime));
                    // Collapse each run of digits in the thread name into a single '#'.
                    String threadName = stat.name;
                    StringBuilder sb = new StringBuilder(threadName.length());
                    int length2 = threadName.length();
                    boolean wasDigit = false;
                    for (int i3 = 0; i3 < length2; i3++) {
                        char ch = threadName.charAt(i3);
                        // ':' follows '9' in ASCII, so this range is exactly the digits;
                        // "pool-12-thread-3" becomes "pool-#-thread-#".
                        if ('0' <= ch && ch < ':') {
                            if (!wasDigit) {
                                sb.append('#');
                            }
                            inDigits = true;
                        } else {
                            sb.append(ch);
                            inDigits = false;
                        }
                        wasDigit = inDigits;
                    }
                    String key = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(key, "toString(...)");
                    // LinkedHashMap keeps groups in the order their first thread was listed, which
                    // becomes the row order of the batch.
                    Object existing = linkedHashMap.get(key);
                    if (existing == null) {
                        existing = new SeriesStats();
                        linkedHashMap.put(key, existing);
                    }
                    SeriesStats seriesStats = (SeriesStats) existing;
                    seriesStats.count++;
                    seriesStats.sumSquares += delta;
                    int lastCpu = stat.lastCpu;
                    // Only CPUs 0 to 63 fit in the long mask; lastCpu 5 adds 32, and out-of-range
                    // values are skipped.
                    if (lastCpu >= 0 && lastCpu < 64) {
                        seriesStats.sum |= 1L << lastCpu;
                    }
                    int processor = stat.nice;
                    if (processor < seriesStats.min) {
                        seriesStats.min = processor;
                    }
                    if (processor > seriesStats.max) {
                        seriesStats.max = processor;
                    }
                    String cpuset = readCpuset(file);
                    if (cpuset != null) {
                        seriesStats.uniqueKeys.add(cpuset);
                    }
                }
            }
            i2++;
        }
        ((HashMap) this.state).keySet().retainAll(hashSet);
        this.enabled = false;
        ArrayList arrayList = new ArrayList(linkedHashMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String str = (String) entry.getKey();
            SeriesStats seriesStats2 = (SeriesStats) entry.getValue();
            arrayList.add(new RecordingInfo(str, seriesStats2.count, seriesStats2.sum, seriesStats2.sumSquares, seriesStats2.min, seriesStats2.max, ListUtils.toList(seriesStats2.uniqueKeys)));
        }
        return new FrameBatch(j, arrayList);
    }

    /**
     * The next getShader rebuilds, the next snapshot re-reads max frequencies and computes deltas
     * at once, and in scroll mode the scratch array is dropped and scrolling is switched off.
     */
    public final void reset() {
        this.cache = null;
        this.enabled = false;
    }

    /**
     * Shader mode: dir is the name used in failure messages, cpuDir a LambdaDispatch used as the
     * failure callback, and state the Action that builds the UniformCache.
     */
    public CpuSampler(String cpudump, Action action) {
        LambdaDispatch lambdaDispatch = new LambdaDispatch(12);
        this.dir = cpudump;
        this.cpuDir = lambdaDispatch;
        this.state = action;
    }

    /**
     * Only the view is set here, so every scroll call returns false until enabled and a parent are
     * set.
     */
    public CpuSampler(NestedScrollView nestedScrollView) {
        this.state = nestedScrollView;
    }

    /**
     * Uses the type-0 parent only; a parent lacking onNestedPreFling throws AbstractMethodError,
     * which is logged and treated as not consumed.
     */
    public final boolean nestedPreFling(float f, float f2) {
        if (this.enabled) {
            ViewParent parent = parentFor(0);
            if (parent != null) {
                NestedScrollView nestedScrollView = (NestedScrollView) this.state;
                try {
                    return parent.onNestedPreFling(nestedScrollView, f, f2);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedPreFling", e);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the parent consumed any part of dx or dy; consumed receives the amounts
     * and offsetInWindow how far the view moved in the window meanwhile.
     */
    public final boolean nestedPreScroll(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        NestedScrollView nestedScrollView = (NestedScrollView) this.state;
        boolean scrolled = false;
        if (this.enabled) {
            ViewParent parent = parentFor(type);
            if (parent == null) {
                return false;
            }
            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    nestedScrollView.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                // Without a caller array, a scratch pair kept in cache is reused, so its contents
                // hold only until the next call.
                if (consumed == null) {
                    int[] scratch = (int[]) this.cache;
                    if (scratch == null) {
                        scratch = new int[2];
                        this.cache = scratch;
                    }
                    consumed = scratch;
                }
                consumed[0] = 0;
                consumed[1] = 0;
                // Plain ViewParent parents only get type 0 scrolls; for other types the parent
                // consumes nothing.
                if (parent instanceof NestedScrollingParent2) {
                    ((NestedScrollingParent2) parent).onNestedPreScroll(nestedScrollView, dx, dy, consumed, type);
                } else if (type == 0) {
                    try {
                        parent.onNestedPreScroll(nestedScrollView, dx, dy, consumed);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedPreScroll", e);
                    }
                }
                // Example: the view was at y 100 and ends at 80, so offsetInWindow becomes [0,
                // -20] for the caller to correct touch coordinates.
                if (offsetInWindow != null) {
                    nestedScrollView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                if (consumed[0] != 0 || consumed[1] != 0) {
                    scrolled = true;
                }
                return scrolled;
            }
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true whenever a parent exists and any distance is non-zero, whether or not the
     * parent used it.
     */
    public final boolean nestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        NestedScrollView nestedScrollView = (NestedScrollView) this.state;
        if (this.enabled) {
            ViewParent parent = parentFor(type);
            if (parent == null) {
                return false;
            }
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    nestedScrollView.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }
                // Only the scratch pair is zeroed; a caller's array is added to, keeping what it
                // already held.
                if (consumed == null) {
                    int[] scratch = (int[]) this.cache;
                    if (scratch == null) {
                        scratch = new int[2];
                        this.cache = scratch;
                    }
                    scratch[0] = 0;
                    scratch[1] = 0;
                    consumed = scratch;
                }
                if (parent instanceof NestedScrollingParent3) {
                    ((NestedScrollingParent3) parent).onNestedScroll(nestedScrollView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                } else {
                    // Parents without the seven-argument onNestedScroll are taken to absorb all leftover distance:
                    // [0, 0] with dyUnconsumed 15 becomes [0, 15].
                    consumed[0] = consumed[0] + dxUnconsumed;
                    consumed[1] = consumed[1] + dyUnconsumed;
                    if (parent instanceof NestedScrollingParent2) {
                        ((NestedScrollingParent2) parent).onNestedScroll(nestedScrollView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                    } else if (type == 0) {
                        try {
                            parent.onNestedScroll(nestedScrollView, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                        } catch (AbstractMethodError e) {
                            Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedScroll", e);
                        }
                    }
                }
                if (offsetInWindow != null) {
                    nestedScrollView.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] = offsetInWindow[0] - startX;
                    offsetInWindow[1] = offsetInWindow[1] - startY;
                }
                return true;
            }
            if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
                return false;
            }
        }
        return false;
    }
}
