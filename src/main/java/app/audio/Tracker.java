/*
 * Estimates how far the current frame of samples is shifted against the last accepted frame. The
 * caller sizes the frame with resize, fills samples, then calls estimate. estimate standardises
 * the frame and scores every shift in a window of plus or minus range, using both a trimmed
 * normalised difference and a plain mean absolute difference. It then hands the scores to the
 * owning Estimator's findPeak. The score and prefix-sum buffers live on the Estimator and are
 * shared by all its trackers, so each call overwrites them. A valid frame becomes previous for the
 * next call.
 */
package app.audio;

import java.util.Arrays;

public final class Tracker {
    public float[] samples; public float[] previous;
    public final Estimator estimator;
    /**
     * confidence is the Estimator's refinement for the last resolved shift, NaN otherwise; flat
     * marks a rejected frame; unresolved marks a missing result whose best shift sat on the window
     * edge.
     */
    public boolean primed, unresolved, flat; public float confidence;

    public Tracker(final Estimator estimator) {
        this.estimator = estimator;
        this.samples = new float[0];
        this.previous = new float[0];
        this.confidence = Float.NaN;
    }

    public final void resize(final int size) {
        // A new size drops the stored previous frame, since frames of different lengths cannot be
        // compared; samples are zeroed in every case, so fill them after this call.
        if (samples.length != size) { samples = new float[size]; previous = new float[size]; primed = false; }

        Arrays.fill(samples, 0f);
    }

    public final Float estimate(final int maxLag, final boolean compensate) {
        boolean valid = false;
        // Without compensate the frame is never valid, so estimate returns null and unprimes the
        // tracker.
        if (compensate) {
            // Normalise to zero mean and unit deviation; a deviation below 256 rejects the frame.
            final float[] values = this.samples;
            double sum = 0.0;
            for (final float value : values) sum += value;
            final double mean = sum / values.length;
            double squares = 0.0;
            for (final float value : values) { final double diff = value - mean; squares += diff * diff; }
            final double deviation = Math.sqrt(squares / values.length);
            if (!(deviation < 256.0)) {
                for (int i = 0; i < values.length; i++) values[i] = (float) ((values[i] - mean) / deviation);
                valid = true;
            }
        }

        final Estimator estimator = this.estimator;
        Float raw;
        if (valid && this.primed) {
            final float[] previous = this.previous;
            final float[] current = this.samples;
            final int length = current.length;
            // Example: 9 samples and maxLag 5 give range 3 and shifts -3..3 at lags 0..6; capping
            // at a third keeps every overlap at least two thirds of the frame.
            final int range = Math.min(maxLag, length / 3);
            final int last = range * 2;
            if (estimator.medians.length != last + 1) {
                estimator.medians = new float[last + 1];
                estimator.fallbacks = new float[last + 1];
            }
            if (estimator.scratch.length < length) estimator.scratch = new float[length];
            // Index 0 of each prefix array is never written and stays 0, so subtracting two
            // entries gives the sum over any index range.
            if (estimator.prefixSum.length != length + 1) {
                estimator.prefixSum = new float[length + 1];
                estimator.prefixSumB = new float[length + 1];
                estimator.prefixSquares = new float[length + 1];
                estimator.prefixSquaresB = new float[length + 1];
            }
            for (int i = 0; i < length; i++) {
                estimator.prefixSum[i + 1] = estimator.prefixSum[i] + current[i];
                estimator.prefixSumB[i + 1] = estimator.prefixSumB[i] + previous[i];
                estimator.prefixSquares[i + 1] = current[i] * current[i] + estimator.prefixSquares[i];
                estimator.prefixSquaresB[i + 1] = previous[i] * previous[i] + estimator.prefixSquaresB[i];
            }

            for (int lag = 0; lag <= last; lag++) {
                // Overlapping part of both frames for this shift.
                final int shift = lag - range;
                final int start = Math.max(0, shift);
                // For shift -3 on 9 samples the overlap is current[0..6) against previous[3..9).
                final int end = Math.min(length, length + shift);
                final int count = end - start;
                final float n = count;
                final float meanCurrent = (estimator.prefixSum[end] - estimator.prefixSum[start]) / n;
                final int endPrevious = end - shift;
                final int startPrevious = start - shift;
                final float meanPrevious = (estimator.prefixSumB[endPrevious] - estimator.prefixSumB[startPrevious]) / n;
                // The 0.01 floor on the variance keeps a constant overlap from dividing by zero
                // and caps the inverse deviation at 10.
                final float invCurrent = 1f / (float) Math.sqrt(Math.max(0.01f,
                    (estimator.prefixSquares[end] - estimator.prefixSquares[start]) / n - meanCurrent * meanCurrent));
                final float invPrevious = 1f / (float) Math.sqrt(Math.max(0.01f,
                    (estimator.prefixSquaresB[endPrevious] - estimator.prefixSquaresB[startPrevious]) / n - meanPrevious * meanPrevious));

                float absDiff = 0f;
                for (int j = start; j < end; j++) {
                    final float c = current[j];
                    final float p = previous[j - shift];
                    absDiff = Math.abs(c - p) + absDiff;
                    estimator.scratch[j - start] = Math.abs((c - meanCurrent) * invCurrent - (p - meanPrevious) * invPrevious);
                }
                estimator.fallbacks[lag] = absDiff / n;

                // Mean of the smallest 75% of the normalised differences.
                final int keep = Math.max(1, (int) (n * 0.75f));
                final float[] scratch = estimator.scratch;
                float kept = 0f;
                if (keep < count) {
                    // Partial quickselect so that scratch[0..keep) holds the smallest values.
                    final int k = keep - 1;
                    int lo = 0;
                    int hi = count - 1;
                    while (lo < hi) {
                        final float pivot = scratch[(lo + hi) >>> 1];
                        int left = lo;
                        int right = hi;
                        while (left <= right) {
                            while (scratch[left] < pivot) left++;
                            while (scratch[right] > pivot) right--;
                            if (left <= right) {
                                final float tmp = scratch[left];
                                scratch[left] = scratch[right];
                                scratch[right] = tmp;
                                left++;
                                right--;
                            }
                        }
                        // After the partition pass, [lo..right] holds values not above the pivot
                        // and [left..hi] values not below it; the search narrows to the side
                        // holding index k, and stops when k lies between them, where values equal
                        // the pivot.
                        if (k <= right) {
                            hi = right;
                        } else {
                            if (k < left) break;
                            lo = left;
                        }
                    }
                    for (int j = 0; j < keep; j++) kept += scratch[j];
                } else {
                    for (int j = 0; j < count; j++) kept += scratch[j];
                }
                estimator.medians[lag] = kept / keep;
            }

            // edge is cleared once before both peak searches, so it ends true if either search
            // rejected a minimum on the window boundary.
            estimator.edge = false;
            raw = estimator.findPeak(estimator.medians, range);
            if (raw == null) raw = estimator.findPeak(estimator.fallbacks, range);
        } else {
            raw = null;
        }

        this.confidence = raw != null ? estimator.refinement : Float.NaN;
        this.unresolved = raw == null && valid && this.primed && estimator.edge;
        this.flat = !valid;
        if (valid) {
            // previous receives the standardised frame, so the next call compares two normalised
            // frames.
            System.arraycopy(this.samples, 0, this.previous, 0, this.samples.length);
            this.primed = true;
        } else {
            this.primed = false;
        }

        return raw;
    }
}
