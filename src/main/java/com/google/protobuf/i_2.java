/*
 * The trace's ring buffer of samples: each row is a time and one value per column. a(time)
 * takes the next row (overwriting the oldest once the buffer is full) and returns its index into
 * the columns of d, where the caller writes the row's values; b(since) copies the rows of that time
 * or later, oldest first, as ApiRequest(long[] times, float[][] columns).
 */
package com.google.protobuf;

import app.render.ApiRequest;

public final class i_2 {
    public final long[] times;
    public final float[][] d;
    public int next;
    public int count;

    public i_2(int capacity, int columns) {
        this.times = new long[capacity];
        this.d = new float[columns][capacity];
    }

    public final int a(long timeNanos) {
        int row = next;
        times[row] = timeNanos;
        next = (row + 1) % times.length;
        if (count < times.length) {
            count++;
        }
        return row;
    }

    public final ApiRequest b(long sinceNanos) {
        int capacity = times.length;
        int oldest = (next - count + capacity) % capacity;
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (times[(oldest + i) % capacity] >= sinceNanos) {
                n++;
            }
        }
        long[] outTimes = new long[n];
        float[][] outColumns = new float[d.length][n];
        int k = 0;
        for (int i = 0; i < count; i++) {
            int row = (oldest + i) % capacity;
            if (times[row] < sinceNanos) {
                continue;
            }
            outTimes[k] = times[row];
            for (int c = 0; c < d.length; c++) {
                outColumns[c][k] = d[c][row];
            }
            k++;
        }
        return new ApiRequest(outTimes, outColumns);
    }
}
