/*
 * Records per-stage draw timings, model answers and drawn key positions into five slot buffers
 * while recording is on, and turns a recent window of them into a performance report, a compact
 * JSON summary and a CSV trace. The recording methods (recordDraw, recordAnswer, recordSample,
 * markStart, accumulateTime) first check enabled without the lock and then write under the shared
 * lock; setEnabled(false) drops every buffer so the next session starts empty. snapshot copies the
 * last 20 seconds into an AxisState through collectWindow. buildReport reduces that state to a
 * PerformanceSnapshot with percentiles, rates, frame and camera statistics, motion-quality
 * measures of the drawn key and merged thread data. toJson shrinks the snapshot to a byte budget,
 * and formatTrace writes the raw rows plus summary lines. timestampNanos returns 0 while recording
 * is off, and the methods that take a start stamp treat 0 as no measurement.
 */
package app.trace;

import app.dispatch.ResultCallback;

import b6.CollectionsKt___CollectionsKt;

import app.gallery.ItemComparator;
import app.gallery.NamedThreadFactory;

import effects.GraphNode;

import app.sets.ComparatorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.startup.DrawUtils;

import app.cpu.CpuSampler;

import app.render.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.ui2.ActionRunner;

import app.capture2.ValueFactory;

import app.main.MiscUtilsKt;

import app.ui.Vision;

import app.net.AppUtils;

public final class TraceRecorder {

    /**
     * Stage names indexed by slot id: the same index selects slots[id], the per-kind series in
     * AxisState, and the name on each SeriesCurve, JSON key and CSV row, so this order and the
     * five slots must stay in step.
     */
    public static final String[] STAGE_NAMES = {"segment", "facebox", "face", "hands", "depth"};

    /**
     * Its cache is read in toJson as an int array of per-CPU frequencies indexed by CPU number;
     * setEnabled(true) clears its state map and sets its enabled flag.
     */
    public final CpuSampler labelTable = new CpuSampler(3);
    /**
     * Multiplier from a thread's summed tick count to the "ms" value in the JSON thread list, e.g.
     * 37 ticks are written as 370.
     */
    public final int unitScale = 10;

    public final ResultCallback clock = new ResultCallback(12);
    /**
     * Guards the slot buffers, lastSampleNanos and the enable/disable transition; the recording
     * methods and snapshot all take it, so collectWindow reached through snapshot sees buffers
     * that no writer is changing.
     */
    public final Object lock = new Object();

    /**
     * One buffer set per stage, index matching STAGE_NAMES; each holds timings, answers and drawn
     * series that ensureBuffers creates on demand and setEnabled(false) sets back to null.
     */
    public final MetricsBuffer[] slots;

    /**
     * Read without the lock as a cheap early exit in the recording methods, then read again under
     * the lock, because setEnabled(false) may have cleared the buffers between the two reads.
     */
    public volatile boolean enabled;

    public com.google.protobuf.i_2 primarySeries;
    public com.google.protobuf.i_2 secondarySeries;
    public GraphNode model;

    public long windowCount;
    public long lastMarkNanos;
    /**
     * Set by markStart and copied into column 1 of every draw-timing row, which buildReport reads
     * as the call time.
     */
    public long lagNanos;
    public long busyNanos;

    public final ArrayList windowEvents;
    public volatile long lastTouchNanos;

    public volatile ValueFactory flagSupplier;
    public volatile ValueFactory mapSupplier;
    /**
     * Display refresh period; zero means unknown, in which case toJson omits "hz", formatTrace
     * prints "?" and late frames are judged against the median frame duration instead.
     */
    public volatile long frameIntervalNanos;
    public volatile ActionRunner sourceInfo;
    /**
     * These default to empty strings, so toJson leaves out "hw" and "soc" and formatTrace leaves
     * out the camera line until they are set.
     */
    public volatile String cameraFps;
    public volatile String chipName;
    public volatile String socName;
    /**
     * Newest timestamp seen by recordDraw, recordSample or recordAnswer; snapshot anchors its 20
     * second window on it and returns null while it is still 0.
     */
    public long lastSampleNanos;
    public long idleNanos;
    public long accumulatedNanos;
    public boolean hasStall;
    public long dropCount;

    public boolean detailed;
    /**
     * Single-thread executor created by setEnabled(true) and stopped with shutdownNow when
     * recording is turned off.
     */
    public ExecutorService executor;
    public long answerCount;
    public long resetMarker;
    public volatile long peakValue;

    /**
     * All five slots are allocated up front, so slots[id] never needs a null check; only their
     * inner series start out null.
     */
    public TraceRecorder() {
        this.chipName = "";
        this.socName = "";
        this.cameraFps = "";
        this.slots = new MetricsBuffer[5];
        for (int i = 0; i < 5; i++) {
            this.slots[i] = new MetricsBuffer();
        }
        this.windowEvents = new ArrayList();
    }

    /**
     * Writes the median to out[0] and the 90th percentile to out[1] of the first count values. It
     * sorts a copy, so the caller's columns, which are also summed row by row elsewhere, keep
     * their stored order. For a count of zero or less both results are NaN, which formatValue
     * prints as "?".
     */
    public static void computePercentiles(float[] values, int count, double[] out) {
        if (count <= 0) {
            out[0] = Double.NaN;
            out[1] = Double.NaN;
            return;
        }
        float[] working = Arrays.copyOf(values, count);
        Intrinsics.checkNotNullExpressionValue(working, "copyOf(...)");
        Arrays.sort(working);
        out[0] = DrawUtils.interpolate(working, count, 50.0d);
        out[1] = DrawUtils.interpolate(working, count, 90.0d);
    }

    /**
     * NaN becomes "?"; any other value passes through DrawUtils.roundToTenth before printing.
     */
    public static final String formatValue(double value) {
        if (Double.isNaN(value)) return "?";
        return String.valueOf(DrawUtils.roundToTenth(value));
    }

    /**
     * The range test is false for NaN and both infinities, so those become an empty CSV field;
     * finite values are rounded to four decimals, e.g. 0.123456 gives 0.1235.
     */
    public static String formatFloat(float value) {
        if (Math.abs(value) <= Float.MAX_VALUE) {
            return String.valueOf(Math.round(value * 10000.0d) / 10000.0d);
        }
        return "";
    }

    /**
     * Takes nanoseconds and gives milliseconds with one decimal: 12,345,678 ns divided by 100,000
     * is 123.46, rounded to 123, divided by 10 gives 12.3.
     */
    public static String formatTenths(long value) {
        return String.valueOf(Math.round(value / 100000.0d) / 10.0d);
    }

    /**
     * Mode 0 writes whole numbers through Math.round; any other mode writes the
     * DrawUtils.roundToTenth value.
     */
    public static JSONArray toJsonArray(double[] values, int mode) throws JSONException {
        JSONArray array = new JSONArray();
        for (double d : values) {
            array.put(mode == 0 ? Math.round(d) : DrawUtils.roundToTenth(d));
        }
        return array;
    }

    /**
     * Takes a stamp from timestampNanos; 0 means recording was off when it was taken, so nothing
     * is stored. The elapsed time becomes lagNanos, which recordDraw later writes into the call
     * column.
     */
    public final void markStart(long sw) {
        if (sw == 0) {
            return;
        }
        this.clock.getClass();
        long now = System.nanoTime();
        this.lagNanos = now - sw;
        this.lastMarkNanos = now;
    }

