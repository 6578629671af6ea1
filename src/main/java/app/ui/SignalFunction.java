/*
 * Evaluates one signal node per frame, with mode choosing the behavior: a spring follower,
 * concatenation, copying, indexed selection, a periodic oscillator, smooth noise, an audio level,
 * a multiply-add, or a threshold gate. Each call reads numeric params by name, the list of
 * float-array inputs and the frame's time, delta time and audio levels, and returns a new float
 * array. Only the spring mode keeps anything between frames, in the state map. A param key the
 * chosen mode needs but the map lacks makes MapsKt.getValue throw NoSuchElementException.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class SignalFunction implements functions.SignalFunction {
    /**
     * Fixed at construction; any value outside 0 to 8 falls through to the threshold gate.
     */
    public final int mode;

    public SignalFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(HashMap params, HashMap state, ArrayList inputs, FrameContext audioBands) {
        int mode = this.mode;
        float bandLevel = 0.0f;
        switch (mode) {
            case 0: {
                // Spring following the first input; position and velocity persist in the state under "pv".
                float dt = audioBands.deltaTime;
                float[] springInput = EffectRegistry.firstFloatArray(inputs);
                float target = springInput.length > 0 ? springInput[0] : 0.0f;
                Object obj = state.get("pv");
                // The first frame starts at rest on the target, so the first output equals the
                // target instead of easing in from elsewhere.
                if (obj == null) {
                    float[] initial = {target, 0.0f};
                    state.put("pv", initial);
                    obj = initial;
                }
                float[] spring = (float[]) obj;
                float position = spring[0];
                // Velocity is updated first and the new velocity moves the position: tension 10,
                // damping 2, dt 0.1 and target 1 from position 0 at rest give velocity 1, damped
                // by max(0, 1 - 0.2) to 0.8, and a new position of 0.08.
                float velocity = ((Number) MapsKt.getValue(params, "tension")).floatValue() * (target - position) * dt + spring[1];
                // The damping factor is floored at 0 so a large damping times dt cannot reverse
                // the velocity.
                float damped = Math.max(0.0f, 1.0f - (((Number) MapsKt.getValue(params, "damping")).floatValue() * dt)) * velocity;
                // The stored array is written in place, which is what carries the spring into the
                // next frame.
                spring[0] = dt * damped + position;
                spring[1] = damped;
                return new float[]{spring[0]};
            }
            case 1: {
                ArrayList values = new ArrayList();
                Iterator it = inputs.iterator();
                while (it.hasNext()) {
                    for (float value : (float[]) it.next()) {
                        values.add(Float.valueOf(value));
                    }
                }
                // All inputs are flattened in order; with no values at all a single 0 is returned,
                // so the result is never empty.
                return values.isEmpty() ? new float[]{0.0f} : CollectionsKt.toFloatArray(values);
            }
            case 2: {
                float[] first = EffectRegistry.firstFloatArray(inputs);
                // Modes 2 and 3 both return a copy of the first input, so later writes to the
                // result leave the input untouched.
                float[] copy = Arrays.copyOf(first, first.length);
                return copy;
            }
            case 3: {
                float[] first = EffectRegistry.firstFloatArray(inputs);
                float[] copy = Arrays.copyOf(first, first.length);
                return copy;
            }
            case 4: {
                int size = inputs.size();
                float[] selected;
                if (size == 0) {
                    // No inputs to choose from, so a single 0 is returned.
                    selected = new float[]{0.0f};
                } else {
                    int index = Math.round(((Number) MapsKt.getValue(params, "index")).floatValue());
                    int extend = Math.round(((Number) MapsKt.getValue(params, "extend")).floatValue());
                    // extend 1 wraps around, 2 bounces back and forth, anything else clamps
                    int picked = 0;
                    if (extend == 1) {
                        // Wrap: the double modulo keeps negative indices in range, e.g. index -1
                        // with 3 inputs gives (-1 % 3 + 3) % 3 = 2.
                        picked = (index % size + size) % size;
                    } else if (extend == 2) {
                        if (size != 1) {
                            // Bounce over a period of 2 * size - 2, folding the upper half back:
                            // with 3 inputs, indices 0 to 5 pick 0, 1, 2, 1, 0, 1. A single input
                            // stays at 0, which also avoids a zero period.
                            int period = size * 2 - 2;
                            picked = (index % period + period) % period;
                            if (picked >= size) {
                                picked = period - picked;
                            }
                        }
                    } else {
                        // Clamp: out-of-range indices stick to the first or last input.
                        picked = RangesKt.coerceIn(index, 0, size - 1);
                    }
                    float[] source = (float[]) inputs.get(picked);
                    selected = Arrays.copyOf(source, source.length);
                }
                return selected;
            }
            case 5: {
                float time = ((Number) MapsKt.getValue(params, "rate")).floatValue() * audioBands.time;
                float cycle = ((Number) MapsKt.getValue(params, "phase")).floatValue() + time;
                int shape = Math.round(((Number) MapsKt.getValue(params, "shape")).floatValue());
                // Fraction of the cycle in [0, 1), kept positive for negative cycles; e.g. rate
                // 0.5, time 3 and phase 0.25 give cycle 1.75 and fraction 0.75.
                float wave = ((cycle % 1.0f) + 1.0f) % 1.0f;
                double angle = cycle * 2.0d * 3.141592653589793d;
                switch (shape) {
                    case 1:
                        // Triangle from -1 at the cycle start up to 1 at mid-cycle; the fraction
                        // 0.75 above gives 0.
                        wave = 1.0f - (Math.abs(wave - 0.5f) * 4.0f);
                        break;
                    case 2:
                        wave = wave < 0.5f ? 1.0f : -1.0f;
                        break;
                    case 3:
                        // Sawtooth: the raw fraction, ranging 0 to 1 rather than -1 to 1.
                        break;
                    case 4:
                        wave = (float) Math.cos(angle);
                        break;
                    case 5:
                        // Tangent clamped to -1..1 so its poles do not produce huge values.
                        wave = (float) Math.max(-1.0d, Math.min(1.0d, Math.tan(angle)));
                        break;
                    case 6:
                        wave = (float) Math.abs(Math.sin(angle));
                        break;
                    case 7:
                        // Floor of the sine: 0 where the sine is between 0 and just below 1, -1
                        // where it is negative, and 1 only at the exact peak.
                        wave = (float) Math.floor(Math.sin(angle));
                        break;
                    case 8:
                        // The negative half of the sine is cut to 0 before the square root.
                        wave = (float) Math.sqrt(Math.max(0.0d, Math.sin(angle)));
                        break;
                    default:
                        // Unknown shapes, including 0, give a plain sine.
                        wave = (float) Math.sin(angle);
                        break;
                }
                float offset = ((Number) MapsKt.getValue(params, "offset")).floatValue();
                return new float[]{((Number) MapsKt.getValue(params, "amp")).floatValue() * wave + offset};
            }
            case 6: {
                float offset = ((Number) MapsKt.getValue(params, "offset")).floatValue();
                float amp = ((Number) MapsKt.getValue(params, "amp")).floatValue();
                LinkedHashMap registry = EffectRegistry.effectsByName;
                float drift = ((Number) MapsKt.getValue(params, "rate")).floatValue() * audioBands.time;
                float x = ((Number) MapsKt.getValue(params, "seed")).floatValue() * 13.1f + drift;
                // Smoothly interpolated value noise between hashed integer cells
                float cell = (float) Math.floor(x);
                float t = x - cell;
                // Smoothstep weight 3t² - 2t³ keeps the curve flat at cell boundaries; at t = 0.5
                // the result is the plain average of the two cell values.
                float smooth = (3.0f - t * 2.0f) * (t * t);
                float hashA = (float) (Math.sin(cell) * 43758.5453d);
                // Each cell value is the fractional part of a scaled sine of the cell index, so it
                // lies in [0, 1).
                float left = (1.0f - smooth) * (hashA - (float) Math.floor(hashA));
                float hashB = (float) (Math.sin(cell + 1.0f) * 43758.5453d);
                // The blend is mapped from [0, 1] to [-1, 1], then scaled by amp and shifted by
                // offset.
                return new float[]{(((hashB - (float) Math.floor(hashB)) * smooth + left) * 2.0f - 1.0f) * amp + offset};
            }
            case 7: {
                int band = Math.round(((Number) MapsKt.getValue(params, "band")).floatValue());
                if (band > 0) {
                    // Band numbers start at 1, so band 2 reads bands[1] and a number past the
                    // array yields 0; band 0 or below reads the overall level instead.
                    int bandIndex = band - 1;
                    bandLevel = bandIndex >= 0 && bandIndex < audioBands.bands.length ? audioBands.bands[bandIndex] : 0.0f;
                } else {
                    bandLevel = audioBands.level;
                }
                return new float[]{(((Number) MapsKt.getValue(params, "gain")).floatValue() * bandLevel) + ((Number) MapsKt.getValue(params, "offset")).floatValue()};
            }
            case 8: {
                float[] values = EffectRegistry.firstFloatArray(inputs);
                ArrayList scaled = new ArrayList(values.length);
                for (float value : values) {
                    // Each element becomes mult * value + add, with both params read again for
                    // every element.
                    float product = ((Number) MapsKt.getValue(params, "mult")).floatValue() * value;
                    scaled.add(Float.valueOf(((Number) MapsKt.getValue(params, "add")).floatValue() + product));
                }
                return CollectionsKt.toFloatArray(scaled);
            }
            default: {
                float[] values = EffectRegistry.firstFloatArray(inputs);
                ArrayList gated = new ArrayList(values.length);
                for (float value : values) {
                    // Only a value strictly greater than the threshold gives 1, so a value equal
                    // to it gives 0.
                    gated.add(Float.valueOf(value > ((Number) MapsKt.getValue(params, "threshold")).floatValue() ? 1.0f : 0.0f));
                }
                return CollectionsKt.toFloatArray(gated);
            }
        }
    }
}
