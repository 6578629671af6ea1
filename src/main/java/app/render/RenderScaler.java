/*
 * onFrame is the single entry point. It updates the smoothed frame time and the global band in
 * Vision, then feeds the sample window; a confirmed step change asks sizeForQualityStep for a size
 * and hands it to applyTarget, which can reach commitRaster, the logger and the listener. All
 * state lives in plain mutable fields with no synchronization.
 */
package app.render;

import kotlin.Pair;
import app.capture.LambdaDispatch;
import effects.NodeGraph;
import o6.ValueCallback2;
import vision.DampingLevel;
import vision.Vision;

/**
 * Drives dynamic render resolution from the frame time: frame intervals are summed over sample windows, the averaged frame time
 * decides whether the quality step goes up or down, and a step only changes after two consecutive windows point the same way.
 * A new raster size is committed only after it was selected several times in a row, and after each step change a cooldown
 * lets the transition settle before sampling resumes.
 */
public final class RenderScaler {
	/**
	 * The default multiplier step for render resolution.
	 */
	public final float[] SCALES = new float[]{1.0f, 0.80f, 0.62f, 0.48f};

	/**
	 * widthSource and heightSource: The source of the supplier for the stage dimensions to trace.
	 */
	public final AggregateStage widthSource, heightSource;
	/**
	 * Notified with the graph when a new raster size is committed.
	 */
	public final AvatarIcon listener;
	/** Logs committed raster sizes. */
	public final ValueCallback2 logger;

	/**
	 * The raster is 720x1280 until a size is committed, and computeScaledSize keeps returning it
	 * while the surface size is not positive. qualityStep indexes SCALES; pendingStep and
	 * pendingStreak hold the direction waiting for confirmation; cooldown counts frames left to
	 * skip.
	 */
	public int surfaceWidth, surfaceHeight, rasterWidth = 720, rasterHeight = 1280, qualityStep, pendingStep, pendingStreak, cooldown;

	/**
	 * Nanosecond timestamps, where 0 means there is no earlier frame; frameTimeSum is the
	 * nanoseconds collected in the current window.
	 */
	public long cooldownStart, lastDrawNanos, lastFrameNanos, frameTimeSum;

	public int frameCount;

	/**
	 * Moving average in milliseconds; 0 means unset, so the first valid interval is taken as is.
	 */
	public double smoothedFrameMillis;

	/** Raster size awaiting confirmation and how many times in a row it was selected. */
	public Pair pendingSize;
	/**
	 * Compared with the new target through kotlin.jvm.internal.Intrinsics.areEqual; cleared whenever a size is committed or the
	 * current raster size is selected again.
	 */
	public int pendingCount;

	/**
	 * @param widthSource Callback to read current source width.
	 * @param heightSource Callback to read current source height.
	 * @param listener Called when the raster target is committed.
	 */
	public RenderScaler(final AggregateStage widthSource, final AggregateStage heightSource, final AvatarIcon listener) {
		// The logger is built here and not passed in.
		final ValueCallback2 logger = new LambdaDispatch(16);
		this.widthSource = widthSource;
		this.heightSource = heightSource;
		this.listener = listener;
		this.logger = logger;
	}

