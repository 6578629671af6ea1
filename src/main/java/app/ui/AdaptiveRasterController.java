/*
 * Adapts the camera raster size to measured frame timing. onFrameTick runs once per frame and
 * keeps a smoothed frame interval that feeds FrameTiming.targetFps. It also collects tick
 * intervals into windows, and when two windows in a row agree that the mean is too slow or fast
 * enough, it moves qualityStep one slot through qualityScales. targetSize turns the step into a
 * size through scaledSize, and requestSize and commitSize debounce the change and forward the
 * FrameRequest to the sink. After each step change, settleFrames pauses measurement for a warm-up;
 * all of this state is public mutable fields with no synchronization shown.
 */
package app.ui;

import androidx.camera.lifecycle.MappingFunction;
import app.camera.CameraCallbacks;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** Steps the raster size down or up with the measured camera frame time. */
public final class AdaptiveRasterController {
        /** One frame at 60 fps, subtracted from the mean frame time. */
        private static final double FRAME_BUDGET_MS = 16.67;
        /** Excess over the budget above which quality steps down. */
        private static final double DROP_OVER_MS = 23.3;
        /** Excess over the budget below which quality steps back up. */
        private static final double RAISE_OVER_MS = 3.3;
        /**
         * A window closes once summed intervals reach 0.75 s over at least 8 ticks; e.g. at 30 fps
         * (33.3 ms) that is tick 23 (766 ms).
         */
        private static final long   WINDOW_NS      = 750_000_000L;
        /**
         * Closes a window after 45 ticks whatever their total; at 60 fps this coincides with 0.75
         * s.
         */
        private static final int    WINDOW_MAX     = 45;
        private static final int    WINDOW_MIN     = 8;
        /**
         * Lets slow streams close a window with only 4 ticks once 2 s has accumulated; e.g. four
         * capped 500 ms ticks.
         */
        private static final long   WINDOW_WARM_NS = 2_000_000_000L;
        private static final int    WINDOW_WARM_MIN = 4;
        /**
         * A tick arriving more than 2 s after the previous one discards the partial window and any
         * trend instead of counting the pause.
         */
        private static final long   IDLE_RESET_NS  = 2_000_000_000L;
        /**
         * Caps each interval's weight in a window at 0.5 s, and excludes longer gaps from the
         * smoothed interval.
         */
        private static final long   MAX_FRAME_DT_NS = 500_000_000L;
        private static final int    TREND_REQUIRED = 2;  // confirming windows
        /**
         * After a step change, measurement pauses for up to 24 ticks, ending early once 1.5 s has
         * passed and at least 4 of those ticks have elapsed.
         */
        private static final int    REBUILD_WARMUP_FRAMES = 24;
        private static final long   REBUILD_WARMUP_NS = 1_500_000_000L;
        private static final int    RECENT_IMAGE_GRACE = 4;

        /**
         * Read through get() and cast to Number in scaledSize; their values also appear in the
         * commit log line.
         */
        public final DimensionSource widthSource, heightSource;
        public final CameraCallbacks sink;
        public final Function1 logger;
        /**
         * The last committed size; scaledSize returns it unchanged while the surface size is not
         * yet positive.
         */
        public int targetWidth = 720, targetHeight = 1280;
        /**
         * The candidate size awaiting confirmation, with pendingStreak counting consecutive
         * requests for it; both are cleared on commit or when the current target is requested.
         */
        public Pair<Integer, Integer> appliedSize;
        public int pendingStreak;
        public int surfaceWidth, surfaceHeight;
        public long lastFrameNanos, prevFrameNanos;
        public long frameTimeSum;
        public int frameCount;
        /**
         * Stays 0 until the first valid interval, which then seeds it directly.
         */
        public double smoothedFrameMs;
        /**
         * trend is -1, 0 or 1 for the direction seen so far, trendCount the windows confirming it,
         * qualityStep the index into qualityScales.
         */
        public int trend, trendCount, qualityStep;
        /**
         * settleFrames counts warm-up ticks left; settleStart is 0 until the first warm-up tick
         * stamps it.
         */
        public int settleFrames;
        public long settleStart;
        /**
         * Step 0 keeps the fitted size, and each later step shrinks it, down to 0.48 at step 3.
         */
        public final float[] qualityScales = new float[] { 1f, 0.8f, 0.62f, 0.48f };

