/*
 * Turns a stream of cursor samples into a smoothed position and a pixel shift, then returns
 * blend's result for the mask. Each updateMask call reads the frame clock. It takes in a new
 * sample only when the passed pointerId differs from the stored one. It then updates
 * smoothedX/smoothedY, derives a look-ahead offset, and writes strength, shiftX and shiftY before
 * calling blend. Mode 0 filters velocity from raw samples and looks ahead in time; any other mode
 * keeps filter state through GlUtil.advance and GlUtil.correct. The getters return whatever
 * smoothed position the last call left.
 */
package vision;

import androidx.activity.m_2;
import app.camera.AppHelper;

public final class MotionSmoother extends MaskBlender {
    /**
     * 0 selects the speed-adaptive path in updateMask; every other value selects the exponential
     * path.
     */
    public final int mode;

    /**
     * nowNanos of the previous updateMask call; 0 means there has been none, which gives a frame
     * interval of 0 and so a smoothing factor of 1.
     */
    public long lastFrameTime = 0L;
    /**
     * (0,0) in smoothedX/smoothedY means no smoothed position yet: the next update copies the
     * input instead of filtering it.
     */
    public float smoothedX = 0f;
    public float smoothedY = 0f;
    public float velocityX = 0f;
    public float velocityY = 0f;
    /**
     * Mode 0: position of the latest accepted sample. Default mode: filter position, seeded from
     * cursorX/cursorY and then moved by GlUtil.advance.
     */
    public float rawX = 0f;
    public float rawY = 0f;
    /**
     * Mode 0: event times of the latest and previous accepted samples. Default mode: lastTime is
     * the nowNanos of the last pressed call and previousTime the event time of the last accepted
     * sample.
     */
    public long lastTime = 0L;
    public long previousTime = 0L;
    /**
     * Mode 0: set once a velocity exists. Default mode: set once the filters are seeded. Both
     * modes clear it when pressure drops below 0.005.
     */
    public boolean initialized = false;
    /**
     * Id of the last accepted sample; a differing id marks the call's input as new. It starts at
     * 0, so a first call with id 0 takes no sample.
     */
    public int pointerId;
    /**
     * Two-slot buffer reused on every call: it holds the pixel offset in mode 0 and the pair of
     * outputs read back from GlUtil in the default mode.
     */
    public final float[] scratch = new float[2];
    /**
     * Mode 0: pressures of the previous and latest accepted samples. Default mode: pressure
     * carries the X filter's second value and lastPressure the Y one, passed to and read back from
     * GlUtil.
     */
    public float lastPressure = 0f;
    public float pressure = 0f;

