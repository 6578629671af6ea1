/*
 * Keeps a displayed copy of an array of interleaved x,y values that chases a linear prediction of
 * the latest sample. update records a sample and builds target from current plus a filtered
 * velocity times a bounded look-ahead. It then moves each shown pair toward target by a
 * speed-dependent factor and returns the largest single-coordinate step. reset must run before the
 * first update, because getShown and the target check throw while those arrays are null. reset
 * also runs whenever a sample of a different length arrives. measured, current and previous hold
 * the caller's arrays by reference; only shown is a copy.
 */
package vision;

import androidx.activity.m_2;
import app.camera.AppHelper;
import java.util.Arrays;

public final class ArrayValueTracker implements ValueTracker {
    
    /**
     * After an update with data, measured and current are the same array; prediction reads
     * current.
     */
    public float[] measured;
    public float[] shown;
    public float[] current;
    /**
     * The sample before current; it is null after reset, so nothing is predicted until a second
     * sample arrives.
     */
    public float[] previous;
    public long currentTime;
    public long previousTime;
    /**
     * Filtered velocity per value. velocityTime is the currentTime it belongs to, so calls without
     * new data reuse it instead of filtering the same pair again.
     */
    public float[] velocity;
    public long velocityTime;
    /**
     * nowNanos of the previous update or reset, used for the smoothing interval.
     */
    public long lastUpdateTime;
    /**
     * Scratch array of current's length, rewritten every update with current or its prediction.
     */
    public float[] target;
    