        public AdaptiveRasterController(final DimensionSource widthSource, final DimensionSource heightSource,
                                 final CameraCallbacks sink) {
            this.widthSource = widthSource;
            this.heightSource = heightSource;
            this.sink = sink;
            this.logger = new MappingFunction(26);
        }

        /** The raster size for the current quality step. */
        public Pair<Integer, Integer> targetSize() {
            // Clamps qualityStep to 0..3 so a value set from outside cannot index past the array.
            final int step = qualityStep < 0 ? 0 : qualityStep > qualityScales.length - 1 ? qualityScales.length - 1 : qualityStep;
            return scaledSize(qualityScales[step]);
        }

        /** Applies a new size at once without a request, else only once it was asked for 8 times in a row. */
        public void requestSize(final Pair<Integer, Integer> t, final FrameRequest req) {
            if (t.getFirst() == targetWidth && t.getSecond() == targetHeight) {
                appliedSize = null;
                pendingStreak = 0;
                return;
            }
            if (req == null) { commitSize(t, null); return; }
            if (!t.equals(appliedSize)) { appliedSize = t; pendingStreak = 1; return; }
            if (++pendingStreak < 8) return;
            commitSize(t, req);
        }

        /**
         * Clears any pending candidate, stores and logs the size, then passes req to the sink only
         * when it is non-null.
         */
        public void commitSize(final Pair<Integer, Integer> t, final FrameRequest req) {
            appliedSize = null;
            pendingStreak = 0;
            targetWidth = t.getFirst();
            targetHeight = t.getSecond();
            logger.invoke("raster " + targetWidth + "x" + targetHeight + " (quality step " + qualityStep
                + ", source " + widthSource.get() + "x" + heightSource.get()
                + ", surface " + surfaceWidth + "x" + surfaceHeight + ")");
            if (req != null) sink.onFrameRequest(req);
        }

        /** Records one frame's timing and changes the quality step once a trend holds. */
        public static void onFrameTick(final AdaptiveRasterController controller, final FrameRequest req,
                                       final boolean recentImage, final boolean settled) {
            final long now = System.nanoTime();
            final long prev = controller.lastFrameNanos;
            controller.lastFrameNanos = now;
            // The smoothed frame interval is updated on every frame.
            final long arrivalGap = controller.prevFrameNanos;
            controller.prevFrameNanos = now;
            // Skips the first tick and any non-positive or over-0.5 s gap; e.g. smoothed 16 ms
            // with a new 33 ms gives 16*0.97+33*0.03 = 16.51 ms, about 60.6 fps.
            if (arrivalGap != 0 && now - arrivalGap > 0 && now - arrivalGap <= MAX_FRAME_DT_NS) {
                final double ms = (now - arrivalGap) / 1_000_000.0;
                controller.smoothedFrameMs = controller.smoothedFrameMs <= 0
                    ? ms : controller.smoothedFrameMs * 0.97 + ms * 0.03;
                FrameTiming.targetFps = (float) (1000.0 / controller.smoothedFrameMs);
            }
            // Zeroing lastFrameNanos makes the next tick see prev == 0 and return, so the interval
            // spanning the image is never counted.
            if (recentImage) {
                controller.lastFrameNanos = 0;
                controller.trend = 0;
                controller.trendCount = 0;
                return;
            }
            if (prev == 0 || settled) return;
            // The size for the current step is asked for every tick so a pending size can be
            // confirmed.
            if (req != null) controller.requestSize(controller.targetSize(), req);
            // During warm-up, ticks only count down; the confirming requests above still run, so a
            // pending size can commit meanwhile.
            if (controller.settleFrames > 0) {
                if (controller.settleStart == 0) controller.settleStart = now;
                final int remaining = controller.settleFrames - 1;
                controller.settleFrames = remaining;
                // Ends warm-up when the count runs out, or after 1.5 s if at least 4 ticks were
                // used (remaining at most 20).
                if (remaining <= 0 || now - controller.settleStart >= REBUILD_WARMUP_NS
                        && REBUILD_WARMUP_FRAMES - remaining >= RECENT_IMAGE_GRACE) {
                    controller.settleFrames = 0;
                    controller.settleStart = 0;
                }
                return;
            }
            // A gap over 2 s drops the partial window rather than adding a capped 0.5 s sample.
            if (now - prev > IDLE_RESET_NS) {
                controller.frameTimeSum = 0;
                controller.frameCount = 0;
                controller.trend = 0;
                controller.trendCount = 0;
                return;
            }
            controller.frameTimeSum += Math.min(now - prev, MAX_FRAME_DT_NS);
            controller.frameCount++;
            final boolean fullWindow =
                controller.frameCount >= WINDOW_MAX
                    || (controller.frameTimeSum >= WINDOW_NS && controller.frameCount >= WINDOW_MIN)
                    || (controller.frameTimeSum >= WINDOW_WARM_NS && controller.frameCount >= WINDOW_WARM_MIN);
            if (!fullWindow) return;
            // Integer division gives the mean in whole nanoseconds; e.g. 750,000,000 over 23 ticks
            // is 32.6 ms.
            final double cameraFrameMs = controller.frameTimeSum / controller.frameCount / 1_000_000.0;
            controller.frameTimeSum = 0;
            controller.frameCount = 0;
            // Drops quality when the mean exceeds 40 ms and raises it below 20 ms; between these
            // it holds, as it does at either end of the scale.
            final double overBudget = cameraFrameMs - FRAME_BUDGET_MS;
            final int desiredTrend = overBudget > DROP_OVER_MS && controller.qualityStep < controller.qualityScales.length - 1
                ? 1
                : overBudget < RAISE_OVER_MS && controller.qualityStep > 0 ? -1 : 0;
            // A neutral window or a reversal restarts counting, so the first window in a new
            // direction counts as 1.
            if (desiredTrend == 0 || desiredTrend != controller.trend) {
                controller.trend = desiredTrend;
                controller.trendCount = desiredTrend != 0 ? 1 : 0;
                return;
            }
            // The second consecutive window in the same direction takes the step.
            if (++controller.trendCount < TREND_REQUIRED) return;
            controller.trend = 0;
            controller.trendCount = 0;
            controller.qualityStep += desiredTrend;
            // With a null req the new size commits at once; otherwise it goes through the
            // eight-request debounce.
            controller.requestSize(controller.targetSize(), req);
            // Starts warm-up and empties the window so frames produced under the old size are not
            // measured against the new one.
            controller.settleFrames = REBUILD_WARMUP_FRAMES;
            controller.settleStart = 0;
            controller.frameTimeSum = 0;
            controller.frameCount = 0;
        }