    public MotionSmoother(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Every exit writes strength, shiftX and shiftY before calling blend, so no path keeps the
     * previous frame's shift. A pressure below 0.005 counts as not pressed.
     */
    @Override
    public final boolean updateMask(int pointerId, byte[] sourceMask, int maskWidth, int maskHeight, float cursorX, float cursorY, float pressure, long eventTimeNanos, long nowNanos) {
        switch (mode) {
            case 0: {
                // Speed-adaptive smoothing with velocity extrapolation
                double deltaTimeSeconds = lastFrameTime == 0L ? 0.0 : (double)Math.max(0L, nowNanos - lastFrameTime) / 1_000_000_000.0;
                // deltaTimeSeconds used the previous nowNanos, so it must be read before this
                // store; a clock that steps backwards gives 0, not a negative interval.
                lastFrameTime = nowNanos;
                float minPressureThreshold = 0.005f;
                
                // Only a new id updates raw position, pressure and times; repeated calls with the
                // same id re-smooth and re-extrapolate the stored sample against the advancing
                // clock.
                if (pointerId != this.pointerId) {
                    this.pointerId = pointerId;
                    float prevX = this.rawX;
                    float prevY = this.rawY;
                    float prevPressure = this.pressure;
                    
                    // The outgoing sample's pressure and time are saved before being replaced, for
                    // the velocity test here and the lastPressure check before extrapolating.
                    lastPressure = this.pressure;
                    previousTime = lastTime;
                    
                    rawX = cursorX;
                    rawY = cursorY;
                    this.pressure = pressure;
                    lastTime = eventTimeNanos;
                    
                    // Compute velocity from raw position
                    double dtSec = (double)(lastTime - previousTime) / 1_000_000_000.0;
                    
                    // A lift zeroes the velocity and makes the next pressed pair seed it afresh.
                    if (pressure < minPressureThreshold) {
                        velocityX = 0f;
                        velocityY = 0f;
                        initialized = false;
                    } else if (!(dtSec <= 0.0) && pressure >= minPressureThreshold && prevPressure >= minPressureThreshold) {
                        // (0,0) marks no previous position, so a previous sample exactly at the
                        // origin is not used for velocity.
                        if (prevX != 0f || prevY != 0f) {
                            float rawVelocityX = (float)((cursorX - prevX) / dtSec);
                            float rawVelocityY = (float)((cursorY - prevY) / dtSec);
                            
                            // The first velocity is taken raw, so the filter does not start from
                            // zero.
                            if (!initialized) {
                                initialized = true;
                                velocityX = rawVelocityX;
                                velocityY = rawVelocityY;
                            } else {
                                // Low-pass the velocity with a 1 Hz cutoff
                                float alpha = 1.0f;
                                
                                // Infinite or NaN intervals fail this test and leave alpha at 1.
                                if (!(dtSec <= 0.0) && Math.abs(dtSec) <= Double.MAX_VALUE) {
                                    // One-pole low-pass: 0.15915494309189535 is 1/(2π), so factor
                                    // = dt/(RC+dt) with RC for 1 Hz; at dt = 1/60 s that is
                                    // 0.0167/(0.159+0.0167) ≈ 0.095.
                                    double factor = 1.0 / (0.15915494309189535 / dtSec + 1.0);
                                    alpha = AppHelper.coerceInFloat((float)factor, 0.0f, 1.0f);
                                }
                                
                                // m_2.a gets the raw velocity, the old velocity twice and alpha;
                                // its result becomes the filtered velocity.
                                velocityX = m_2.a(rawVelocityX, velocityX, alpha, velocityX);
                                velocityY = m_2.a(rawVelocityY, velocityY, alpha, velocityY);
                            }
                        }
                    }
                }
                
                // Get cursor speed
                double speed = Math.sqrt(velocityY * velocityY + velocityX * velocityX);
                
                // Low-pass for the position whose cutoff rises with speed
                float positionAlpha = 1.0f;
                // Worked example at dt = 1/60 s: speed 0 gives 1 Hz and alpha ≈ 0.095. Speed 1 per
                // second gives 11 Hz, ω·dt ≈ 1.15 and alpha ≈ 0.54, so fast motion follows the
                // input more closely. The first call, with dt 0, keeps alpha at 1.
                if (!(deltaTimeSeconds <= 0.0) && Math.abs(deltaTimeSeconds) <= Double.MAX_VALUE) {
                    // An infinite or NaN speed counts as 0.
                    double speedKnee = Math.abs(speed) <= Double.MAX_VALUE ? Math.abs(speed) : 0.0;
                    double cutoff = (speedKnee * 10.0 + 1.0) * 6.283185307179586;
                    double factor = 1.0 / (1.0 / cutoff / deltaTimeSeconds + 1.0);
                    positionAlpha = AppHelper.coerceInFloat((float)factor, 0.0f, 1.0f);
                }
                
                // strength is this call's position smoothing factor and is what blend receives.
                strength = positionAlpha;
                
                // Smooth position
                if (smoothedX == 0f && smoothedY == 0f) {
                    // The first position is copied, so the filter does not glide in from the
                    // origin.
                    smoothedX = rawX;
                    smoothedY = rawY;
                } else {
                    smoothedX = m_2.a(rawX, smoothedX, positionAlpha, smoothedX);
                    smoothedY = m_2.a(rawY, smoothedY, positionAlpha, smoothedY);
                }
                
                // Compute velocity offset in pixels
                float rawXCopy = rawX;
                float rawYCopy = rawY;
                float smoothedXCopy = smoothedX;
                float smoothedYCopy = smoothedY;
                // rawInterval is the spacing of the last two accepted samples; frameInterval is
                // the age of the latest one at this frame.
                long rawInterval = lastTime - previousTime;
                long frameInterval = nowNanos - lastTime;
                // pressureCopy is the previous sample's pressure; the test below needs both it and
                // the passed pressure at or above 0.005.
                float pressureCopy = lastPressure;
                
                // Zeroed first, so every early return below applies no shift.
                scratch[0] = 0.0f;
                scratch[1] = 0.0f;
                
                // No shift for an empty mask, a single sample, a lifted pointer or a missing
                // smoothed position.
                if (maskWidth <= 0 || maskHeight <= 0 || rawInterval <= 0L || pressure < minPressureThreshold || 
                    pressureCopy < minPressureThreshold || smoothedXCopy == 0f && smoothedYCopy == 0f) {
                    shiftX = scratch[0];
                    shiftY = scratch[1];
                    return blend(sourceMask, strength, false);
                }
                
                float intervalSeconds = 0.0f;
                if (rawInterval > 0L && frameInterval > 0L) {
                    // Look-ahead is the sample's age, capped at 3.5 sample intervals: 8 ms spacing
                    // and a 40 ms age give min(40, 28) = 28 ms.
                    double maxDtNanos = Math.min(frameInterval, 3.5 * (double)rawInterval);
                    intervalSeconds = (float)(maxDtNanos / 1_000_000_000.0);
                }
                
                // Zero when the latest sample is stamped at or after nowNanos.
                if (intervalSeconds <= 0.0f) {
                    shiftX = scratch[0];
                    shiftY = scratch[1];
                    return blend(sourceMask, strength, false);
                }
                
                // Fade the extrapolation out when the last sample is older than 0.4 s
                if (frameInterval > 400_000_000.0) {
                    // Linear fade between 0.4 and 0.7 s: an age of 0.55 s gives 1 − 0.15/0.3 =
                    // 0.5, halving the look-ahead; at 0.7 s or older no shift is applied.
                    double falloff = 1.0 - ((double)frameInterval - 4.0E8) / 3.0E8;
                    if (falloff <= 0.0) {
                        shiftX = scratch[0];
                        shiftY = scratch[1];
                        return blend(sourceMask, strength, false);
                    }
                    intervalSeconds = (float)((double)intervalSeconds * falloff);
                }
                
                // The prediction starts from the raw sample, not the smoothed position.
                float predictedX = rawXCopy + velocityX * intervalSeconds;
                float predictedY = rawYCopy + velocityY * intervalSeconds;
                
                // The shift is capped at an eighth of the mask size, and at least 1: a 256-wide
                // mask allows ±32 pixels.
                int maxOffsetX = Math.max(1, maskWidth / 8);
                int maxOffsetY = Math.max(1, maskHeight / 8);
                
                // The gap between prediction and smoothed position is scaled by the mask size; a
                // gap of 0.05 on a 256-wide mask gives 12.8, inside the ±32 cap.
                scratch[0] = AppHelper.coerceInFloat((predictedX - smoothedXCopy) * (float)maskWidth, -maxOffsetX, maxOffsetX);
                scratch[1] = AppHelper.coerceInFloat((predictedY - smoothedYCopy) * (float)maskHeight, -maxOffsetY, maxOffsetY);
                
                shiftX = scratch[0];
                shiftY = scratch[1];
                return blend(sourceMask, strength, false);
            }
                
            default: {
                // Exponential smoothing with filtered extrapolation
                double deltaTimeSeconds = lastFrameTime == 0L ? 0.0 : (double)Math.max(0L, nowNanos - lastFrameTime) / 1_000_000_000.0;
                // Same frame-interval rule as mode 0.
                lastFrameTime = nowNanos;
                float alpha = 1.0f;
                // Time constant 0.045 s, independent of speed: at dt = 1/60 s, 1 − e^(−0.370) ≈
                // 0.31 of the gap is closed per frame; dt 0 keeps alpha at 1.
                if (!(deltaTimeSeconds <= 0.0) && Math.abs(deltaTimeSeconds) <= Double.MAX_VALUE) {
                    alpha = AppHelper.coerceInFloat((float)(1.0 - Math.exp(-deltaTimeSeconds / 0.045)), 0.0f, 1.0f);
                }
                strength = alpha;
                
                float minPressureThreshold = 0.005f;
                // A lift clears the filter and zeroes the shift, while smoothedX/smoothedY keep
                // their last values.
                if (pressure < minPressureThreshold) {
                    initialized = false;
                    this.pressure = 0.0f;
                    lastPressure = 0.0f;
                    shiftX = 0.0f;
                    shiftY = 0.0f;
                } else {
                    double dtSec = lastTime == 0L ? 0.0 : (double)Math.max(0L, nowNanos - lastTime) / 1_000_000_000.0;
                    lastTime = nowNanos;
                    
                    // Filters move forward to nowNanos on every pressed call, whether or not a
                    // sample arrived; X uses pressure and Y uses lastPressure as the second state.
                    if (initialized) {
                        // Advance filters to current time
                        GlUtil.advance(rawX, this.pressure, velocityX, dtSec, scratch);
                        rawX = scratch[0];
                        velocityX = scratch[1];
                        GlUtil.advance(rawY, lastPressure, velocityY, dtSec, scratch);
                        rawY = scratch[0];
                        velocityY = scratch[1];
                    }
                    
                    if (pointerId != this.pointerId) {
                        this.pointerId = pointerId;
                        // Seeding takes the cursor position with zeroed second state and velocity.
                        if (!initialized) {
                            initialized = true;
                            rawX = cursorX;
                            rawY = cursorY;
                            this.pressure = 0.0f;
                            lastPressure = 0.0f;
                            velocityX = 0.0f;
                            velocityY = 0.0f;
                        } else {
                            // Age of the sample at this frame, never negative.
                            long dtSinceSample = nowNanos - eventTimeNanos;
                            dtSinceSample = dtSinceSample < 0L ? 0L : dtSinceSample;
                            double dtSinceSampleSec = (double)dtSinceSample / 1_000_000_000.0;
                            
                            long rawInterval = eventTimeNanos - previousTime;
                            // The interval since the previous accepted sample is raised to at
                            // least 1 ms, so a repeated timestamp passes 0.001 s.
                            rawInterval = rawInterval < 1_000_000L ? 1_000_000L : rawInterval;
                            double rawIntervalSec = (double)rawInterval / 1_000_000_000.0;
                            
                            // GlUtil.correct leaves the velocity in scratch[0] and the second
                            // state in scratch[1].
                            GlUtil.correct(rawX, this.pressure, velocityX, cursorX, dtSinceSampleSec, rawIntervalSec, scratch);
                            velocityX = scratch[0];
                            this.pressure = scratch[1];
                            
                            GlUtil.correct(rawY, lastPressure, velocityY, cursorY, dtSinceSampleSec, rawIntervalSec, scratch);
                            velocityY = scratch[0];
                            lastPressure = scratch[1];
                        }
                        // Set on both seeding and correction, so the next interval is measured
                        // from this sample.
                        previousTime = eventTimeNanos;
                    }
                    
                    // Smooth position
                    if (smoothedX == 0f && smoothedY == 0f) {
                        smoothedX = cursorX;
                        smoothedY = cursorY;
                    } else {
                        // Smoothing here follows cursorX/cursorY directly, not the filtered
                        // rawX/rawY.
                        smoothedX = m_2.a(cursorX, smoothedX, alpha, smoothedX);
                        smoothedY = m_2.a(cursorY, smoothedY, alpha, smoothedY);
                    }
                    
                    // Compute extrapolation offset
                    float predictedX = rawX + velocityX;
                    float predictedY = rawY + velocityY;
                    
                    // Offset of rawX + velocityX from the smoothed position, in input units.
                    float offsetX = predictedX - smoothedX;
                    float offsetY = predictedY - smoothedY;
                    
                    // Bounded to ±0.125 before scaling, so a 256-wide mask gets at most ±32
                    // pixels, the same eighth as mode 0.
                    float maxOffset = 0.125f;
                    offsetX = AppHelper.coerceInFloat(offsetX, -maxOffset, maxOffset);
                    offsetY = AppHelper.coerceInFloat(offsetY, -maxOffset, maxOffset);
                    
                    shiftX = offsetX * (float)maskWidth;
                    shiftY = offsetY * (float)maskHeight;
                }
                
                // Both branches end here; after a lift, blend receives zero shift with this
                // frame's strength.
                return blend(sourceMask, strength, false);
            }
        }
    }

    /**
     * Both branches return the same field, so the result does not depend on mode.
     */
    @Override
    public final float getSmoothedX() {
        switch (mode) {
            case 0:
                return smoothedX;
            default:
                return smoothedX;
        }
    }

    @Override
    public final float getSmoothedY() {
        switch (mode) {
            case 0:
                return smoothedY;
            default:
                return smoothedY;
        }
    }
}
