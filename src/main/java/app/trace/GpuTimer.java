/*
 * Times GPU render sections and frames using static shared state, in a mode chosen by frameCount.
 * When frameCount is 1, each section is wrapped in a GL timer query whose id, label and depth go
 * into an 8-slot ring. Otherwise glFinish drains the GPU and System.nanoTime measures wall time,
 * which addSample stores in milliseconds. endFrame records frame time since frameStart, summarize
 * reports percentiles of a buffer, and shouldSample tells callers whether to time the next
 * section. beginSection and endSection must pair: endSection does nothing while no section is
 * open.
 */
package app.trace;

import android.opengl.GLES20;
import android.opengl.GLES30;

import effects.GraphNode;
import effects.NodeGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class GpuTimer {
    /**
     * The ring slot is (head + tail) % 8; tail advances once per ended query.
     */
    public static int tail;
    public static int head;
    public static int frameCount;

    public static boolean enabled;
    public static int depth;
    public static final int[] queryIds = new int[8];
    public static final String[] labels = new String[8];
    public static final int[] labelDepths = new int[8];
    public static final Object lock = new Object();

    /**
     * Both buffers hold 4096 millisecond values; once full, further values are dropped.
     */
    public static final float[] durations = new float[4096];
    public static final float[] frameDurations = new float[4096];
    public static final LinkedHashMap labelsCache = new LinkedHashMap();
    public static long frameStart;
    public static long startNanos;
    public static String labelsText = "";
    public static boolean usesQueries;
    public static int frameDurationCount;
    public static String currentLabel;
    public static int sectionCount;
    public static int durationCount;
    public static final int[] lastQueryResult = new int[1];
    public static long frameTotal;

    // Unlabelled samples go to the duration buffer; labelled ones are summed per label as {total, count}.
    public static void addSample(String label, float value) {
        synchronized (lock) {
            if (label == null) {
                // Unlabelled samples beyond the 4096 capacity are dropped.
                if (durationCount < durations.length) {
                    durations[durationCount++] = value;
                }
            } else {
                Object sums = labelsCache.get(label);
                // The first sample for a label creates {0, 0}; samples 2.0 and 4.0 for one label
                // give {6.0, 2.0}, an average of 3.0.
                if (sums == null) {
                    sums = new double[2];
                    labelsCache.put(label, sums);
                }

                ((double[]) sums)[0] += value;
                ((double[]) sums)[1] += 1.0;
            }
        }
    }

    public static void beginSection(String label) {
        enabled = true;
        currentLabel = label;
        if (frameCount == 1) {
            // With head 2 and tail 7 the slot is 9 % 8 = 1.
            int slot = (head + tail) % 8;
            labels[slot] = label;
            labelDepths[slot] = depth;
            // 35007 = GL_TIME_ELAPSED
            GLES30.glBeginQuery(35007, queryIds[slot]);
            return;
        }

        // Finishing first keeps GPU work queued before the section out of its measurement.
        GLES20.glFinish();
        startNanos = System.nanoTime();
    }

    public static void endSection() {
        if (!enabled) {
            return;
        }

        enabled = false;
        if (frameCount == 1) {
            // Flushes before ending the query, then advances tail so the next section uses the
            // next slot.
            GLES20.glFlush();
            GLES30.glEndQuery(35007);
            ++tail;
            return;
        }

        GLES20.glFinish();
        // Elapsed nanoseconds become milliseconds: 2,500,000 ns gives 2.5.
        addSample(currentLabel, (float) ((double) (System.nanoTime() - startNanos) / 1000000.0));
    }

    public static void endFrame(long timestamp) {
        // A frameStart of 0 means no frame is open, and the call is ignored.
        if (frameStart == 0L) {
            return;
        }

        synchronized (lock) {
            if (frameDurationCount < frameDurations.length) {
                frameDurations[frameDurationCount++] = (float) ((double) (timestamp - frameStart) / 1000000.0);
            }
        }

        // Clearing frameStart closes the frame; frameTotal counts closed frames and drives the
        // sampling cadence in shouldSample and updateLabel.
        frameStart = 0L;
        ++frameTotal;
    }

    public static void updateLabel(NodeGraph g, boolean usesQueryArg) {
        Intrinsics.checkNotNullParameter(g, "g");
        if (frameStart != 0L) {
            usesQueries = usesQueryArg;
            // Rebuilds the text when it is empty or on every 600th frame, and only while a frame
            // is open.
            if (labelsText.length() == 0 || frameTotal % 600L == 0L) {
                StringBuilder sb = new StringBuilder();
                ArrayList nodes = g.nodes;
                int size = nodes.size();
                int index = 0;
                while (index < size) {
                    Object element = nodes.get(index);
                    index++;
                    GraphNode it = (GraphNode) element;
                    if (sb.length() > 0) {
                        sb.append(',');
                    }

                    // Entries look like "type#id", joined by commas, e.g. "blur#3,crop#5".
                    sb.append(it.typeId);
                    sb.append('#');
                    sb.append(it.id);
                }

                // The string is built outside the lock; only the assignment is guarded.
                synchronized (lock) {
                    String text = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                    labelsText = text;
                }
            }
        }
    }

    public static String summarize(float[] values, int count) {
        // Returns "none" for an empty buffer; otherwise it sorts a copy of the first count values,
        // leaving the source order intact.
        if (count == 0) {
            return "none";
        } else {
            float[] sorted = Arrays.copyOf(values, count);
            Intrinsics.checkNotNullExpressionValue(sorted, "copyOf(...)");
            if (sorted.length > 1) {
                Arrays.sort(sorted);
            }

            StringBuilder builder = new StringBuilder();
            builder.append("p50 ");
            builder.append(percentile(sorted, count, 0.5));
            builder.append(" p90 ");
            builder.append(percentile(sorted, count, 0.9));
            builder.append(" p99 ");
            builder.append(percentile(sorted, count, 0.99));
            builder.append(" n ");
            builder.append(count);
            return builder.toString();
        }
    }

    // Value at the given fraction of a sorted array, rounded to one decimal.
    public static final double percentile(float[] values, int count, double p) {
        // The index is min(count - 1, floor(p * count)): with count 10, p 0.99 gives 9 and p 0.5
        // gives 5; 3.14 rounds to 3.1. Needs count >= 1 and sorted values.
        return (double) Math.round(values[Math.min(count - 1, (int) (p * count))] * 10.0) / 10.0;
    }

    public static boolean shouldSample() {
        // False when no frame is open or a section is already running.
        if (frameStart != 0L && !enabled) {
            boolean sample;
            if (frameCount != 1) {
                // In wall-clock mode, samples only frames where frameTotal % 15 is 0 or 1, i.e. 2
                // of every 15.
                sample = frameCount == 2 && frameTotal % 15L < 2L;
            } else {
                // In query mode, samples until 8 queries have ended; any other frameCount never
                // samples.
                sample = tail < 8;
            }

            if (sample) {
                return true;
            }
        }

        return false;
    }
}