    /**
     * Reduces one captured window to a PerformanceSnapshot: per-stage timing percentiles and
     * rates, answer ages, motion quality of the drawn key, frame and camera statistics and merged
     * thread data. Every rate and busy share is taken over spanNanos, so stages that started
     * mid-window are not diluted by an empty lead-in.
     */
    public final PerformanceSnapshot buildReport(AxisState state) {
        // The window starts at the earliest sample, but never before its nominal start
        long earliest = state.endNanos;
        for (ApiRequest timing : state.timingSeries) {
            if (timing != null) {
                long[] times = (long[]) timing.first;
                if (times.length > 0) {
                    long first = times[0];
                    if (first < earliest) {
                        earliest = first;
                    }
                }
            }
        }
        for (ApiRequest answer : state.answerSeries) {
            if (answer != null) {
                long[] times = (long[]) answer.first;
                if (times.length > 0) {
                    long first = times[0];
                    if (first < earliest) {
                        earliest = first;
                    }
                }
            }
        }
        ApiRequest frameSeries = state.frameSeries;
        if (frameSeries != null) {
            long[] times = (long[]) frameSeries.first;
            if (times.length > 0) {
                long first = times[0];
                if (first < earliest) {
                    earliest = first;
                }
            }
        }
        // Example: a window from 0 to 20 s whose first sample is at 5 s gives a 15 s span, while a
        // sample before the nominal start is capped to it and gives 20 s. The 1 ns floor keeps the
        // later divisions finite when start and end coincide.
        long spanNanos = state.endNanos - Math.max(earliest, state.startNanos);
        if (spanNanos < 1L) {
            spanNanos = 1L;
        }
        ArrayList seriesList = new ArrayList<>();
        double busyTotal = 0.0d;
        // A SeriesCurve is built only for stages with draw timings or answers in the window;
        // stages with neither are left out of the report, the JSON and the trace summary.
        for (int kind = 0; kind < 5; kind++) {
            ApiRequest timings = state.timingSeries[kind];
            ApiRequest answers = state.answerSeries[kind];
            // && binds tighter than ||, so the test reads "timings non-empty, or answers
            // non-empty".
            if (timings != null && ((long[]) timings.first).length != 0 || answers != null && ((long[]) answers.first).length != 0) {
                SeriesCurve series = new SeriesCurve(STAGE_NAMES[kind]);
                if (timings != null) {
                    long[] times = (long[]) timings.first;
                    if (times.length > 0) {
                        int length = times.length;
                        series.count = length;
                        // Columns as recordDraw writes them, all in milliseconds: 0 time since
                        // drawStart, 1 lagNanos, 2 idleNanos, 3 busyNanos, 4 drawDuration; here
                        // they are read as busy, call, parse, build and rest.
                        float[][] columns = (float[][]) timings.second;
                        float[] callMs = columns[1];
                        float[] parseMs = columns[2];
                        // Per-row sum of call and parse, so the total percentiles describe the
                        // combined time of each draw rather than a sum of two separate
                        // percentiles.
                        float[] totalMs = new float[length];
                        for (int i = 0; i < length; i++) {
                            totalMs[i] = callMs[i] + parseMs[i];
                        }
                        computePercentiles(callMs, length, series.callMs);
                        computePercentiles(parseMs, length, series.parseMs);
                        computePercentiles(totalMs, length, series.totalMs);
                        double restSum = 0.0d;
                        double busySum = 0.0d;
                        for (int i = 0; i < length; i++) {
                            float[][] values = (float[][]) timings.second;
                            restSum += (double) values[4][i];
                            busySum += (double) values[0][i];
                            float build = values[3][i];
                            // Only rows with a positive build value count, so buildCount is the
                            // number of draws that did any build work and buildMax the largest
                            // such value.
                            if (build > 0.0f) {
                                series.buildCount++;
                                double buildMs = build;
                                if (buildMs > series.buildMax) {
                                    series.buildMax = buildMs;
                                }
                            }
                        }
                        series.restMs = restSum / length;
                        // busySum is in milliseconds, and multiplying by 1,000,000 gives
                        // nanoseconds to match spanNanos. Example: 300 draws of 10 ms over a 15 s
                        // span give 3e9 / 15e9 * 100 = 20 percent.
                        double busyTime = busySum * 1000000.0d;
                        busyTotal += busyTime;
                        series.busyPercent = busyTime / spanNanos * 100.0d;
                        float[] intervals = new float[length];
                        int intervalCount = 0;
                        // intervals is sized to length but holds at most length - 1 gaps; only the
                        // first intervalCount entries are used.
                        for (int i = 1; i < length; i++) {
                            long[] stamps = (long[]) timings.first;
                            float gap = (stamps[i] - stamps[i - 1]) / 1000000.0f;
                            // Gaps of two seconds or more are treated as pauses and left out, so a
                            // stage that stopped and resumed does not report a huge cadence.
                            if (gap < 2000.0f) {
                                intervals[intervalCount] = gap;
                                intervalCount++;
                            }
                        }
                        computePercentiles(intervals, intervalCount, series.intervalMs);
                        // The rate is gaps over elapsed time: 31 stamps spanning 3 s give 30 * 1e9
                        // / 3e9 = 10 per second. A single stamp, or equal first and last stamps,
                        // leaves perSecond at its starting value.
                        if (length >= 2) {
                            long[] stamps = (long[]) timings.first;
                            length--;
                            long last = stamps[length];
                            long first = stamps[0];
                            if (last > first) {
                                series.perSecond = length * 1.0E9d / (last - first);
                            }
                        }
                    }
                }
                if (answers != null) {
                    long[] times = (long[]) answers.first;
                    if (times.length > 0) {
                        // Column 0 of the answers is the latency recordAnswer stored, so ageMs
                        // holds its median and 90th percentile.
                        computePercentiles(((float[][]) answers.second)[0], times.length, series.ageMs);
                    }
                }
                ApiRequest drawn = state.drawnSeries[kind];
                // Motion analysis needs at least five answers and one drawn sample. TouchTrace
                // supplies answer and draw times, which the thresholds below treat as seconds,
                // along with positions, work arrays and the counters that are summed over all runs
                // and averaged at the end.
                if (answers != null && drawn != null && ((long[]) answers.first).length >= 5 && ((long[]) drawn.first).length > 0) {
                    long start = state.startNanos;
                    TouchTrace touchTrace = new TouchTrace(answers, drawn, start);
                    double[] shown = touchTrace.shownTimes;
                    int drawCount = touchTrace.drawCount;
                    double[] drawTimes = touchTrace.drawTimes;
                    double[] answerTimes = touchTrace.answerTimes;
                    TrajectoryStats stats = touchTrace.stats;
                    int answerTotal = touchTrace.answerCount;
                    // Each answer is shown with the latest draw at or before it, if that is at most 50 ms earlier
                    for (int i = 0; i < answerTotal; i++) {
                        double time = answerTimes[i];
                        int found = -1;
                        int high = drawCount - 1;
                        int low = 0;
                        while (low <= high) {
                            // The unsigned shift keeps the midpoint non-negative even if low +
                            // high overflows int.
                            int mid = low + high >>> 1;
                            if (drawTimes[mid] <= time) {
                                low = mid + 1;
                                found = mid;
                                continue;
                            }
                            high = mid - 1;
                        }
                        int match = -1;
                        // found is the last draw at or before the answer. Example: draws at 0.00,
                        // 0.02 and 0.04 with an answer at 0.03 give found 1; the 0.01 gap is
                        // within 0.05, so shown is 0.02. An answer at 0.10 is 0.06 past the last
                        // draw and keeps its own time.
                        if (found >= 0 && !(time - drawTimes[found] > 0.05d)) {
                            match = found;
                        }
                        shown[i] = match >= 0 ? drawTimes[match] : answerTimes[i];
                    }
                    // Runs of answers with no gap over 0.6 s
                    int runStart = 0;
                    while (runStart < answerTotal) {
                        // Indices without an answer cannot belong to a run and are skipped one at
                        // a time.
                        if (!touchTrace.hasAnswer(runStart)) {
                            runStart++;
                            continue;
                        }
                        int runEnd = runStart;
                        int next;
                        while (true) {
                            next = runEnd + 1;
                            // A run stops at the end of the data, at a missing answer, or where
                            // consecutive answers are more than 0.6 s apart; next is the first
                            // index after the run and becomes the following runStart.
                            if (next >= answerTotal || !touchTrace.hasAnswer(next) || !(answerTimes[next] - answerTimes[runEnd] <= 0.6d)) {
                                break;
                            }
                            runEnd = next;
                        }
                        int runLength = runEnd - runStart + 1;
                        // Runs of fewer than five answers are skipped entirely and add nothing to
                        // samples or to any motion measure.
                        if (runLength >= 5) {
                            float[] dirY = touchTrace.dirY;
                            float[] dirX = touchTrace.dirX;
                            float[] speed = touchTrace.speed;
                            float[] ys = touchTrace.answerY;
                            float[] xs = touchTrace.answerX;
                            stats.samples = runLength + stats.samples;
                            if (runStart <= runEnd) {
                                int i = runStart;
                                while (true) {
                                    // Speed and direction use the neighbours on both sides,
                                    // clamped to the run, so the first and last samples use a
                                    // one-sided difference; at runStart, lower is runStart and
                                    // upper runStart + 1. Zero elapsed time gives speed 0, and a
                                    // near-zero distance gives a zero direction, so later dot
                                    // products ignore that sample.
                                    int lower = Math.max(runStart, i - 1);
                                    int after = i + 1;
                                    int upper = Math.min(runEnd, after);
                                    double dx = xs[upper] - xs[lower];
                                    double dy = ys[upper] - ys[lower];
                                    double hypot = Math.hypot(dx, dy);
                                    double dt = answerTimes[upper] - answerTimes[lower];
                                    speed[i] = dt > 0.0d ? (float) (hypot / dt) : 0.0f;
                                    dirX[i] = hypot > 1.0E-9d ? (float) (dx / hypot) : 0.0f;
                                    dirY[i] = hypot > 1.0E-9d ? (float) (dy / hypot) : 0.0f;
                                    if (i == runEnd) {
                                        break;
                                    }
                                    i = after;
                                }
                            }
                            // Split the run into moves, each from a rest point to where it settles again
                            ArrayList episodes = new ArrayList<>();
                            float restX = xs[runStart];
                            float restY = ys[runStart];
                            int index = runStart + 1;
                            while (index <= runEnd) {
                                // A sample within 0.012 of the rest point counts as noise: the
                                // rest point is updated through m_2.a and the scan moves on
                                // without starting a move.
                                float step = TouchTrace.distance(xs[index], ys[index], restX, restY);
                                if (step <= 0.012f) {
                                    restX = androidx.activity.m_2.a(xs[index], restX, 0.5f, restX);
                                    restY = androidx.activity.m_2.a(ys[index], restY, 0.5f, restY);
                                    index++;
                                    continue;
                                }
                                int settle = index + 1;
                                // A move is real only if the next sample is farther from the rest
                                // point than this one. Otherwise, or when this is the last sample,
                                // the scan skips one sample and keeps the old rest point, so a
                                // single-sample spike never starts a move.
                                if (settle <= runEnd && !(TouchTrace.distance(xs[settle], ys[settle], restX, restY) <= step)) {
                                    while (true) {
                                        // The settle point is the first sample whose next two
                                        // samples both lie within 0.012 of it; when fewer than two
                                        // samples remain, settle becomes -1, meaning the move
                                        // never settled inside the run.
                                        int twoAhead = settle + 2;
                                        if (twoAhead > runEnd) {
                                            settle = -1;
                                            break;
                                        }
                                        int oneAhead = settle + 1;
                                        if (TouchTrace.distance(xs[oneAhead], ys[oneAhead], xs[settle], ys[settle]) <= 0.012f
                                                && TouchTrace.distance(xs[twoAhead], ys[twoAhead], xs[settle], ys[settle]) <= 0.012f) {
                                            break;
                                        }
                                        settle = oneAhead;
                                    }
                                    // Each episode keeps the rest point the move left from, its
                                    // first moving index and its settle index; an unsettled move
                                    // ends episode detection for the rest of this run.
                                    episodes.add(new PixelPoint(restX, restY, index, settle));
                                    if (settle >= 0) {
                                        restX = xs[settle];
                                        restY = ys[settle];
                                        index = settle + 1;
                                        continue;
                                    }
                                    break;
                                }
                                index = settle;
                            }
                            int episodeTotal = episodes.size();
                            int episodeIndex = 0;
                            while (episodeIndex < episodeTotal) {
                                Object item = episodes.get(episodeIndex);
                                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                                PixelPoint episode = (PixelPoint) item;
                                episodeIndex++;
                                // nextEpisode, taken through O0 at the following index, may be
                                // null; it is used only for the start time of the next move, and
                                // when null the settle window below ends at the run end.
                                PixelPoint nextEpisode = (PixelPoint) CollectionsKt___CollectionsKt.O0(episodes, episodeIndex);
                                float[] drawY = touchTrace.drawY;
                                float[] drawX = touchTrace.drawX;
                                int moveStart = episode.moveStart;
                                float originY = episode.y;
                                float originX = episode.x;
                                int settleIndex = episode.settleIndex;
                                int moveEnd;
                                // A move spans from its first moving sample to just before its
                                // settle sample, or to the run end when it never settled.
                                if (settleIndex >= 0) {
                                    moveEnd = settleIndex - 1;
                                } else {
                                    moveEnd = runEnd;
                                }
                                int lastOffset = moveEnd - moveStart;
                                int moveLength = lastOffset + 1;
                                // Moves of fewer than three samples are not measured and do not
                                // count as episodes.
                                if (moveLength >= 3) {
                                    float[] sorted = new float[moveLength];
                                    for (int j = 0; j < moveLength; j++) {
                                        sorted[j] = speed[moveStart + j];
                                    }
                                    Arrays.sort(sorted);
                                    // 75th percentile of the move's speeds
                                    double quantile;
                                    if (moveLength <= 0) {
                                        quantile = Double.NaN;
                                    } else if (moveLength == 1) {
                                        quantile = sorted[0];
                                    } else {
                                        // Linear interpolation between sorted neighbours. Example:
                                        // five samples give lastOffset 4 and position 3.0, so the
                                        // result is sorted[3]; four samples give position 2.25 and
                                        // sorted[2] + 0.25 * (sorted[3] - sorted[2]).
                                        double position = lastOffset * 0.75d;
                                        int lower = c0.d_2.y((int) Math.floor(position), 0, lastOffset);
                                        int upper = Math.min(lower + 1, lastOffset);
                                        float base = sorted[lower];
                                        quantile = (position - lower) * (sorted[upper] - base) + base;
                                    }
                                    float peakSpeed = (float) quantile;
                                    // Moves whose typical speed is below 0.15 raster shares per
                                    // second are treated as drift and not counted as episodes.
                                    if (!(peakSpeed < 0.15f)) {
                                        stats.episodes++;
                                        double moveTime;
                                        // The move onset is placed halfway between the last
                                        // resting answer and the first moving one, e.g. 1.00 and
                                        // 1.04 give 1.02; at a run start there is no earlier
                                        // answer, so the first moving time is used.
                                        if (moveStart > runStart) {
                                            moveTime = (answerTimes[moveStart - 1] + answerTimes[moveStart]) / 2;
                                        } else {
                                            moveTime = answerTimes[moveStart];
                                        }
                                        double[] turnUntil = new double[moveLength];
                                        double turnTime = Double.NEGATIVE_INFINITY;
                                        // turnUntil[j] holds the latest turn time plus 0.35 s seen
                                        // up to that sample; it starts at negative infinity, so
                                        // samples before any reversal are never excluded. The
                                        // steady-lag and backward-step checks skip samples whose
                                        // time falls before this value.
                                        for (int j = 0; j < moveLength; j++) {
                                            int at = moveStart + j;
                                            if (j > 0) {
                                                float current = speed[at];
                                                float half = peakSpeed * 0.5f;
                                                if (current >= half) {
                                                    int before = at - 1;
                                                    if (speed[before] >= half) {
                                                        float dotX = dirX[at] * dirX[before];
                                                        // The direction reversed between two fast samples
                                                        if (dirY[at] * dirY[before] + dotX < 0.0f) {
                                                            turnTime = answerTimes[at] + 0.35d;
                                                        }
                                                    }
                                                }
                                            }
                                            turnUntil[j] = turnTime;
                                        }
                                        int farthest;
                                        float farDistance;
                                        // Only the first second after onset is searched for the
                                        // sample farthest from the rest point; its direction
                                        // defines the main axis of the move.
                                        if (moveStart <= moveEnd) {
                                            int j = moveStart;
                                            farthest = j;
                                            farDistance = 0.0f;
                                            while (true) {
                                                double time = answerTimes[j];
                                                double limitTime = moveTime + 1.0d;
                                                if (time > limitTime) {
                                                    break;
                                                }
                                                float distance = TouchTrace.distance(xs[j], ys[j], originX, originY);
                                                if (distance > farDistance) {
                                                    farDistance = distance;
                                                    farthest = j;
                                                }
                                                if (j == moveEnd) {
                                                    break;
                                                }
                                                j++;
                                            }
                                        } else {
                                            farthest = moveStart;
                                            farDistance = 0.0f;
                                        }
                                        // Moves that reach less than 0.036 of the raster get no
                                        // start-lag measure.
                                        if (farDistance >= 0.036f) {
                                            float unitX = (xs[farthest] - originX) / farDistance;
                                            float unitY = (ys[farthest] - originY) / farDistance;
                                            // Capping at runEnd keeps j + 1 inside the run, so
                                            // shown[after] is always a valid index.
                                            int limit = Math.min(runEnd, moveEnd + 1);
                                            double lagSum = 0.0d;
                                            int lagCount = 0;
                                            int after;
                                            for (int j = moveStart; j < limit; j = after) {
                                                // Draws are taken only from 0.2 s to 0.4 s after
                                                // onset and between the shown times of consecutive
                                                // answers; lagSample is given the main axis, and NaN
                                                // results are skipped.
                                                double from = Math.max(moveTime + 0.2d, shown[j]);
                                                after = j + 1;
                                                double to = Math.min(moveTime + 0.4d, shown[after]);
                                                for (int draw = touchTrace.firstDrawFrom(from); draw < drawCount && drawTimes[draw] < to; draw++) {
                                                    double lag = touchTrace.lagSample(draw, j, unitX, unitY, peakSpeed);
                                                    if (!Double.isNaN(lag)) {
                                                        lagSum += lag;
                                                        lagCount++;
                                                    }
                                                }
                                            }
                                            // lagAtStartSum adds one mean per move, so every move
                                            // weighs the same in the final start lag however many
                                            // draws it had. Example: moves averaging 30 and 50
                                            // give 40.
                                            if (lagCount > 0) {
                                                touchTrace.lagAtStartSum = lagSum / lagCount + touchTrace.lagAtStartSum;
                                                touchTrace.lagAtStartCount++;
                                            }
                                        }
                                        // Steady lag skips the first 0.5 s after onset and any
                                        // turn window, and uses only segments moving at least half
                                        // the peak speed, each with its own direction. Unlike the
                                        // start lag, every draw sample is pooled, so longer moves
                                        // weigh more.
                                        int limit = Math.min(runEnd, moveEnd + 1);
                                        for (int j = moveStart; j < limit; j++) {
                                            double time = shown[j];
                                            if (!(time < moveTime + 0.5d) && !(time < turnUntil[j - moveStart])) {
                                                int after = j + 1;
                                                double dt = shown[after] - time;
                                                // A zero or negative gap between shown times gives
                                                // no segment; this happens when two answers are
                                                // shown with the same draw.
                                                if (!(dt <= 0.0d)) {
                                                    double dx = xs[after] - xs[j];
                                                    double dy = ys[after] - ys[j];
                                                    double hypot = Math.hypot(dx, dy);
                                                    if (!(hypot / dt < peakSpeed * 0.5d)) {
                                                        float unitX = (float) (dx / hypot);
                                                        float unitY = (float) (dy / hypot);
                                                        for (int draw = touchTrace.firstDrawFrom(shown[j]); draw < drawCount && drawTimes[draw] < shown[after]; draw++) {
                                                            double lag = touchTrace.lagSample(draw, j, unitX, unitY, peakSpeed);
                                                            if (!Double.isNaN(lag)) {
                                                                touchTrace.lagSum += lag;
                                                                touchTrace.lagCount++;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Largest step of the drawn key against the direction of the move
                                        int draw = touchTrace.firstDrawFrom(moveTime + 0.1d);
                                        int sample = moveStart;
                                        // The walk starts 0.1 s after onset and steps through
                                        // consecutive draw pairs while the later draw is no later
                                        // than the move's last answer.
                                        while (true) {
                                            int nextDraw = draw + 1;
                                            if (nextDraw >= drawCount || !(drawTimes[nextDraw] <= answerTimes[moveEnd])) {
                                                break;
                                            }
                                            if (touchTrace.hasDraw(draw) && touchTrace.hasDraw(nextDraw)) {
                                                float[] subjects = touchTrace.drawSubjects;
                                                // Only pairs that both have a drawn key, agree on
                                                // the subject count and are at most 0.06 s apart are
                                                // compared, so a change of subject or a dropped
                                                // frame does not read as a backward jump.
                                                if (subjects[draw] == subjects[nextDraw] && drawTimes[nextDraw] - drawTimes[draw] <= 0.06d) {
                                                    while (true) {
                                                        // The answer index only moves forward, to the last
                                                        // answer at or before the draw, which keeps the walk
                                                        // linear over the move.
                                                        int later = sample + 1;
                                                        if (later > moveEnd || !(answerTimes[later] <= drawTimes[draw])) {
                                                            break;
                                                        }
                                                        sample = later;
                                                    }
                                                    if (speed[sample] >= peakSpeed * 0.5f && drawTimes[draw] >= turnUntil[sample - moveStart]) {
                                                        float alongX = (drawX[nextDraw] - drawX[draw]) * dirX[sample];
                                                        // The negated dot product of the drawn step with the
                                                        // motion direction is positive when the drawn key
                                                        // steps backward. Example: a step of -0.002 in x
                                                        // while moving along +x gives 0.002, reported as 2.0
                                                        // after the later multiplication by 1000.
                                                        double back = -(double) ((drawY[nextDraw] - drawY[draw]) * dirY[sample] + alongX);
                                                        if (back > touchTrace.maxBack) {
                                                            touchTrace.maxBack = Math.max(0.0d, back);
                                                        }
                                                    }
                                                }
                                            }
                                            draw = nextDraw;
                                        }
                                        // Overshoot and settle time are measured only for moves
                                        // that settled; their window runs at most 2 s past
                                        // settling and stops at the next move or at the run end.
                                        if (settleIndex >= 0) {
                                            double settleTime = answerTimes[settleIndex];
                                            double until = Math.min(2.0d + settleTime, nextEpisode != null ? answerTimes[nextEpisode.moveStart] : answerTimes[runEnd]);
                                            int restCount = 0;
                                            double sumY = 0.0d;
                                            double sumX = 0.0d;
                                            // The target is the mean of up to ten answers from the
                                            // settle point while they stay within 0.024 of it; the
                                            // settle answer itself always qualifies, so restCount
                                            // is at least 1 and the division below is defined.
                                            for (int j = settleIndex; j <= runEnd && j - settleIndex < 10
                                                    && TouchTrace.distance(xs[j], ys[j], xs[settleIndex], ys[settleIndex]) <= 0.024f; j++) {
                                                sumX += (double) xs[j];
                                                sumY += (double) ys[j];
                                                restCount++;
                                            }
                                            double countValue = restCount;
                                            float targetX = (float) (sumX / countValue);
                                            float targetY = (float) (sumY / countValue);
                                            int last = settleIndex - 1;
                                            // The approach uses up to three answers before
                                            // settling and needs at least two distinct ones with
                                            // increasing time.
                                            int first = Math.max(moveStart, settleIndex - 3);
                                            if (last - first >= 1 && answerTimes[last] > answerTimes[first]) {
                                                float approachSpeed = TouchTrace.distance(xs[last], ys[last], xs[first], ys[first])
                                                        / (float) (answerTimes[last] - answerTimes[first]);
                                                float span = TouchTrace.distance(xs[last], ys[last], xs[first], ys[first]);
                                                // Approaches slower than 0.15 per second are
                                                // skipped, and a positive span keeps the unit vector
                                                // defined.
                                                if (approachSpeed >= 0.15f && span > 0.0f) {
                                                    float unitX = (xs[last] - xs[first]) / span;
                                                    float unitY = (ys[last] - ys[first]) / span;
                                                    int drawAt = touchTrace.firstDrawFrom(settleTime);
                                                    double overshoot = 0.0d;
                                                    for (; drawAt < drawCount && drawTimes[drawAt] <= until; drawAt++) {
                                                        if (touchTrace.hasDraw(drawAt)) {
                                                            float alongX = (drawX[drawAt] - targetX) * unitX;
                                                            // overshoot starts at 0 and only grows through
                                                            // Math.max, so a drawn key that never passes the
                                                            // target adds 0 rather than a negative value.
                                                            overshoot = Math.max(overshoot,
                                                                    androidx.activity.m_2.a(drawY[drawAt], targetY, unitY, alongX));
                                                        }
                                                    }
                                                    // Distance over speed gives the time the approach
                                                    // needs to cover the overshoot, in milliseconds
                                                    // after multiplying by 1000. Example: 0.01 at 0.5
                                                    // per second gives 20 ms.
                                                    touchTrace.overshootSum = overshoot / approachSpeed * 1000.0d + touchTrace.overshootSum;
                                                    touchTrace.overshootCount++;
                                                }
                                            }
                                            double settleSpan = until - settleTime;
                                            // Settle time needs at least 0.7 s of window after
                                            // settling; shorter windows add no settle sample.
                                            if (settleSpan >= 0.7d) {
                                                int drawAt = touchTrace.firstDrawFrom(settleTime);
                                                double settledAt = settleTime;
                                                int away = 0;
                                                for (; drawAt < drawCount && drawTimes[drawAt] <= until; drawAt++) {
                                                    if (touchTrace.hasDraw(drawAt)) {
                                                        // A draw more than 0.004 from the target marks the
                                                        // key as away, and the next draw back within range
                                                        // records settledAt. Example: away until a draw 0.12
                                                        // s after settling, then near, gives 0.12 s. A key
                                                        // still away at the end counts the whole window, and
                                                        // one never away counts 0.
                                                        if (TouchTrace.distance(drawX[drawAt], drawY[drawAt], targetX, targetY) > 0.004d) {
                                                            away = 1;
                                                        } else if (away != 0) {
                                                            settledAt = drawTimes[drawAt];
                                                            away = 0;
                                                        }
                                                    }
                                                }
                                                double settleSum = touchTrace.settleSum;
                                                if (away == 0) {
                                                    settleSpan = settledAt - settleTime;
                                                }
                                                touchTrace.settleSum = settleSum + settleSpan;
                                                touchTrace.settleCount++;
                                            }
                                        }
                                    }
                                }
                            }
                            // Jitter is taken while the key rests: before the first move and a second after each settle
                            double from = answerTimes[runStart];
                            double to;
                            if (episodes.isEmpty()) {
                                to = answerTimes[runEnd];
                            } else {
                                to = answerTimes[((PixelPoint) episodes.get(0)).moveStart] - 0.35d;
                            }
                            // The first quiet stretch runs from the run start to 0.35 s before the
                            // first move, or over the whole run when no move was found.
                            touchTrace.collectJitter(from, to);
                            int episodeCount = episodes.size();
                            // After each settled move the quiet stretch starts one second after
                            // settling and ends 0.35 s before the next move or at the run end;
                            // unsettled moves add no stretch.
                            for (int j = 0; j < episodeCount; j++) {
                                if (((PixelPoint) episodes.get(j)).settleIndex >= 0) {
                                    double calmFrom = answerTimes[((PixelPoint) episodes.get(j)).settleIndex] + 1.0d;
                                    int after = j + 1;
                                    touchTrace.collectJitter(calmFrom, after < episodes.size() ? answerTimes[((PixelPoint) episodes.get(after)).moveStart] - 0.35d : answerTimes[runEnd]);
                                }
                            }
                        }
                        // next was left one past runEnd by the run scan, so consecutive runs never
                        // overlap.
                        runStart = next;
                    }
                    // Each average is written only when its count is positive; otherwise the stats
                    // field keeps its starting value, and toJson leaves NaN values out.
                    int lagAtStartCount = touchTrace.lagAtStartCount;
                    if (lagAtStartCount > 0) {
                        stats.lagAtStart = touchTrace.lagAtStartSum / lagAtStartCount;
                    }
                    int lagCount = touchTrace.lagCount;
                    if (lagCount > 0) {
                        stats.lag = touchTrace.lagSum / lagCount;
                    }
                    int overshootCount = touchTrace.overshootCount;
                    if (overshootCount > 0) {
                        stats.overshoot = touchTrace.overshootSum / overshootCount;
                    }
                    int settleCount = touchTrace.settleCount;
                    if (settleCount > 0) {
                        stats.settle = touchTrace.settleSum / settleCount;
                    }
                    int jitterCount = touchTrace.jitterCount;
                    // Fewer than 30 jitter samples give no jitter value.
                    if (jitterCount >= 30) {
                        float[] sorted = Arrays.copyOf(touchTrace.jitter, jitterCount);
                        Intrinsics.checkNotNullExpressionValue(sorted, "copyOf(...)");
                        Arrays.sort(sorted);
                        int count = touchTrace.jitterCount;
                        // 99th percentile of the jitter
                        double p99;
                        if (count <= 0) {
                            p99 = Double.NaN;
                        } else if (count == 1) {
                            p99 = sorted[0];
                        } else {
                            count--;
                            // Example: 30 samples give count 29 and position 28.71, so p99 =
                            // sorted[28] + 0.71 * (sorted[29] - sorted[28]).
                            double position = 0.99d * count;
                            int lower = c0.d_2.y((int) Math.floor(position), 0, count);
                            int upper = Math.min(lower + 1, count);
                            float base = sorted[lower];
                            p99 = (position - lower) * (sorted[upper] - base) + base;
                        }
                        stats.jitter = p99 * 1000.0d;
                    }
                    double maxBack = touchTrace.maxBack;
                    // maxBack only ever receives values of at least 0 in this method, through the
                    // Math.max at its update.
                    if (maxBack >= 0.0d) {
                        stats.back = maxBack * 1000.0d;
                    }
                    series.motion = stats;
                }
                seriesList.add(series);
            }
        }
        ApiRequest frameData = state.frameSeries;
        long[] frameTimes;
        double[] frameStats;
        // Frame statistics need at least ten frames; frameStats holds p50, p90 and p99 of column
        // 0, the late share and the p90 of column 1, in the order toJson and formatTrace read
        // them.
        if (frameData != null && (frameTimes = (long[]) frameData.first).length >= 10) {
            float[] durations = Arrays.copyOf(((float[][]) frameData.second)[0], frameTimes.length);
            Intrinsics.checkNotNullExpressionValue(durations, "copyOf(...)");
            Arrays.sort(durations);
            frameStats = new double[5];
            frameStats[0] = DrawUtils.interpolate(durations, durations.length, 50.0d);
            frameStats[1] = DrawUtils.interpolate(durations, durations.length, 90.0d);
            frameStats[2] = DrawUtils.interpolate(durations, durations.length, 99.0d);
            // Example: at 60 Hz expectedMs is 16.67, so frames over 25 ms count as late; without a
            // known refresh period the median duration is the reference.
            double expectedMs = this.frameIntervalNanos > 0L ? this.frameIntervalNanos / 1000000.0d : frameStats[0];
            int late = 0;
            for (float duration : durations) {
                if (duration > 1.5d * expectedMs) {
                    late++;
                }
            }
            frameStats[3] = late * 100.0d / durations.length;
            float[] modelMs = new float[((long[]) frameData.first).length];
            float[] column = ((float[][]) frameData.second)[1];
            int modelCount = 0;
            // NaN entries in column 1 are left out; only the first modelCount slots are sorted and
            // used, and the value is NaN when none remain.
            for (float value : column) {
                if (!Float.isNaN(value)) {
                    modelMs[modelCount] = value;
                    modelCount++;
                }
            }
            Arrays.sort(modelMs, 0, modelCount);
            frameStats[4] = modelCount > 0 ? DrawUtils.interpolate(modelMs, modelCount, 90.0d) : Double.NaN;
        } else {
            frameStats = null;
        }
        ApiRequest sourceData = state.sourceSeries;
        long[] sourceTimes;
        double[] sourceStats;
        // Camera source percentiles need at least two samples and are null otherwise.
        if (sourceData != null && (sourceTimes = (long[]) sourceData.first).length >= 2) {
            sourceStats = new double[2];
            computePercentiles(((float[][]) sourceData.second)[0], sourceTimes.length, sourceStats);
        } else {
            sourceStats = null;
        }
        // Merge the samples of each thread by name
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        ArrayList batches = state.threadSamples;
        int batchCount = batches.size();
        int batchIndex = 0;
        while (batchIndex < batchCount) {
            Object batch = batches.get(batchIndex);
            batchIndex++;
            for (RecordingInfo recordingInfo : (List<RecordingInfo>) ((FrameBatch) batch).entries()) {
                String name = recordingInfo.name;
                Object existing = linkedHashMap.get(name);
                if (existing == null) {
                    existing = new TrackStats(recordingInfo);
                    linkedHashMap.put(name, existing);
                }
                TrackStats trackStats = (TrackStats) existing;
                // Merging keeps the largest count, unites the CPU masks, sums ticks, widens the
                // nice range and appends stacks; the first entry seen for a name stays as
                // trackStats.first.
                int count = recordingInfo.count;
                if (count > trackStats.count) {
                    trackStats.count = count;
                }
                trackStats.cpuMask |= recordingInfo.cpuMask;
                long ticks = trackStats.ticks;
                trackStats.ticks = recordingInfo.ticks + ticks;
                int niceMin = recordingInfo.niceMin;
                if (niceMin < trackStats.niceMin) {
                    trackStats.niceMin = niceMin;
                }
                int niceMax = recordingInfo.niceMax;
                if (niceMax > trackStats.niceMax) {
                    trackStats.niceMax = niceMax;
                }
                trackStats.stacks.addAll(recordingInfo.stacks);
            }
        }
        Collection collection = linkedHashMap.values();
        Intrinsics.checkNotNullExpressionValue(collection, "<get-values>(...)");
        ComparatorFactory selector = new ComparatorFactory(13);
        // The order comes from ItemComparator with the ComparatorFactory selector; the thread list
        // starts from b1 applied to that sorted list with 6.
        List sortedThreads = CollectionsKt___CollectionsKt.sortedWith(collection, new ItemComparator(7, selector));
        ArrayList threads = new ArrayList<>(CollectionsKt___CollectionsKt.b1(sortedThreads, 6));
        // The vision and GL threads are always kept
        for (Object item : sortedThreads) {
            Intrinsics.checkNotNullExpressionValue(item, "next(...)");
            TrackStats trackStats = (TrackStats) item;
            // Threads matching the vision name literal or the GLThread check are appended after
            // the others when not already present, in sorted order.
            if (!Intrinsics.areEqual(trackStats.info.name, "qualaza-vision") && !x6.p_2.o0(trackStats.info.name, "GLThread", false) || threads.contains(trackStats)) {
                continue;
            }
            threads.add(trackStats);
        }
        ArrayList samples = state.threadSamples;
        ArrayList counted = new ArrayList<>();
        int sampleCount = samples.size();
        int sampleIndex = 0;
        while (sampleIndex < sampleCount) {
            Object sample = samples.get(sampleIndex);
            sampleIndex++;
            // Batches with a negative threadCount reported no count and are excluded; threadRange
            // stays null when none reported one.
            if (((FrameBatch) sample).threadCount >= 0) {
                counted.add(sample);
            }
        }
        int[] threadRange = !counted.isEmpty() ? new int[]{((FrameBatch) CollectionsKt___CollectionsKt.L0(counted)).threadCount, ((FrameBatch) CollectionsKt___CollectionsKt.S0(counted)).threadCount} : null;
        double span = spanNanos;
        // windowSeconds is spanNanos in seconds, and busyPercent is the summed busy time of all
        // stages over the span, so it can exceed 100 when stages overlap.
        return new PerformanceSnapshot(span / 1.0E9d, seriesList, busyTotal / span * 100.0d, frameStats, sourceStats, threads, threadRange, state.visionFlag, state.diagnostics);
    }

    /**
     * Stores the drawn position of a stage's key for the frame at timeNanos: x, y and col go into
     * columns 0 to 2 of the drawn series. Only the first GraphNode to draw into a slot since
     * enabling is accepted; samples from any other drawOp are dropped until setEnabled(false)
     * clears the owner.
     */
    public final void recordSample(String kindKey, GraphNode drawOp, long timeNanos, float x, float y, int col) {
        if (!this.enabled) {
            return;
        }
        // Unknown kind keys map to a negative id and are ignored.
        int id = DrawUtils.kindToId(kindKey);
        if (id < 0) {
            return;
        }
        MetricsBuffer metricsBuffer = this.slots[id];
        synchronized (this.lock) {
            if (!this.enabled) {
                return;
            }
            GraphNode owner = metricsBuffer.owner;
            if (owner == null) {
                metricsBuffer.owner = drawOp;
            } else if (owner != drawOp) {
                return;
            }
            // ensureBuffers has to run before the series is read, because setEnabled(false) sets
            // all three series to null.
            metricsBuffer.ensureBuffers();
            com.google.protobuf.i_2 sampleBuffer = metricsBuffer.drawn;
            Intrinsics.checkNotNull(sampleBuffer);
            // The columns are written at the row index returned for this timestamp.
            int row = sampleBuffer.a(timeNanos);
            float[][] columns = (float[][]) sampleBuffer.d;
            columns[0][row] = x;
            columns[1][row] = y;
            columns[2][row] = col;
            if (timeNanos > this.lastSampleNanos) {
                this.lastSampleNanos = timeNanos;
            }
        }
    }

    /**
     * Tries detail levels 0 to 3 and returns the first JSON whose estimated size fits byteBudget.
     * Level 1 drops the per-thread "mhz" and passes 3 instead of 8 to b1 for the thread list;
     * level 2 also drops "parse", "build", "g" and the thread list; level 3 also drops "call",
     * per-stage "busy" and the episode and sample counts. When even level 3 is too large, a bare
     * {"cut":1} is tried, and null is returned if that does not fit either.
     */
    public final JSONObject toJson(PerformanceSnapshot snap, int byteBudget) throws JSONException {
        // Each level leaves out more detail until the JSON fits the budget
        for (int level = 0; level < 4; level++) {
            JSONObject json = new JSONObject();
            json.put("win", DrawUtils.roundToTenth(snap.windowSeconds));
            if (this.chipName.length() > 0) {
                json.put("hw", x6.h_2.M0(24, this.chipName));
            }
            if (this.socName.length() > 0) {
                json.put("soc", x6.h_2.M0(24, this.socName));
            }
            if (this.frameIntervalNanos > 0) {
                // Example: a period of 16,666,667 ns gives 60.
                json.put("hz", Math.round(1.0E9d / this.frameIntervalNanos));
            }
            int[] threadRange = snap.threadRange;
            if (threadRange != null) {
                json.put("th", new JSONArray().put(threadRange[0]).put(threadRange[1]));
            }
            int visionFlag = snap.visionFlag;
            // visionFlag is -1 when no flag supplier was set or reading the flag threw, and is
            // left out then.
            if (visionFlag >= 0) {
                json.put("fc", visionFlag);
            }
            double[] frameStats = snap.frameStats;
            if (frameStats != null) {
                JSONObject put = new JSONObject();
                put.put("p50", DrawUtils.roundToTenth(frameStats[0])).put("p90", DrawUtils.roundToTenth(frameStats[1])).put("p99", DrawUtils.roundToTenth(frameStats[2])).put("late", DrawUtils.roundToTenth(frameStats[3]));
                if (!Double.isNaN(frameStats[4])) {
                    put.put("mdl", DrawUtils.roundToHundredth(frameStats[4]));
                }
                json.put("fr", put);
            }
            double[] sourceStats = snap.sourceStats;
            if (sourceStats != null) {
                json.put("src", toJsonArray(sourceStats, 1));
            }
            json.put("busy", (int) Math.round(snap.busyPercent));
            JSONObject json2 = new JSONObject();
            ArrayList seriesList = snap.series;
            int seriesCount = seriesList.size();
            for (int s = 0; s < seriesCount; s++) {
                SeriesCurve series = (SeriesCurve) seriesList.get(s);
                JSONObject json3 = new JSONObject();
                double[] ageMs = series.ageMs;
                json3.put("n", series.count);
                // A stage with answers but no draw timings has count 0 and writes only "n", plus
                // "a", "mo" and "dg" where present.
                if (series.count > 0) {
                    if (level <= 1) {
                        json3.put("parse", toJsonArray(series.parseMs, 1));
                    }
                    if (level <= 2) {
                        json3.put("call", toJsonArray(series.callMs, 1));
                    }
                    json3.put("r", toJsonArray(series.totalMs, 1));
                    if (level <= 1) {
                        json3.put("build", new JSONArray().put(series.buildCount).put((int) (double) Math.round(series.buildMax)));
                        json3.put("g", DrawUtils.roundToTenth(series.restMs));
                    }
                    json3.put("c", toJsonArray(series.intervalMs, 0));
                    json3.put("ps", DrawUtils.roundToTenth(series.perSecond));
                    if (level <= 2) {
                        json3.put("busy", (int) Math.round(series.busyPercent));
                    }
                }
                // A non-NaN median shows the stage had answers in the window.
                if (!Double.isNaN(ageMs[0])) {
                    json3.put("a", toJsonArray(ageMs, 0));
                }
                TrajectoryStats trajectoryStats = series.motion;
                // The motion block is written when at least one episode was measured or a jitter
                // value exists; each measure inside is left out while NaN.
                if (trajectoryStats != null && (trajectoryStats.episodes > 0 || !Double.isNaN(trajectoryStats.jitter))) {
                    JSONObject json4 = new JSONObject();
                    if (level <= 2) {
                        json4.put("ep", trajectoryStats.episodes);
                        json4.put("n", trajectoryStats.samples);
                    }
                    if (!Double.isNaN(trajectoryStats.lagAtStart)) {
                        json4.put("lag3", (int) Math.round(trajectoryStats.lagAtStart));
                    }
                    if (!Double.isNaN(trajectoryStats.lag)) {
                        json4.put("lag", (int) Math.round(trajectoryStats.lag));
                    }
                    if (!Double.isNaN(trajectoryStats.overshoot)) {
                        json4.put("over", (int) Math.round(trajectoryStats.overshoot));
                    }
                    if (!Double.isNaN(trajectoryStats.settle)) {
                        json4.put("set", DrawUtils.roundToHundredth(trajectoryStats.settle));
                    }
                    if (!Double.isNaN(trajectoryStats.jitter)) {
                        json4.put("jit", DrawUtils.roundToHundredth(trajectoryStats.jitter));
                    }
                    if (!Double.isNaN(trajectoryStats.back)) {
                        json4.put("back", DrawUtils.roundToHundredth(trajectoryStats.back));
                    }
                    json3.put("mo", json4);
                }
                // Diagnostics come from the map supplier read in collectWindow, keyed by stage
                // name.
                String str = (String) snap.diagnostics.get(series.name);
                if (str != null) {
                    json3.put("dg", str);
                }
                json2.put(series.name, json3);
            }
            json.put("k", json2);
            if (level <= 1 && !snap.threads.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                // Level 0 passes 8 and level 1 passes 3 to b1 for the thread list.
                for (TrackStats trackStats : (List<TrackStats>) CollectionsKt___CollectionsKt.b1(snap.threads, level == 0 ? 8 : 3)) {
                    JSONObject json5 = new JSONObject();
                    json5.put("g", x6.h_2.M0(18, trackStats.info.name));
                    json5.put("n", trackStats.count);
                    if (!trackStats.stacks.isEmpty()) {
                        json5.put("cs", x6.h_2.M0(24, CollectionsKt___CollectionsKt.R0(trackStats.stacks, "|", null, null, null, 62)));
                    }
                    int niceMin = trackStats.niceMin;
                    int niceMax = trackStats.niceMax;
                    // Example: a nice range from -4 to 0 is written "-4..0"; equal ends give a
                    // single number.
                    json5.put("ni", niceMin == niceMax ? String.valueOf(niceMin) : niceMin + ".." + niceMax);
                    long cpuMask = trackStats.cpuMask;
                    if (cpuMask != 0) {
                        // CPU numbers in the mask, written as ranges such as 0-3,6
                        StringBuilder sb = new StringBuilder();
                        // Example: a mask with bits 4 to 7 set gives "4-7", and bits 1 and 3 alone
                        // give "1,3"; after a range is written, bit jumps past it so no CPU is
                        // listed twice.
                        int bit = 0;
                        while (bit < 64) {
                            if (((cpuMask >> bit) & 1) != 0) {
                                int rangeEnd = bit;
                                int after;
                                while (true) {
                                    after = rangeEnd + 1;
                                    if (after >= 64 || ((cpuMask >> after) & 1) == 0) {
                                        break;
                                    } else {
                                        rangeEnd = after;
                                    }
                                }
                                if (sb.length() > 0) {
                                    sb.append(',');
                                }
                                sb.append(bit);
                                if (rangeEnd > bit) {
                                    sb.append('-');
                                    sb.append(rangeEnd);
                                }
                                bit = after;
                            } else {
                                bit++;
                            }
                        }
                        String string = sb.toString();
                        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                        json5.put("cpu", string);
                    }
                    if (level == 0) {
                        CpuSampler sampler = this.labelTable;
                        long mask = trackStats.cpuMask;
                        // Frequencies are indexed by CPU number, so CPUs at or beyond the array
                        // length are not looked up, and non-positive entries are ignored.
                        int[] frequencies = (int[]) sampler.cache;
                        String mhz = "";
                        if (frequencies != null) {
                            int length = frequencies.length;
                            int lowest = Integer.MAX_VALUE;
                            int highest = 0;
                            for (int cpu = 0; cpu < length; cpu++) {
                                if (((mask >> cpu) & 1) != 0) {
                                    int frequency = frequencies[cpu];
                                    if (frequency > 0) {
                                        if (frequency < lowest) {
                                            lowest = frequency;
                                        }
                                        if (frequency > highest) {
                                            highest = frequency;
                                        }
                                    }
                                }
                            }
                            if (highest == 0) {
                                mhz = "";
                            } else {
                                // Dividing by 1000 gives the written values. Example: lowest
                                // 1,800,000 and highest 2,400,000 give "1800-2400", equal values
                                // give one number, and no usable CPU leaves "mhz" out.
                                int lowMhz = lowest / 1000;
                                int highMhz = highest / 1000;
                                mhz = lowMhz == highMhz ? String.valueOf(highMhz) : lowMhz + "-" + highMhz;
                            }
                        }
                        if (!(mhz.length() > 0)) {
                            mhz = null;
                        }
                        if (mhz != null) {
                            json5.put("mhz", mhz);
                        }
                    }
                    json5.put("ms", trackStats.ticks * this.unitScale);
                    jsonArray.put(json5);
                }
                json.put("thr", jsonArray);
            }
            // The size AppUtils.estimateJsonSize reports is compared with the budget; a level that
            // is too large is discarded and rebuilt with less detail.
            if (AppUtils.estimateJsonSize(json) <= byteBudget) {
                return json;
            }
        }
        // Fallback that only tells the receiver the summary was cut.
        JSONObject json6 = new JSONObject().put("cut", 1);
        if (AppUtils.estimateJsonSize(json6) <= byteBudget) {
            return json6;
        }
        return null;
    }

    /**
     * Adds the time since startNanos to accumulatedNanos; a 0 start, as timestampNanos returns
     * while disabled, is ignored. isIdle sets hasStall in addition.
     */
    public final void accumulateTime(long startNanos, boolean isIdle) {
        if (startNanos == 0) {
            return;
        }
        long current = this.accumulatedNanos;
        this.clock.getClass();
        this.accumulatedNanos = (System.nanoTime() - startNanos) + current;
        if (isIdle) {
            this.hasStall = true;
        }
    }

    /**
     * Records one draw-timing row for a stage, only when both enabled and detailed are set. The
     * row is keyed by the current time and holds the values buildReport reads as busy, call,
     * parse, build and rest, all converted from nanoseconds to milliseconds.
     */
    public final void recordDraw(String kindKey, long drawStart, long drawDuration) {
        if (!this.enabled || !this.detailed) {
            return;
        }
        int id = DrawUtils.kindToId(kindKey);
        if (id < 0) {
            return;
        }
        this.clock.getClass();
        long now = System.nanoTime();
        MetricsBuffer metricsBuffer = this.slots[id];
        synchronized (this.lock) {
            if (!this.enabled) {
                return;
            }
            metricsBuffer.ensureBuffers();
            com.google.protobuf.i_2 sampleBuffer = metricsBuffer.timings;
            Intrinsics.checkNotNull(sampleBuffer);
            int row = sampleBuffer.a(now);
            float[][] columns = (float[][]) sampleBuffer.d;
            // Column order here must match the indices buildReport reads: 0 busy, 1 call, 2 parse,
            // 3 build, 4 rest.
            columns[0][row] = (float) ((now - drawStart) / 1000000.0d);
            columns[1][row] = (float) (this.lagNanos / 1000000.0d);
            columns[2][row] = (float) (this.idleNanos / 1000000.0d);
            columns[3][row] = (float) (this.busyNanos / 1000000.0d);
            columns[4][row] = (float) (drawDuration / 1000000.0d);
            long last = metricsBuffer.lastDrawNanos;
            float interval = (float) ((now - last) / 1000000.0d);
            if (last != 0 && interval < 2000.0f) {
                // A moving average of 0.7 old plus 0.3 new; the first interval is taken as is, and
                // a zero lastDrawNanos (first draw since enabling) or a gap of two seconds or more
                // is skipped. Example: 16 ms then 20 ms gives 11.2 + 6 = 17.2.
                metricsBuffer.frameIntervalMs = metricsBuffer.frameIntervalMs == 0.0f ? interval : (metricsBuffer.frameIntervalMs * 0.7f) + (interval * 0.3f);
            }
            metricsBuffer.lastDrawNanos = now;
            if (now > this.lastSampleNanos) {
                this.lastSampleNanos = now;
            }
        }
    }

    /**
     * Switches recording under the lock, and repeated calls with the same value do nothing.
     * Turning on clears the sampler state and starts a new executor before enabled is set. Turning
     * off clears enabled first, so recording methods stop at their second check, then stops the
     * executor and drops every buffer and counter so the next session starts empty.
     */
    public final void setEnabled(boolean on) {
        synchronized (this.lock) {
            if (on == this.enabled) {
                return;
            }
            if (on) {
                this.resetMarker = 0L;
                CpuSampler sampler = this.labelTable;
                // The sampler's own monitor guards its state map, separate from this class's lock.
                synchronized (sampler) {
                    ((HashMap) sampler.state).clear();
                    sampler.enabled = true;
                }
                this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(16));
                this.enabled = true;
            } else {
                this.enabled = false;
                ExecutorService executorService = this.executor;
                if (executorService != null) {
                    executorService.shutdownNow();
                }
                this.executor = null;
                // Owners are cleared too, so the next session accepts a new GraphNode per slot in
                // recordSample.
                for (MetricsBuffer metricsBuffer : this.slots) {
                    metricsBuffer.timings = null;
                    metricsBuffer.answers = null;
                    metricsBuffer.drawn = null;
                    metricsBuffer.lastDrawNanos = 0L;
                    metricsBuffer.owner = null;
                    metricsBuffer.primed = false;
                    metricsBuffer.answerLatencyMs = 0.0f;
                    metricsBuffer.frameIntervalMs = 0.0f;
                }
                this.primarySeries = null;
                this.secondarySeries = null;
                this.model = null;
                this.windowCount = 0L;
                this.windowEvents.clear();
                this.answerCount = 0L;
                this.lastSampleNanos = 0L;
                this.dropCount = 0L;
                this.peakValue = 0L;
                this.lastTouchNanos = 0L;
            }
        }
    }

    /**
     * Stores one model answer for a stage in a row keyed by the frame's inferenceStart, holding
     * latency in milliseconds, x, y and col. A 0 start means the stamp was taken while disabled;
     * latencies below zero or above 5000 ms are discarded.
     */
    public final void recordAnswer(String kindKey, long inferenceStart, long inferenceDone, float x, float y, int col) {
        if (!this.enabled) {
            return;
        }
        int id = DrawUtils.kindToId(kindKey);
        if (id < 0 || inferenceStart == 0) {
            return;
        }
        float latencyMs = (float) ((inferenceDone - inferenceStart) / 1000000.0d);
        if (latencyMs < 0.0f || latencyMs > 5000.0f) {
            return;
        }
        MetricsBuffer metricsBuffer = this.slots[id];
        synchronized (this.lock) {
            if (!this.enabled) {
                return;
            }
            metricsBuffer.ensureBuffers();
            com.google.protobuf.i_2 sampleBuffer = metricsBuffer.answers;
            Intrinsics.checkNotNull(sampleBuffer);
            int row = sampleBuffer.a(inferenceStart);
            float[][] columns = (float[][]) sampleBuffer.d;
            columns[0][row] = latencyMs;
            columns[1][row] = x;
            columns[2][row] = y;
            columns[3][row] = col;
            // lastSampleNanos advances to inferenceDone, not to the frame time used as the row
            // key.
            if (inferenceDone > this.lastSampleNanos) {
                this.lastSampleNanos = inferenceDone;
            }
        }
        // Same moving average as frameIntervalMs: the first latency is taken as is, then 0.7 old
        // plus 0.3 new.
        metricsBuffer.answerLatencyMs = metricsBuffer.answerLatencyMs == 0.0f ? latencyMs : (metricsBuffer.answerLatencyMs * 0.7f) + (latencyMs * 0.3f);
    }

    /**
     * Captures the window under the lock; returns null while disabled or before any sample has
     * arrived.
     */
    public final AxisState snapshot() {
        synchronized (this.lock) {
            if (!this.enabled) {
                return null;
            }
            long j = this.lastSampleNanos;
            if (j == 0) {
                return null;
            }
            // The last 20 seconds up to the newest sample
            return collectWindow(j - 20000000000L, j);
        }
    }

    /**
     * Builds an AxisState for the window from the slot buffers, the two series fields, the recent
     * events and the two suppliers; every slot whose series is null contributes a null entry.
     */
    public final AxisState collectWindow(long windowStart, long windowEnd) {
        Map mapVal = kotlin.collections.MapsKt.emptyMap();
        ApiRequest[] timingArr = new ApiRequest[this.slots.length];
        for (int i = 0; i < timingArr.length; i++) {
            com.google.protobuf.i_2 drawSamples = this.slots[i].timings;
            timingArr[i] = drawSamples != null ? drawSamples.b(windowStart) : null;
        }
        ApiRequest[] answerArr = new ApiRequest[this.slots.length];
        for (int i2 = 0; i2 < answerArr.length; i2++) {
            com.google.protobuf.i_2 labels = this.slots[i2].answers;
            answerArr[i2] = labels != null ? labels.b(windowStart) : null;
        }
        ApiRequest[] drawnArr = new ApiRequest[this.slots.length];
        for (int i3 = 0; i3 < drawnArr.length; i3++) {
            com.google.protobuf.i_2 answers = this.slots[i3].drawn;
            // Drawn samples are requested from half a second before windowStart so answers near
            // the start can still be matched to an earlier draw; formatTrace leaves those early
            // draws out of its rows.
            drawnArr[i3] = (answers != null ? answers.b(windowStart - 500000000L) : null);
        }
        com.google.protobuf.i_2 touchBuffer = this.primarySeries;
        ApiRequest liveCurve = touchBuffer != null ? touchBuffer.b(windowStart) : null;
        com.google.protobuf.i_2 phaseBuffer = this.secondarySeries;
        ApiRequest phaseCurve = phaseBuffer != null ? phaseBuffer.b(windowStart) : null;
        ArrayList events = new ArrayList<>();
        for (Object event : this.windowEvents) {
            long time = ((FrameBatch) event).timeNanos;
            // Events are kept within one second either side of the window.
            if (time >= windowStart - 1000000000L && time <= windowEnd + 1000000000L) {
                events.add(event);
            }
        }
        int intVal = -1;
        try {
            // Stays -1 when no flag supplier is set or reading Vision.active throws; otherwise 1
            // or 0.
            if (this.flagSupplier != null) {
                intVal = Boolean.valueOf(Vision.active).booleanValue() ? 1 : 0;
            }
        } catch (Throwable unused) {
        }
        try {
            ValueFactory factory = this.mapSupplier;
            // A failing map supplier is ignored, and the map held before the call is used.
            if (factory != null) {
                mapVal = (Map) factory.invoke();
            }
        } catch (Throwable unused2) {
        }
        return new AxisState(windowStart, windowEnd, timingArr, answerArr, drawnArr, liveCurve, phaseCurve, events, intVal, mapVal);
    }

    /**
     * Returns 0 while disabled; markStart, accumulateTime and recordAnswer treat 0 as no start
     * time.
     */
    public final long timestampNanos() {
        if (this.enabled) {
            this.clock.getClass();
            return System.nanoTime();
        }
        return 0L;
    }

    /**
     * Writes a CSV trace of the window with a commented header: device line, camera setting,
     * caller notes and summary lines from buildReport, then one 'a' row per answer and one 'd' row
     * per drawn sample, grouped by stage.
     */
    public final String formatTrace(AxisState state, java.util.List notes) {
        String[] names = STAGE_NAMES;
        int total = 0;
        for (ApiRequest draws : state.answerSeries) {
            total += draws != null ? ((long[]) draws.first).length : 0;
        }
        // A window with no answers in any stage gives null rather than a header-only trace.
        if (total == 0) {
            return null;
        }
        StringBuilder out = new StringBuilder(65536);
        out.append("# Framewise model trace\n");
        out.append("# t is in milliseconds from the start of the window. x and y are shares of the raster.\n");
        out.append("# a is an answer of a model: t is when its frame was taken, age how long after that the key first showed it.\n");
        out.append("# d is the key as it was drawn on a frame. subjects is how many were found or drawn, 0 for nobody.\n");
        out.append("# The lines 'frames' and '<model> answers' give the drawn frame rate and the answers per second of the whole window.\n");
        out.append("# chip ");
        out.append(this.chipName);
        out.append(' ');
        out.append(this.socName);
        out.append(", screen ");
        out.append(this.frameIntervalNanos > 0 ? String.valueOf(Math.round(1.0E9d / this.frameIntervalNanos)) : "?");
        out.append(" Hz\n");
        String cameraSettings = this.cameraFps;
        if (cameraSettings.length() > 0) {
            out.append("# camera ae fps ");
            out.append(cameraSettings);
            out.append('\n');
        }
        for (Object note : notes) {
            out.append("# ");
            out.append((String) note);
            out.append('\n');
        }
        PerformanceSnapshot report = buildReport(state);
        ArrayList arrayList = new ArrayList<>();
        double[] frameStats = report.frameStats;
        if (frameStats != null) {
            // The frame summary line carries the percentiles and the late share, with the camera
            // percentiles appended when present.
            String valueOf = formatValue(frameStats[0]);
            String valueOf2 = formatValue(frameStats[1]);
            String valueOf3 = formatValue(frameStats[2]);
            String valueOf4 = formatValue(frameStats[3]);
            double[] sourceStats = report.sourceStats;
            String str;
            if (sourceStats == null || (str = androidx.activity.m_2.n(", camera frames p50 ", formatValue(sourceStats[0]), " p90 ", formatValue(sourceStats[1]), " ms")) == null) {
                str = "";
            }
            StringBuilder sb2 = MiscUtilsKt.concat5("frames p50 ", valueOf, " p90 ", valueOf2, " p99 ");
            MiscUtilsKt.appendStrings(sb2, valueOf3, " ms, late ", valueOf4, " %");
            arrayList.add(sb2.append(str).toString());
        }
        ArrayList seriesList = report.series;
        int seriesCount = seriesList.size();
        for (int i = 0; i < seriesCount; i++) {
            SeriesCurve seriesCurve = (SeriesCurve) seriesList.get(i);
            int count = seriesCurve.count;
            double[] callMs = seriesCurve.callMs;
            // Stages with answers but no draw timings get no summary line.
            if (count != 0) {
                String str2 = seriesCurve.name;
                String strFormatValue = formatValue(seriesCurve.perSecond);
                String strFormatValue2 = formatValue(callMs[0]);
                String strFormatValue3 = formatValue(callMs[1]);
                String strFormatValue4 = formatValue(seriesCurve.restMs);
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str2);
                sb3.append(" answers ");
                sb3.append(strFormatValue);
                sb3.append(" per second, call p50 ");
                sb3.append(strFormatValue2);
                MiscUtilsKt.appendStrings(sb3, " p90 ", strFormatValue3, " ms, rest ", strFormatValue4);
                arrayList.add(sb3.append(" ms").toString());
            }
        }
        for (Object obj : arrayList) {
            out.append("# ");
            out.append((String) obj);
            out.append('\n');
        }
        // Column header; 'a' rows fill every column, while 'd' rows leave age empty.
        out.append("row,kind,t,age,x,y,subjects\n");
        for (int kind = 0; kind < 5; kind++) {
            ApiRequest answers = state.answerSeries[kind];
            if (answers != null) {
                int length = ((long[]) answers.first).length;
                for (int e = 0; e < length; e++) {
                    out.append("a,");
                    out.append(names[kind]);
                    out.append(',');
                    // t is the frame time relative to the window start; age turns the stored
                    // milliseconds back into nanoseconds for formatTenths, e.g. 33.27 ms becomes
                    // 33.3.
                    out.append(formatTenths(((long[]) answers.first)[e] - state.startNanos));
                    out.append(',');
                    out.append(formatTenths((long) (((float[][]) answers.second)[0][e] * 1000000.0d)));
                    out.append(',');
                    out.append(formatFloat(((float[][]) answers.second)[1][e]));
                    out.append(',');
                    out.append(formatFloat(((float[][]) answers.second)[2][e]));
                    out.append(',');
                    out.append((int) ((float[][]) answers.second)[3][e]);
                    out.append('\n');
                }
            }
            ApiRequest draws2 = state.drawnSeries[kind];
            if (draws2 != null) {
                int length2 = ((long[]) draws2.first).length;
                for (int d = 0; d < length2; d++) {
                    // Draws before the window start, fetched only for matching, are left out of
                    // the trace.
                    if (((long[]) draws2.first)[d] >= state.startNanos) {
                        out.append("d,");
                        out.append(names[kind]);
                        out.append(',');
                        out.append(formatTenths(((long[]) draws2.first)[d] - state.startNanos));
                        // The doubled comma leaves the age field empty for draw rows.
                        out.append(",,");
                        out.append(formatFloat(((float[][]) draws2.second)[0][d]));
                        out.append(',');
                        out.append(formatFloat(((float[][]) draws2.second)[1][d]));
                        out.append(',');
                        out.append((int) ((float[][]) draws2.second)[2][d]);
                        out.append('\n');
                    }
                }
            }
        }
        return out.toString();
    }
}
