/*
 * Tracks round-trip samples for one estimator slot and keeps a congestion flag with hysteresis,
 * which BandwidthEstimator combines across samplers. The estimator stamps lastOffer and then calls
 * addSample. addSample discards the very first sample, fills a fixed 20-entry baseline once, keeps
 * a rolling 20-entry window, and compares the medians of the two.
 */
package vision;

import java.util.Arrays;

public final class RttSampler {
	public final BandwidthEstimator estimator;

	// the first samples set the baseline
	public final long[] baselineSamples;

	// rolling window of recent samples for the congestion signal
	public final long[] recentSamples;

	// offer sequence number of the latest sample; read by the estimator's freshness rule
	public long lastOffer;

	public long baseline;

	public boolean congested;

	public int baselineCount;

	public int recentIndex;

	// the first sample after start is discarded
	public boolean primed;

	public int recentCount;

	public RttSampler(final BandwidthEstimator estimator) {
		this.estimator = estimator;
		this.baselineSamples = new long[20];
		this.recentSamples = new long[20];
	}

	// median over the recent window vs the baseline median of the first samples;
	// hysteresis so one slow request doesn't flip the signal
	public void addSample(final long v) {
		if (!this.primed) {
			this.primed = true;
			return;
		}
		final int index = this.recentIndex;
		this.recentSamples[index] = v;
		this.recentIndex = (index + 1) % 20;
		if (this.recentCount < 20) {
			++this.recentCount;
		}
		final int count = this.baselineCount;
		if (count < 20) {
			this.baselineCount = count + 1;
			this.baselineSamples[count] = v;
			if (count + 1 == 20) {
				final long[] copyOf = Arrays.copyOf(this.baselineSamples, 20);
				if (copyOf.length > 1) {
					Arrays.sort(copyOf);
				}
				// The baseline is fixed as the upper median of the first 20 counted samples, index
				// 10 of the sorted copy, and is never updated afterwards.
				this.baseline = copyOf[10];
			}
		}
		// Congestion is evaluated only once a nonzero baseline exists; a baseline median of 0
		// leaves the flag false for good.
		if (this.baseline > 0L) {
			final int recent = this.recentCount;
			final long[] copyOf2 = Arrays.copyOf(this.recentSamples, recent);
			if (copyOf2.length > 1) {
				Arrays.sort(copyOf2);
			}
			// Median of the filled part of the window, e.g. five samples use sorted index 2.
			final long median = copyOf2[recent / 2];
			final boolean wasCongested = this.congested;
			boolean nowCongested = true;
			if (wasCongested) {
				// Entering congestion needs the median above 1.15 times the baseline, and leaving
				// needs it below 1.08 times; e.g. with baseline 100 the flag sets at 116 and
				// clears at 107.
				if (median < this.baseline * 1.08) {
					nowCongested = false;
				}
			}
			else if (median <= this.baseline * 1.15) {
				nowCongested = false;
			}
			this.congested = nowCongested;
		}
	}
}