    /**
     * A null newMeasured means no new sample: the stored pair is extrapolated further ahead and
     * shown keeps moving. Returns Float.MAX_VALUE instead of a step size when a reset happens.
     */
    @Override
    public final float update(float[] newMeasured, long measuredAtNanos, long nowNanos) {
        // If the array we're handed has changed length, completely reset everything.
        if (newMeasured != null && newMeasured.length != getShown().length) {
            // A length change discards all history, and shown jumps to the new values.
            reset(newMeasured, measuredAtNanos, nowNanos);
            return Float.MAX_VALUE;
        } else {
            // A backwards clock step counts as 0 s, which leaves the smoothing factor at 1, so
            // shown snaps to target.
            double elapsedSec = (double)(nowNanos - lastUpdateTime < 0L ? 0L : nowNanos - lastUpdateTime) / 1.0E9D;
            lastUpdateTime = nowNanos;
            
            // If new data has been provided, advance the state machine.
            if (newMeasured != null) {
                // Record our current state before updating the measured input,
                // then update the measured input and its timestamp.
                previous = current;
                previousTime = currentTime;
                current = newMeasured;
                currentTime = measuredAtNanos;
                measured = newMeasured;
            }
            
            // Start the target at the latest sample; a prediction may replace it below.
            if (current == null) {
                throw new NullPointerException("cur");
            }
            if (target == null) {
                throw new NullPointerException("target");
            }
            // Without a usable prediction, shown chases the latest sample itself.
            System.arraycopy(current, 0, target, 0, current.length);
            
            // Extrapolate linearly from the velocity between the last two samples.
            if (previous != null) {
                // Prediction needs two samples with increasing timestamps and equal lengths.
                long sampleDtNanos = currentTime - previousTime;
                if (sampleDtNanos > 0L) {
                    if (previous.length == current.length) {
                        // Calculate sample time deltas.
                        double sampleDtSec = (double)sampleDtNanos / 1.0E9D;
                        
                        // Calculate the velocity if necessary.
                        float[] velocity = null;
                        boolean needsUpdate = true;
                        if (!(sampleDtSec <= 0.0D)) {
                            float[] cachedVelocity = this.velocity;
                            velocity = cachedVelocity;
                            if (cachedVelocity != null) {
                                velocity = cachedVelocity;
                                // Same sample pair as last time: the velocity is kept, so the
                                // filter is applied once per sample.
                                if (velocityTime == currentTime) {
                                    needsUpdate = false;
                                    velocity = cachedVelocity;
                                }
                            }
                            
                            if (needsUpdate) {
                                velocityTime = currentTime;
                                // The first velocity is the raw difference quotient: x moving from
                                // 0.40 to 0.43 over 0.01 s gives 3.0 per second.
                                if (cachedVelocity == null) {
                                    cachedVelocity = new float[current.length];
                                    for (int i = 0; i < current.length; i++) {
                                        cachedVelocity[i] = (float) ((current[i] - previous[i]) / sampleDtSec);
                                    }
                                    velocity = cachedVelocity;
                                    this.velocity = cachedVelocity;
                                } else {
                                    // Low-pass the velocity with a 1 Hz cutoff.
                                    float alpha = 1.0f;
                                    double dtSeconds = sampleDtSec;
                                    if (!(dtSeconds <= 0.0) && Math.abs(sampleDtSec) <= Double.MAX_VALUE) {
                                        // Same one-pole form as MotionSmoother:
                                        // 0.15915494309189535 is 1/(2π), so alpha = dt/(RC+dt) for
                                        // 1 Hz, about 0.095 at 1/60 s.
                                        alpha = AppHelper.coerceInFloat((float) (1.0 / (0.15915494309189535 / dtSeconds + 1.0)), 0.0F, 1.0F);
                                    }
                                    for (int i = 0; i < current.length; i++) {
                                        float v = (float) ((current[i] - previous[i]) / sampleDtSec);
                                        // m_2.a combines the raw and the previously filtered
                                        // velocity with alpha, and its result is stored in place.
                                        cachedVelocity[i] = m_2.a(v, cachedVelocity[i], alpha, cachedVelocity[i]);
                                    }
                                    velocity = cachedVelocity;
                                }
                            }
                        }
                        
                        if (velocity != null) {
                            long dtNanos = nowNanos - currentTime;
                            
                            // The amount of time in seconds to look ahead which gives us the predicted location.
                            float dtSeconds = 0.0F;
                            if (sampleDtNanos > 0L && dtNanos > 0L) {
                                // Look-ahead is the sample's age capped at 3.5 sample intervals;
                                // it is zero when the sample is stamped at or after nowNanos.
                                dtSeconds = (float) (Math.min(dtNanos, 3.5D * sampleDtNanos) / 1.0E9D);
                            }
                            if (!(dtSeconds <= 0.0F) && velocity.length == current.length) {
                                float maxDeltaSq = 0.0F;
                                float minX = Float.MAX_VALUE;
                                float maxX = -Float.MAX_VALUE;
                                float minY = Float.MAX_VALUE;
                                float maxY = -Float.MAX_VALUE;
                                int nPoints = 0;
                                
                                // Bounding box of the points and the largest squared velocity.
                                int ix = 0, iy = 1;
                                // Values are read as (x, y) at even and odd indices; a trailing
                                // unpaired value is skipped here.
                                while (iy < current.length) {
                                    float v2 = current[ix];
                                    float v3 = current[iy];
                                    if (v2 < minX) minX = v2;
                                    if (v2 > maxX) maxX = v2;
                                    if (v3 < minY) minY = v3;
                                    if (v3 > maxY) maxY = v3;
                                    float v4 = velocity[iy] * velocity[iy] + velocity[ix] * velocity[ix];
                                    if (v4 > maxDeltaSq) maxDeltaSq = v4;
                                    ix += 2;
                                    iy += 2;
                                    nPoints++;
                                }
                                
                                float maxDelta = (float) Math.sqrt(maxDeltaSq);
                                
                                // With at least one point, limit the extrapolated distance
                                // to half the diagonal of the points' bounding box.
                                if (nPoints != 0) {
                                    float spanX = maxX - minX;
                                    float spanY = maxY - minY;
                                    float span = (float) Math.sqrt(spanX * spanX + spanY * spanY);
                                    // Limit example: points spanning 0.3 by 0.4 have a diagonal of
                                    // 0.5, so no point may travel more than 0.25. A top speed of 2
                                    // per second over a 0.2 s look-ahead would travel 0.4, so the
                                    // look-ahead drops to 0.125 s. A single point or a motionless
                                    // set gets no limit.
                                    if (span > 1.0E-6f && maxDelta > 1.0E-6f) {
                                        float maxDeltaDistance = 0.5f * span;
                                        if (maxDelta * dtSeconds > maxDeltaDistance) {
                                            dtSeconds = (float) (maxDeltaDistance / maxDelta);
                                        }
                                    }
                                    
                                    // Calculate extrapolated position.
                                    for (int i = 0; i < current.length; i++) {
                                        float[] targetArray = target;
                                        if (targetArray == null) throw new NullPointerException("target");
                                        // All values share one look-ahead, so the fastest point
                                        // sets the bound for the rest.
                                        targetArray[i] = current[i] + velocity[i] * dtSeconds;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            // Calculate the appropriate amount of smoothing.
            float r = 0.0F;
            // Only full pairs are smoothed. The velocity field is read even when this call did not
            // update it, and a missing velocity counts as speed 0.
            for (int i = 0; i + 1 < getShown().length; i += 2) {
                float alpha = 1.0F;
                float dvx = velocity == null || i + 1 >= velocity.length ? 0.0F : velocity[i];
                float dvy = velocity == null || i + 1 >= velocity.length ? 0.0F : velocity[i + 1];
                double speed = Math.sqrt(dvx * dvx + dvy * dvy);
                if (!(elapsedSec <= 0.0D) && Math.abs(elapsedSec) <= Double.MAX_VALUE) {
                    // The cutoff frequency rises with speed, so fast motion is smoothed less.
                    double speedKnee = Math.abs(speed) <= Double.MAX_VALUE ? Math.abs(speed) : 0.0D;
                    // Same speed-dependent cutoff as MotionSmoother mode 0, (10·speed + 1) Hz: at
                    // 1/60 s, speed 1 gives alpha ≈ 0.54 and speed 0 gives ≈ 0.095.
                    double cutoff = (speedKnee * 10.0D + 1.0D) * 6.283185307179586D;
                    alpha = AppHelper.coerceInFloat((float) (1.0D / (1.0D / cutoff / elapsedSec + 1.0D)), 0.0F, 1.0F);
                }
                
                // Smooth the x and y coordinates independently.
                float dx = (target[i] - getShown()[i]) * alpha;
                float dy = (target[i + 1] - getShown()[i + 1]) * alpha;
                if (Math.abs(dx) > r) {
                    r = Math.abs(dx);
                }
                if (Math.abs(dy) > r) {
                    r = Math.abs(dy);
                }
                getShown()[i] = getShown()[i] + dx;
                getShown()[i + 1] = getShown()[i + 1] + dy;
            }
            return r;
        }
    }
    
    /**
     * Returns the live array, not a copy, so later updates show up in place.
     */
    @Override
    public final float[] getShown() {
        if (shown == null) {
            throw new NullPointerException("shown");
        }
        return shown;
    }
    
    /**
     * Throws until reset or an update with data has set measured.
     */
    @Override
    public final float[] getMeasured() {
        if (measured == null) {
            throw new NullPointerException("measured");
        }
        return measured;
    }
    
    /**
     * Starts a fresh track: shown becomes a copy of newMeasured, history and velocity are cleared,
     * and target is allocated at the same length. newMeasured must not be null.
     */
    public final void reset(float[] newMeasured, long measuredAtNanos, long nowNanos) {
        this.measured = newMeasured;
        this.shown = Arrays.copyOf(newMeasured, newMeasured.length);
        this.current = newMeasured;
        this.previous = null;
        this.currentTime = measuredAtNanos;
        this.previousTime = 0L;
        this.velocity = null;
        this.velocityTime = 0L;
        this.lastUpdateTime = nowNanos;
        this.target = new float[newMeasured.length];
    }
}
