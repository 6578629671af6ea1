/*
 * Estimates the best alignment offset between the current values and those kept from the previous
 * normalizing call. computeThreshold optionally z-scores the values. If the previous call also
 * normalized, it scores every offset in a bounded window two ways: by a trimmed mean of locally
 * standardized differences and by plain mean absolute difference. It uses prefix sums and scratch
 * arrays held in the shared SpringTracker. SpringTracker.findMinimumOffset picks the result from
 * the trimmed scores and falls back to the plain ones, and the normalized values then become the
 * new previous values.
 */
package app.ui;

import java.util.Arrays;

/** Оценивает сдвиг между текущим и предыдущим нормированным набором значений. */
public final class SignalAnalyzer {
    public final SpringTracker stats;
    public float[] previous;
    public boolean dirty;
    public float[] values;

    public SignalAnalyzer(SpringTracker statsArrays) {
        stats = statsArrays;
        values = new float[0];
        previous = new float[0];
    }
    /**
     * Reallocates both arrays and clears dirty only when the length changes, so no comparison runs
     * against a buffer of another size; values is zeroed either way.
     */
    public final void resize(int n) {
        if (values.length != n) {
            values = new float[n];
            previous = new float[n];
            dirty = false;
        }
        Arrays.fill(values, 0f);
    }
    /**
     * Returns null unless normalization happened both on this call and on the one before.
     */
    public final Float computeThreshold(int maxRange, boolean normalize) {
        boolean changed = false;

        if (normalize) {
            double sum = 0;
            for (float v : values)
                sum += v;
            double mean = sum / values.length;
            double varSum = 0;
            for (float v : values) {
                double d = v - mean;
                varSum += d * d;
            }
            double sd = Math.sqrt(varSum / values.length);

            // Normalizes only when the spread is at least 256, so a zero spread never divides. An
            // empty array gives a NaN spread, which also passes this test.
            if (!(sd < 16 * 16)) {
                for (int i = 0, len = values.length; i < len; i++)
                    values[i] = (float) ((values[i] - mean) / sd);
                changed = true;
            }
        }

        Float result = null;
        if (changed && dirty) {
            var chX = previous;
            var chY = values;
            int frames = chY.length;

            // Offsets are capped at a third of the length: 30 values with maxRange 20 give
            // halfWindow 10, so 21 offsets.
            int halfWindow = Math.min(maxRange, frames / 3);
            // Scratch arrays are reallocated only when their size no longer fits and are reused
            // otherwise.
            if (stats.windowA.length != 2 * halfWindow + 1) {
                stats.windowA = new float[2 * halfWindow + 1];
                stats.windowB = new float[2 * halfWindow + 1];
            }
            if (stats.windowC.length < frames)
                stats.windowC = new float[frames];

            // Prefix-sum arrays have one extra slot; slot 0 is never written and stays zero.
            if (stats.windowD.length != frames + 1) {
                stats.windowD = new float[frames + 1];
                stats.windowE = new float[frames + 1];
                stats.windowF = new float[frames + 1];
                stats.windowG = new float[frames + 1];
            }
            // D and E are prefix sums of the current and previous values, F and G of their
            // squares, so the mean and variance of any overlap take two lookups each.
            for (int i = 0; i < frames; i++) {
                stats.windowD[i + 1] = stats.windowD[i] + chY[i];
                stats.windowE[i + 1] = stats.windowE[i] + chX[i];
                stats.windowF[i + 1] = stats.windowF[i] + (chY[i] * chY[i]);
                stats.windowG[i + 1] = stats.windowG[i] + (chX[i] * chX[i]);
            }
            for (int offset = -halfWindow; offset <= halfWindow; offset++) {
                // The overlap pairs current index y with previous index y-offset. With 10 values,
                // offset 3 gives y 3..9 against 0..6 and offset -2 gives y 0..7 against 2..9;
                // count is 10 minus the absolute offset.
                int startY = Math.max(0, offset);
                int endY = Math.min(frames, frames + offset);
                int count = endY - startY;

                float meanY = (stats.windowD[endY] - stats.windowD[startY]) / (float) count;
                float meanX = (stats.windowE[endY - offset] - stats.windowE[startY - offset]) / (float) count;

                // Variance is the mean of squares minus the squared mean, floored at 0.01 so each
                // inverse spread is at most 10.
                float invSdY = 1.0f / (float) Math.sqrt(Math.max(0.01f, ((stats.windowF[endY] - stats.windowF[startY]) / count) - (meanY * meanY)));
                float invSdX = 1.0f / (float) Math.sqrt(Math.max(0.01f, ((stats.windowG[endY - offset] - stats.windowG[startY - offset]) / count) - (meanX * meanX)));
                float sad = 0;
                for (int y = startY; y < endY; y++) {
                    float yHeight = chY[y];
                    float xHeight = chX[y - offset];
                    sad += Math.abs(yHeight - xHeight);
                    // windowC[0..count) holds the absolute difference of each locally standardized
                    // pair.
                    stats.windowC[y - startY] = Math.abs(((yHeight - meanY) * invSdY) - ((xHeight - meanX) * invSdX));
                }
                // Plain mean absolute difference, the fallback score.
                stats.windowB[halfWindow + offset] = sad / count;

                // Keeps the smallest 75% of deviations, at least one: count 7 gives k 5.
                int k = Math.max(1, (int) (count * 0.75f));
                float trimmedSum = 0;
                if (k < count) {
                    // Частичная сортировка: k наименьших отклонений оказываются в начале
                    int left = 0;
                    int right = count - 1;
                    int target = k - 1;
                    while (left < right) {
                        int pivotIndex = (left + right) >>> 1;
                        float pivotValue = stats.windowC[pivotIndex];
                        int i = left;
                        int j = right;
                        do {
                            while (stats.windowC[i] < pivotValue) i++;
                            while (stats.windowC[j] > pivotValue) j--;
                            if (i <= j) {
                                float temp = stats.windowC[i];
                                stats.windowC[i] = stats.windowC[j];
                                stats.windowC[j] = temp;
                                i++;
                                j--;
                            }
                        } while (i <= j);
                        // Narrows to the side holding index k-1 and stops once that index lies
                        // between the two partitions, where no earlier slot is larger.
                        if (target <= j) right = j;
                        else if (target >= i) left = i;
                        else break;
                    }
                    for (int i = 0; i < k; i++) trimmedSum += stats.windowC[i];
                } else {
                    for (int i = 0; i < count; i++) trimmedSum += stats.windowC[i];
                }
                // Trimmed mean score for this offset.
                stats.windowA[halfWindow + offset] = trimmedSum / k;
            }

            // The plain score is used only when the trimmed scores yield no minimum.
            result = SpringTracker.findMinimumOffset(stats.windowA, halfWindow);
            if (result == null) {
                result = SpringTracker.findMinimumOffset(stats.windowB, halfWindow);
            }
        }

        // Only normalized values become the new reference. Setting dirty to false keeps the next
        // call from comparing against values that were not normalized.
        if (changed) {
            System.arraycopy(values, 0, previous, 0, values.length);
        }
        dirty = changed;
        return result;
    }
}