	/**
	 * Called each frame. Keeps a smoothed frame time, sums frame intervals into a sample window and, once the window is full,
	 * compares its average against the frame budget to decide whether to step resolution up or down.
	 * A step changes only after two consecutive windows agree; a window pointing elsewhere resets the pending counter.
	 *
	 * @param ctl The scaler to update.
	 * @param e The graph passed on when a new size is committed, may be null.
	 * @param size Resets the sampling state when true.
	 * @param mode Skips sampling for this frame when true.
	 */
	public static void onFrame(final RenderScaler ctl, final NodeGraph e, final boolean size, final boolean mode) {
		final long now = System.nanoTime();
		// Both timestamps are set to now. lastDrawNanos drives smoothing and lastFrameNanos drives
		// sampling, and only lastFrameNanos is cleared by a reset.
		final long previous = ctl.lastFrameNanos;
		ctl.lastFrameNanos = now;
		final long lastDraw = ctl.lastDrawNanos;
		ctl.lastDrawNanos = now;
		if (lastDraw != 0L) {
			final long dt = now - lastDraw;
			// Intervals of zero, negative, or over half a second are left out of smoothing.
			if (dt > 0L && dt <= 500_000_000L) {
				final double ms = dt / 1_000_000.0;
				final double s = ctl.smoothedFrameMillis;
				// Weight 0.03 for the new interval: an average of 16 ms and a 50 ms frame give
				// 50*0.03+16*0.97 = 17.02 ms.
				final double smoothed = s <= 0.0 ? ms : (ms * 0.03 + s * 0.97);
				ctl.smoothedFrameMillis = smoothed;
				Vision.frameRate = (float) (1000.0 / smoothed);
				// Re-select the band from the smoothed frame time.
				final DampingLevel q = DampingLevel.converter.selectQuality((float) smoothed, Vision.band);
				Vision.band = q;
			}
		}

		// A reset clears lastFrameNanos, so the next call also returns at the previous == 0 check
		// and sampling resumes on the call after it; the window sum and count are kept.
		if (size) {
			ctl.lastFrameNanos = 0L;
			ctl.pendingStep = 0;
			ctl.pendingStreak = 0;
			return;
		}

		if (previous == 0L || mode) {
			return;
		}

		// The size for the current step is offered every frame so a pending size can be confirmed.
		if (e != null) {
			ctl.applyTarget(ctl.sizeForQualityStep(), e);
		}

		// Allow transition to settle before collecting new frame time.
		if (ctl.cooldown > 0) {
			if (ctl.cooldownStart == 0L) {
				ctl.cooldownStart = now;
			}
			ctl.cooldown = ctl.cooldown - 1;
			// The usual cooldown of 24 lasts 24 calls, but it ends early once 1.5 s have passed
			// since its first call and at least 4 calls were used (24 minus remaining >= 4).
			if (ctl.cooldown <= 0 || (now - ctl.cooldownStart >= 1_500_000_000L && (24 - ctl.cooldown) >= 4)) {
				ctl.cooldown = 0;
				ctl.cooldownStart = 0L;
			}
			return;
		}

		final long elapsed = now - previous;
		// A gap over 2 s drops the partly filled window and any pending direction.
		if (elapsed > 2_000_000_000L) {
			ctl.frameTimeSum = 0L;
			ctl.frameCount = 0;
			ctl.pendingStep = 0;
			ctl.pendingStreak = 0;
			return;
		}

		// A single interval adds at most 0.5 s to the window.
		final long clamped = Math.min(elapsed, 500_000_000L);
		ctl.frameTimeSum = ctl.frameTimeSum + clamped;
		final int count = ctl.frameCount + 1;
		ctl.frameCount = count;
		// The window closes after 45 frames, or earlier once enough time has been collected.
		final boolean readyTime = count >= 45 ||
				(ctl.frameTimeSum >= 750_000_000L && count >= 8) ||
				(ctl.frameTimeSum >= 2_000_000_000L && count >= 4);

		// At about 16.7 ms per frame the window closes at 45 frames; at 100 ms, 8 frames reach 800
		// ms and close it; intervals clamped to 500 ms close it after 4 frames.
		if (!readyTime) {
			return;
		}

		final long sum = ctl.frameTimeSum;
		// The nanoseconds are divided by the count as integers before conversion, e.g. 800_000_000
		// / 8 gives 100.0 ms.
		final double averageMillis = sum / count / 1_000_000.0;
		ctl.frameTimeSum = 0L;
		ctl.frameCount = 0;

		final double jumpUp = 23.30;
		final double jumpDown = 3.30;
		final double targetFrameMillis = 16.67;
		final int direction;

		final double deltaTarget = averageMillis - targetFrameMillis;

		// Moves up a step, to a smaller scale, when the average is above 16.67+23.30 = 39.97 ms,
		// and down a step when it is below 16.67+3.30 = 19.97 ms; the ends of SCALES block moves
		// past them.
		if (deltaTarget > jumpUp && ctl.qualityStep < ctl.SCALES.length - 1) {
			direction = 1;
		} else if (deltaTarget < jumpDown && ctl.qualityStep > 0) {
			direction = -1;
		} else {
			direction = 0;
		}

		// A zero or changed direction restarts the streak at 0 or 1; windows of 45 ms and then 45
		// ms set streak 1 and then reach 2 below, which applies the step.
		if (direction == 0 || direction != ctl.pendingStep) {
			ctl.pendingStep = direction;
			ctl.pendingStreak = (direction != 0) ? 1 : 0;
			return;
		}

		if (++ctl.pendingStreak < 2) {
			return;
		}

		ctl.pendingStep = 0;
		ctl.pendingStreak = 0;
		ctl.qualityStep = ctl.qualityStep + direction;
		final Pair scaled = ctl.sizeForQualityStep();
		ctl.applyTarget(scaled, e != null ? e : null);
		// Starts a 24-call cooldown and empties the window so frames from the transition are not
		// averaged.
		ctl.cooldown = 24;
		ctl.cooldownStart = 0L;
		ctl.frameTimeSum = 0L;
		ctl.frameCount = 0;
	}

	/**
	 * Commits a size once it has been selected 8 times in a row; without a graph it is committed at once.
	 * Selecting the current raster size clears any pending size.
	 *
	 * @param target The final dimension selected to render at.
	 * @param e The graph passed on to the listener, may be null.
	 */
	public void applyTarget(final Pair target, final NodeGraph e) {
		// The pair's first and second carry width and height as Numbers.
		final int baseWidth = ((Number) target.getFirst()).intValue();
		final int baseHeight = ((Number) target.getSecond()).intValue();

		// Already rendering at this size.
		if (baseWidth == rasterWidth && baseHeight == rasterHeight) {
			pendingSize = null;
			pendingCount = 0;
			return;
		}

		// Without a graph the size is committed at once, with no confirmation count.
		if (e == null) {
			commitRaster(target, e);
			return;
		}

		final int confirm = 8;

		// A different target restarts the count at 1, so the same target has to arrive 8 times in
		// a row before it is committed.
		if (!kotlin.jvm.internal.Intrinsics.areEqual(pendingSize, target)) {
			pendingSize = target;
			pendingCount = 1;
			return;
		}
		if (++pendingCount < confirm) {
			return;
		}

		commitRaster(target, e);
	}