        /**
         * scale2 is the larger of the short-side and long-side surface/source ratios; e.g. surface
         * 1080x2400 with source 720x1280 gives max(1.5, 1.875) = 1.875, raster 576x1280, and at
         * 0.8 that is 460.8x1024, which is boosted to 480x1066.7 and aligned to 480x1056.
         */
        public Pair<Integer, Integer> scaledSize(final float scale) {
            if (surfaceWidth <= 0 || surfaceHeight <= 0) return new Pair<>(targetWidth, targetHeight);
            final float sourceWidth = Math.max(1, ((Number) widthSource.get()).intValue()),
                sourceHeight = Math.max(1, ((Number) heightSource.get()).intValue());
            final float scale2 = Math.max(
                Math.min(surfaceWidth, surfaceHeight) / Math.min(sourceWidth, sourceHeight),
                Math.max(surfaceWidth, surfaceHeight) / Math.max(sourceWidth, sourceHeight));
            // When scale2 is below 1, the surface size is used as the raster before scaling.
            float rasterWidth = scale2 < 1 ? surfaceWidth : surfaceWidth / scale2;
            float rasterHeight = scale2 < 1 ? surfaceHeight : surfaceHeight / scale2;
            rasterWidth *= scale;
            rasterHeight *= scale;
            // Scales both sides up together so the short side is at least 480, keeping the aspect
            // ratio.
            final float minimum = 480f;
            final float short0 = Math.min(rasterWidth, rasterHeight);
            if (short0 < minimum) {
                final float boost = minimum / short0;
                rasterWidth *= boost;
                rasterHeight *= boost;
            }
            return new Pair<>(alignRaster(rasterWidth), alignRaster(rasterHeight));
        }

        /**
         * Rounds to the nearest integer and then truncates to a multiple of 16, never below 16;
         * e.g. 1066.7 becomes 1067 and then 1056.
         */
        private int alignRaster(final float value) {
            return Math.max(16, ((int) (value + 0.5f) / 16) * 16);
        }
    }