	public void commitRaster(final Pair target, final NodeGraph e) {
		pendingSize = null;
		pendingCount = 0;
		rasterWidth = ((Number) target.getFirst()).intValue();
		rasterHeight = ((Number) target.getSecond()).intValue();

		// The source size is read again from the suppliers at log time.
		logger.d("raster " + rasterWidth + "x" + rasterHeight + " (quality step " + qualityStep
				+ ", source " + widthSource.a() + "x" + heightSource.a()
				+ ", surface " + surfaceWidth + "x" + surfaceHeight + ")");

		// The listener hears only of commits that came with a graph; without one, only the raster
		// fields and the log change.
		if (e != null) {
			listener.d(e);
		}
	}

	/** Resolves the render target size for the current quality step. */
	public Pair sizeForQualityStep() {
		int step = qualityStep;
		// The range is 0 to 3 for four scales, so it is never empty; qualityStep is clamped into
		// it before it indexes SCALES.
		final u6.d_2 range = new u6.d_2(0, SCALES.length - 1, 1);
		if (range.isEmpty()) {
			throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + ".");
		}
		if (step < 0) {
			step = 0;
		} else if (step > range.e) {
			step = range.e;
		}
		return computeScaledSize(SCALES[step]);
	}

	/**
	 * Shrinks the surface size to what the source can fill, applies the scale, raises the shorter side to at least 480
	 * and rounds both sides to multiples of 16.
	 *
	 * @return A size pair with texture width and height resolved.
	 * @param scale The ratio multiplier to resize this dimension.
	 */
	public Pair computeBaseSize(final float scale) {
		// A source side below 1 is treated as 1, which keeps the divisions below finite.
		final int sw = ((Number) widthSource.a()).intValue();
		final float srcW = (float) (sw < 1 ? 1 : sw);
		final int sh = ((Number) heightSource.a()).intValue();
		final float srcH = (float) (sh < 1 ? 1 : sh);

		// Limit the surface size to what the source can fill.
		final float viewportScale = Math.max(Math.min(surfaceWidth, surfaceHeight) / Math.min(srcW, srcH), Math.max(surfaceWidth, surfaceHeight) / Math.max(srcW, srcH));
		final float vpWidth, vpHeight;
		if (viewportScale < 1f) {
			vpWidth = surfaceWidth;
			vpHeight = surfaceHeight;
		} else {
			vpWidth = surfaceWidth / viewportScale;
			vpHeight = surfaceHeight / viewportScale;
		}

		float targetWidth = vpWidth * scale;
		float targetHeight = vpHeight * scale;

		// 720x1280 at 0.48 is 345.6x614.4; the factor 480/345.6 raises it to 480x853.3.
		if ((float) Math.min(targetWidth, targetHeight) < 480.0f) {
			final float f = 480.0f / (float) Math.min(targetWidth, targetHeight);
			targetWidth = targetWidth * f;
			targetHeight = targetHeight * f;
		}

		// Rounds to the nearest whole number and then down to a multiple of 16, with 16 as the
		// floor: 853.3 gives 848, and 480 stays 480.
		final int baseWidth = Math.max(16, ((int) (targetWidth + 0.5f) / 16) * 16);
		final int baseHeight = Math.max(16, ((int) (targetHeight + 0.5f) / 16) * 16);

		return new Pair(baseWidth, baseHeight);
	}

	/**
	 * Returns the raster size for a scale, keeping the aspect ratio of the full-quality size and a width of at least 480.
	 * While the surface size is unknown the current raster size is returned.
	 * @param scale The scale applied to the full-quality size.
	 * @return A pair of width and height.
	 */
	public Pair computeScaledSize(float scale) {
		// Until the surface size is known, the current raster size is returned unchanged.
		if (surfaceWidth <= 0 || surfaceHeight <= 0) {
			return new Pair(rasterWidth, rasterHeight);
		}

		final Pair full = computeBaseSize(1.0f);
		if (scale >= 1.0f) {
			return full;
		}

		final int fullW = ((Number) full.getFirst()).intValue();
		final int fullH = ((Number) full.getSecond()).intValue();

		// Only the height of the scaled base size is used, and the width comes from the full-size
		// aspect ratio: a full size of 720x1280 at 0.8 gives height 1024 and width
		// round(1024*720/1280) = 576.
		final int baseH = ((Number) computeBaseSize(scale).getSecond()).intValue();

		int outW = Math.round(baseH * (float) fullW / (float) fullH);
		int outH = baseH;
		final int minW = 480;
		// At 0.48 the height is 848 and the width works out to 477, so the width becomes 480 and
		// the height round(1280*480/720) = 853.
		if (outW < minW) {
			outW = minW;
			outH = Math.round((float) fullH * minW / (float) fullW);
		}

		return new Pair(outW, outH);
	}
}
