/*
 * Runs one of a fixed set of per-frame signal operators behind a single SignalFunction, with the
 * constructor's integer choosing which branch invoke takes. Each call reads float arrays from the
 * inputs list, numeric settings from params under fixed keys, and time values from the
 * FrameContext, then returns a float array. Stateful branches keep memory between calls in the
 * caller-supplied state map under short keys, so the same state map must come back on every frame
 * for edges, delays, counters and smoothers to continue. Many branches pass their outputs through
 * OperatorCatalog.finiteOrZero before returning.
 */
package app.ui;

import androidx.activity.m_2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import functions.SignalFunction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Built-in signal operators; {@code $kind} selects the operator that runs. */
public final class SignalOperator implements SignalFunction {
    /**
     * Selects the switch branch in invoke; 0 to 28 pick a specific operator and any other value,
     * including negatives, falls through to the default rate-of-change branch.
     */
    public final int $kind;

    /**
     * The kind is fixed for the object's lifetime, so one instance always runs the same operator.
     */
    public SignalOperator(int i) {
        this.$kind = i;
    }

    /**
     * params is only read, while state is read and written by the stateful branches;
     * MapsKt.getValue throws when a key is absent, so every key a branch looks up in params must
     * be present and hold a Number.
     */
    @Override
    public final Object invoke(HashMap params, HashMap state, ArrayList inputs, FrameContext frameContext) {
        // Each branch returns a float array that it created in that call; where one is also kept
        // in state, the branch returns a copy, so callers cannot alter the stored memory.
        switch (this.$kind) {
            case 0:
                // Constant zero vector.
                return new float[]{0.0f, 0.0f, 0.0f, 0.0f};
            case 1: {
                // Element-wise minimum of two inputs.
                float[] first = OperatorCatalog.getFloatsAt(inputs, 0);
                float[] second = OperatorCatalog.getFloatsAt(inputs, 1);
                // Inputs of unequal length are padded with 0, so first [1, 5] and second [3] give
                // size 2 and result [min(1,3), min(5,0)] = [1, 0].
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                int i = 0;
                while (i < size) {
                    result[i] = OperatorCatalog.finiteOrZero(Math.min(i < first.length ? first[i] : 0.0f, i < second.length ? second[i] : 0.0f));
                    i++;
                }
                return result;
            }
            case 2: {
                // First input, or the "value" parameter when there is none; optionally rounded.
                float[] first = (float[]) CollectionsKt.getOrNull(inputs, 0);
                // An absent, null or empty first input yields a one-element array from "value";
                // otherwise the input is copied so the rounding below never changes the caller's
                // array.
                float[] values = (first == null || first.length == 0) ? new float[]{((Number) MapsKt.getValue(params, "value")).floatValue()} : Arrays.copyOf(first, first.length);
                // Math.round(float) rounds half up and returns an int that is widened back to
                // float, so 2.5 becomes 3 and -2.5 becomes -2.
                if (((Number) MapsKt.getValue(params, "type")).floatValue() >= 0.5f) {
                    int length = values.length;
                    int i = 0;
                    while (i < length) {
                        values[i] = Math.round(values[i]);
                        i++;
                    }
                }
                return values;
            }
            case 3: {
                // Element-wise maximum of two inputs.
                float[] first = OperatorCatalog.getFloatsAt(inputs, 0);
                float[] second = OperatorCatalog.getFloatsAt(inputs, 1);
                // Same padding as the minimum branch: first [2] and second [-1, -4] give
                // [max(2,-1), max(0,-4)] = [2, 0].
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                int i = 0;
                while (i < size) {
                    result[i] = OperatorCatalog.finiteOrZero(Math.max(i < first.length ? first[i] : 0.0f, i < second.length ? second[i] : 0.0f));
                    i++;
                }
                return result;
            }
            case 4: {
                // Element-wise sum of two inputs.
                float[] first = OperatorCatalog.getFloatsAt(inputs, 0);
                float[] second = OperatorCatalog.getFloatsAt(inputs, 1);
                // Missing elements count as 0, so the longer input's extra elements pass through
                // unchanged.
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                int i = 0;
                while (i < size) {
                    result[i] = OperatorCatalog.finiteOrZero((i < first.length ? first[i] : 0.0f) + (i < second.length ? second[i] : 0.0f));
                    i++;
                }
                return result;
            }
            case 5: {
                // Element-wise product of two inputs.
                float[] first = OperatorCatalog.getFloatsAt(inputs, 0);
                float[] second = OperatorCatalog.getFloatsAt(inputs, 1);
                // Missing elements count as 0 here too, so with multiplication the result's extra
                // elements are 0 rather than the longer input's values.
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                int i = 0;
                while (i < size) {
                    result[i] = OperatorCatalog.finiteOrZero((i < first.length ? first[i] : 0.0f) * (i < second.length ? second[i] : 0.0f));
                    i++;
                }
                return result;
            }
            case 6: {
                // Emits 1 on the frame the input rises above the threshold.
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                // Only the first element is tested; an empty input is treated as 0.
                float value = input.length > 0 ? input[0] : 0.0f;
                float threshold = ((Number) MapsKt.getValue(params, "threshold")).floatValue();
                // On the first call the stored previous value is set to the current value, so no
                // edge is reported on that frame even when the value already exceeds the
                // threshold.
                float[] previous = (float[]) state.get("pv");
                if (previous == null) {
                    previous = new float[]{value};
                    state.put("pv", previous);
                }
                // The edge needs the previous value at or below the threshold; with threshold 0.5,
                // the sequence 0.2, 0.8, 0.9 yields 0, 1, 0.
                boolean rising = value > threshold && previous[0] <= threshold;
                // The array stored in state is changed in place, so no further put is needed.
                previous[0] = value;
                return new float[]{rising ? 1.0f : 0.0f};
            }
            case 7: {
                // Damped smoothing of the input toward its target over "time".
                float[] target = OperatorCatalog.getFloatsAt(inputs, 0);
                // deltaTime is floored at 1e-4 so a zero or negative frame time still advances the
                // filter.
                float dt = Math.max(frameContext.deltaTime, 1.0E-4f);
                float[] position = (float[]) state.get("pos");
                float[] velocity = (float[]) state.get("vel");
                // The smoother restarts at rest on the target when it has no memory or the input
                // length changes, so the first output equals the input.
                if (position == null || position.length != target.length || velocity == null) {
                    position = Arrays.copyOf(target, target.length);
                    velocity = new float[target.length];
                }
                // "time" is floored at 0.001 to avoid division by zero; time 0.5 gives omega 4.
                float omega = 2.0f / Math.max(((Number) MapsKt.getValue(params, "time")).floatValue(), 0.001f);
                float x = dt * omega;
                // decay is 1 when x is 0 and shrinks as x grows; for example x = 1 gives 1 / 2.715
                // ≈ 0.368.
                float decay = 1.0f / ((1.0f + x) + ((0.48f * x) * x) + (((0.235f * x) * x) * x));
                float[] newPosition = new float[target.length];
                float[] newVelocity = new float[target.length];
                for (int i = 0; i < target.length; i++) {
                    float current = position[i];
                    float speed = velocity[i];
                    float goal = target[i];
                    float offset = current - goal;
                    // change is the step implied by the current offset and velocity; the new
                    // position is the decayed offset plus this change, added back onto the goal,
                    // so the output approaches the target without being set to it.
                    float change = (omega * offset + speed) * dt;
                    newVelocity[i] = OperatorCatalog.finiteOrZero((speed - (omega * change)) * decay);
                    newPosition[i] = OperatorCatalog.finiteOrZero(((offset + change) * decay) + goal);
                }
                // New arrays replace the stored ones on each call, so the returned copy and the
                // state never share storage.
                state.put("pos", newPosition);
                state.put("vel", newVelocity);
                return Arrays.copyOf(newPosition, newPosition.length);
            }
            case 8: {
                // Clamps each element to [0, 1].
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                ArrayList values = new ArrayList(input.length);
                for (float value : input) {
                    // Clamping happens before finiteOrZero, so an element of 3.2 becomes 1 and
                    // -0.4 becomes 0.
                    values.add(Float.valueOf(OperatorCatalog.finiteOrZero(Math.min(1.0f, Math.max(0.0f, value)))));
                }
                return CollectionsKt.toFloatArray(values);
            }
            case 9: {
                // Oscillator: sine, triangle, square or saw, picked by "shape".
                float phase = (((Number) MapsKt.getValue(params, "rate")).floatValue() * frameContext.time) + ((Number) MapsKt.getValue(params, "phase")).floatValue();
                // Shape 1 is triangle, 2 square, 3 saw; any other rounded value, including 0, uses
                // the sine.
                int shape = Math.round(((Number) MapsKt.getValue(params, "shape")).floatValue());
                List operators = OperatorCatalog.operators;
                float fraction = phase % 1.0f;
                // Java's % keeps the sign of the dividend, so -0.25 % 1 is -0.25; adding 1 and
                // taking % again gives 0.75, keeping wrapped in [0, 1).
                float wrapped = (fraction + 1.0f) % 1.0f;
                // The triangle is -1 at wrapped 0 and 1 at 0.5, the square is 1 for the first
                // half-cycle and -1 after, the saw runs linearly from -1 to 1, and the sine uses
                // the unwrapped phase.
                float wave = shape != 1 ? shape != 2 ? shape != 3 ? (float) Math.sin(phase * 2.0d * 3.141592653589793d) : (wrapped * 2.0f) - 1.0f : wrapped < 0.5f ? 1.0f : -1.0f : 1.0f - (Math.abs(wrapped - 0.5f) * 4.0f);
                float offset = ((Number) MapsKt.getValue(params, "offset")).floatValue();
                // amp scales the wave before offset is added, so amp 2 and offset 1 span -1 to 3.
                return new float[]{OperatorCatalog.finiteOrZero((((Number) MapsKt.getValue(params, "amp")).floatValue() * wave) + offset)};
            }
            case 10: {
                // Pulse wave: 1 while the cycle position is below "width".
                List operators = OperatorCatalog.operators;
                // No lower limit is put on rate, so rate 0 holds the cycle position at 0.
                float cycles = ((Number) MapsKt.getValue(params, "rate")).floatValue() * frameContext.time;
                float fraction = cycles % 1.0f;
                // With width 0.25 the output is 1 for the first quarter of each cycle; width 0 or
                // below never fires and width above 1 always fires.
                return new float[]{((fraction + 1.0f) % 1.0f) < ((Number) MapsKt.getValue(params, "width")).floatValue() ? 1.0f : 0.0f};
            }
            case 11: {
                // Integrates the scaled input over time.
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                float dt = frameContext.deltaTime;
                float[] accumulated = (float[]) state.get("acc");
                // The sum starts from zero on the first call and restarts whenever the input
                // length changes.
                if (accumulated == null || accumulated.length != input.length) {
                    accumulated = new float[input.length];
                }
                float[] result = new float[input.length];
                for (int i = 0; i < input.length; i++) {
                    // Each step adds scale × input × deltaTime; scale 2, input [3] and deltaTime
                    // 0.5 raise the running sum by 3.
                    result[i] = OperatorCatalog.finiteOrZero((((Number) MapsKt.getValue(params, "scale")).floatValue() * input[i] * dt) + accumulated[i]);
                }
                // The result array becomes the stored sum directly, so only a copy leaves the
                // method.
                state.put("acc", result);
                return Arrays.copyOf(result, result.length);
            }
            case 12: {
                // Position within the current beat at the given "bpm".
                List operators = OperatorCatalog.operators;
                float bpm = ((Number) MapsKt.getValue(params, "bpm")).floatValue();
                float time = frameContext.time;
                float clampedBpm = Math.max(bpm, 0.001f);
                // bpm is floored at 0.001; at bpm 120 and time 1.25 this is 2 × 1.25 = 2.5, and
                // the wrap below returns 0.5.
                float fraction = ((clampedBpm / 60.0f) * time) % 1.0f;
                // The double wrap keeps the result in [0, 1) even for negative time or bpm.
                return new float[]{(fraction + 1.0f) % 1.0f};
            }
            case 13: {
                // Position within the current "period".
                List operators = OperatorCatalog.operators;
                float time = frameContext.time;
                float period = ((Number) MapsKt.getValue(params, "period")).floatValue();
                // period is floored at 0.001; period 4 at time 9 gives 2.25 cycles and output
                // 0.25.
                float cycles = time / Math.max(period, 0.001f);
                float fraction = cycles % 1.0f;
                return new float[]{(fraction + 1.0f) % 1.0f};
            }
            case 14: {
                // Scaled elapsed time.
                List operators = OperatorCatalog.operators;
                float time = frameContext.time;
                float scale = ((Number) MapsKt.getValue(params, "scale")).floatValue();
                // With scale 1 this is the raw frame time; scale 0 gives a constant 0.
                return new float[]{OperatorCatalog.finiteOrZero(time * scale)};
            }
            case 15: {
                // Applies the math function picked by "mode" to each element.
                int mode = Math.round(((Number) MapsKt.getValue(params, "mode")).floatValue());
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                ArrayList values = new ArrayList(input.length);
                for (float value : input) {
                    // The square-root branch clamps negatives to 0 first, so -4 maps to 0.
                    float mapped = mode != 1 ? mode != 2 ? mode != 3 ? mode != 4 ? mode != 5 ? (float) Math.sin(value) : (float) Math.sqrt(Math.max(0.0f, value)) : (float) Math.floor(value) : Math.abs(value) : (float) Math.tan(value) : (float) Math.cos(value);
                    values.add(Float.valueOf(OperatorCatalog.finiteOrZero(mapped)));
                }
                return CollectionsKt.toFloatArray(values);
            }
            case 16: {
                // Absolute value of each element.
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                ArrayList values = new ArrayList(input.length);
                for (float value : input) {
                    // Elements come out in input order; an empty input gives an empty result.
                    values.add(Float.valueOf(OperatorCatalog.finiteOrZero(Math.abs(value))));
                }
                return CollectionsKt.toFloatArray(values);
            }
            case 17: {
                // Snaps each element to a grid of "vstep" shifted by "voffset"; "qval" picks floor, round or ceil.
                int quantizeMode = Math.round(((Number) MapsKt.getValue(params, "qval")).floatValue());
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                ArrayList values = new ArrayList(input.length);
                for (float value : input) {
                    float step = ((Number) MapsKt.getValue(params, "vstep")).floatValue();
                    float offset = ((Number) MapsKt.getValue(params, "voffset")).floatValue();
                    if (quantizeMode > 0) {
                        // The step is floored at 1e-6 so a zero or negative vstep never divides by
                        // zero.
                        float safeStep = Math.max(step, 1.0E-6f);
                        float steps = (value - offset) / safeStep;
                        // Example with qval 2, vstep 0.5, voffset 0.1 and value 0.87: steps = 0.77
                        // / 0.5 = 1.54, floor(2.04) = 2, and the result is 2 × 0.5 + 0.1 = 1.1.
                        value = (float) ((quantizeMode != 1 ? quantizeMode != 2 ? Math.ceil(steps) : Math.floor(steps + 0.5f) : Math.floor(steps)) * safeStep + offset);
                    }
                    values.add(Float.valueOf(OperatorCatalog.finiteOrZero(value)));
                }
                return CollectionsKt.toFloatArray(values);
            }
            case 18: {
                // Delays the input by "delay" seconds using a ring buffer of 240 frames.
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                float value = input.length > 0 ? input[0] : 0.0f;
                // On the first call every slot is filled with the current value, so before enough
                // history exists the delayed output repeats that first value rather than 0.
                if (state.get("buf") == null) {
                    float[] initial = new float[240];
                    for (int i = 0; i < 240; i++) {
                        initial[i] = value;
                    }
                    state.put("buf", initial);
                    state.put("idx", new float[]{0.0f});
                }
                float[] buffer = (float[]) MapsKt.getValue(state, "buf");
                float[] cursor = (float[]) MapsKt.getValue(state, "idx");
                int index = (int) cursor[0];
                // The current value is written before the read, so a delay that rounds to 0 frames
                // returns this frame's own value.
                buffer[index] = value;
                float delay = ((Number) MapsKt.getValue(params, "delay")).floatValue();
                // The delay in seconds becomes a frame count using the current deltaTime, clamped
                // to 0 through 239; at deltaTime 1/60 and delay 0.5 that is 30 frames, so at index
                // 5 the read slot is (240 + 5 - 30) % 240 = 215.
                float delayed = buffer[((240 + index) - Math.min(239, Math.max(0, Math.round(delay / Math.max(frameContext.deltaTime, 0.001f))))) % 240];
                // The cursor is kept as a float in a one-element array and advances modulo 240, so
                // slots are reused every 240 calls.
                cursor[0] = (index + 1) % 240;
                return new float[]{OperatorCatalog.finiteOrZero(delayed)};
            }
            case 19: {
                // Sample and hold: captures the first input when the second rises above the threshold.
                float[] source = OperatorCatalog.getFloatsAt(inputs, 0);
                float[] trigger = OperatorCatalog.getFloatsAt(inputs, 1);
                float triggerValue = trigger.length > 0 ? trigger[0] : 0.0f;
                float threshold = ((Number) MapsKt.getValue(params, "threshold")).floatValue();
                float[] held = (float[]) state.get("held");
                if (held == null) {
                    // Until the first trigger edge, the output is the source as it was on the
                    // first call.
                    held = Arrays.copyOf(source, source.length);
                    state.put("held", held);
                }
                float[] previousTrigger = (float[]) state.get("pt");
                if (previousTrigger == null) {
                    // The stored previous trigger starts at 0, unlike the edge branch above, so a
                    // first-frame trigger above a non-negative threshold already captures.
                    previousTrigger = new float[]{0.0f};
                    state.put("pt", previousTrigger);
                }
                if (triggerValue > threshold && previousTrigger[0] <= threshold) {
                    // Capturing copies the source, so later changes to the input array do not
                    // reach the held value.
                    held = Arrays.copyOf(source, source.length);
                }
                state.put("held", held);
                previousTrigger[0] = triggerValue;
                int length = held.length;
                float[] result = new float[length];
                for (int i = 0; i < length; i++) {
                    result[i] = OperatorCatalog.finiteOrZero(held[i]);
                }
                return result;
            }
            case 20: {
                // Counts how often the input rises above the threshold.
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                float value = input.length > 0 ? input[0] : 0.0f;
                float threshold = ((Number) MapsKt.getValue(params, "threshold")).floatValue();
                // Counter and previous value are created together on first use, with the previous
                // value set to the current one so the first frame never counts.
                if (state.get("c") == null) {
                    state.put("c", new float[]{0.0f});
                    state.put("pv", new float[]{value});
                }
                float[] count = (float[]) MapsKt.getValue(state, "c");
                float[] previous = (float[]) MapsKt.getValue(state, "pv");
                // Only upward crossings count; with threshold 0.5, the sequence 0.2, 0.9, 0.9,
                // 0.1, 0.7 gives counts 0, 1, 1, 1, 2.
                if (value > threshold && previous[0] <= threshold) {
                    count[0] = count[0] + 1.0f;
                }
                previous[0] = value;
                return new float[]{OperatorCatalog.finiteOrZero(count[0])};
            }
            case 21: {
                // Envelope follower with separate "attack" and "release" times.
                float dt = frameContext.deltaTime;
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                float[] envelope = (float[]) state.get("env");
                // The envelope starts at the input and restarts when the input length changes, so
                // the first output equals the input.
                if (envelope == null || envelope.length != input.length) {
                    envelope = Arrays.copyOf(input, input.length);
                }
                // Each coefficient is 1 - exp(-dt / time) with time floored at 0.001; at dt 1/60
                // and attack 0.1 this is about 0.154 of the gap closed per frame.
                float attack = (float) (1.0d - Math.exp((-dt) / Math.max(((Number) MapsKt.getValue(params, "attack")).floatValue(), 0.001d)));
                float release = (float) (1.0d - Math.exp((-dt) / Math.max(((Number) MapsKt.getValue(params, "release")).floatValue(), 0.001d)));
                float[] result = new float[input.length];
                for (int i = 0; i < input.length; i++) {
                    float current = envelope[i];
                    float value = input[i];
                    // Rising elements use the attack coefficient and falling or equal ones use
                    // release, so a short attack with a long release tracks peaks quickly and lets
                    // them fade slowly.
                    result[i] = OperatorCatalog.finiteOrZero(((value - current) * (value > current ? attack : release)) + current);
                }
                state.put("env", result);
                return Arrays.copyOf(result, result.length);
            }
            case 22: {
                // Maps each element from [inMin, inMax] to [outMin, outMax].
                List operators = OperatorCatalog.operators;
                float inMin = ((Number) MapsKt.getValue(params, "inMin")).floatValue();
                float outMin = ((Number) MapsKt.getValue(params, "outMin")).floatValue();
                float outMax = ((Number) MapsKt.getValue(params, "outMax")).floatValue();
                float inRange = ((Number) MapsKt.getValue(params, "inMax")).floatValue() - inMin;
                // A range smaller than 1e-6 in size is replaced by ±1e-6, keeping its sign, and an
                // exactly zero range becomes +1e-6, so the division stays finite.
                if (Math.abs(inRange) < 1.0E-6f) {
                    inRange = inRange < 0.0f ? -1.0E-6f : 1.0E-6f;
                }
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                ArrayList values = new ArrayList(input.length);
                for (float value : input) {
                    // With inMin 0, inMax 10, outMin -1 and outMax 1, the value 5 maps to 0.5 × 2
                    // - 1 = 0; values outside the input range are extrapolated, not clamped.
                    values.add(Float.valueOf(OperatorCatalog.finiteOrZero((((value - inMin) / inRange) * (outMax - outMin)) + outMin)));
                }
                return CollectionsKt.toFloatArray(values);
            }
            case 23: {
                // Switch with hysteresis: on above "on", off below "off".
                float[] input = OperatorCatalog.getFloatsAt(inputs, 0);
                float value = input.length > 0 ? input[0] : 0.0f;
                float[] switchState = (float[]) state.get("s");
                if (switchState == null) {
                    // The switch starts off, so values between "off" and "on" on the first frame
                    // output 0.
                    switchState = new float[]{0.0f};
                    state.put("s", switchState);
                }
                // Values between the two levels leave the stored state unchanged, which gives the
                // hysteresis; "on" is tested first, so when the levels overlap "on" wins.
                if (value > ((Number) MapsKt.getValue(params, "on")).floatValue()) {
                    switchState[0] = 1.0f;
                } else if (value < ((Number) MapsKt.getValue(params, "off")).floatValue()) {
                    switchState[0] = 0.0f;
                }
                return new float[]{switchState[0]};
            }
            case 24: {
                // Pseudo-random value in the range, renewed "frequency" times per second.
                List operators = OperatorCatalog.operators;
                // step changes once per 1 / frequency seconds, so frequency 4 draws a new value
                // every quarter second.
                float step = (float) Math.floor(frameContext.time * ((Number) MapsKt.getValue(params, "frequency")).floatValue());
                float[] lastStep = (float[]) state.get("step");
                // A new value is drawn only when step differs from the stored one, so the output
                // holds steady inside each interval and the same seed and step always give the
                // same draw.
                if (lastStep == null || lastStep[0] != step) {
                    double seed = Math.round(((Number) MapsKt.getValue(params, "seed")).floatValue()) * 13.1d + step + 0.5d;
                    state.put("step", new float[]{step});
                    double noise = 43758.5453d * Math.sin(seed);
                    // The fractional part of the scaled sine lies in [0, 1) and is stored as the
                    // random value for this step.
                    state.put("v", new float[]{OperatorCatalog.finiteOrZero((float) (noise - Math.floor(noise)))});
                }
                float random = ((float[]) MapsKt.getValue(state, "v"))[0];
                float rangeMin = ((Number) MapsKt.getValue(params, "rangemin")).floatValue();
                float rangeMax = ((Number) MapsKt.getValue(params, "rangemax")).floatValue();
                // The continuous output comes from m_2.a with the range bounds and the random
                // fraction.
                float value = m_2.a(rangeMax, rangeMin, random, rangeMin);
                if (((Number) MapsKt.getValue(params, "type")).floatValue() >= 0.5f) {
                    double ceil = Math.ceil(Math.min(rangeMin, rangeMax));
                    double floor = Math.floor(Math.max(rangeMin, rangeMax));
                    // Integer mode picks uniformly among the whole numbers in the range; rangemin
                    // 1.5 and rangemax 4.2 give ceil 2 and floor 4, so random 0.7 gives 2 +
                    // floor(0.7 × 3) = 4, and a range holding no whole number rounds the
                    // continuous value instead.
                    value = floor < ceil ? (float) Math.round(value) : (float) (ceil + Math.floor((random * ((floor - ceil) + 1.0d))));
                }
                return new float[]{OperatorCatalog.finiteOrZero(value)};
            }
            case 25: {
                // Linear blend of two inputs by "t".
                float[] first = OperatorCatalog.getFloatsAt(inputs, 0);
                float[] second = OperatorCatalog.getFloatsAt(inputs, 1);
                float t = ((Number) MapsKt.getValue(params, "t")).floatValue();
                // Missing elements count as 0, so blending [2] with [4, 6] at t 0.5 gives [3, 3].
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                for (int i = 0; i < size; i++) {
                    float from = i < first.length ? first[i] : 0.0f;
                    float to = i < second.length ? second[i] : 0.0f;
                    float inverse = 1.0f - t;
                    // t is not clamped, so values outside 0 to 1 extrapolate beyond the inputs.
                    result[i] = OperatorCatalog.finiteOrZero((to * t) + (from * inverse));
                }
                return result;
            }
            case 26: {
                // Constant "value", optionally rounded.
                float value = ((Number) MapsKt.getValue(params, "value")).floatValue();
                // The "type" test matches the one in the pass-through branch, so 0.5 or more
                // switches to rounded output.
                return new float[]{((Number) MapsKt.getValue(params, "type")).floatValue() >= 0.5f ? Math.round(value) : value};
            }
            case 27: {
                // Clamps each element to [min, max], or wraps it into the range when "ltype" is 2.
                float[] input = EffectRegistry.firstFloatArray(inputs);
                ArrayList values = new ArrayList(input.length);
                for (float value : input) {
                    float min = ((Number) MapsKt.getValue(params, "min")).floatValue();
                    float max = ((Number) MapsKt.getValue(params, "max")).floatValue();
                    // "ltype" is read per element; a rounded value of 2 wraps and any other value
                    // clamps.
                    if (Math.round(((Number) MapsKt.getValue(params, "ltype")).floatValue()) == 2) {
                        float low = Math.min(min, max);
                        float range = Math.max(min, max) - low;
                        if (!(range <= 0.0f)) {
                            // The double modulo handles negatives: low -1, range 3 and value 4.5
                            // give ((5.5 % 3) + 3) % 3 - 1 = 1.5; an empty range leaves the value
                            // unchanged.
                            value = (((value - low) % range) + range) % range + low;
                        }
                    } else {
                        // max is applied last, so when min exceeds max every element becomes max.
                        value = Math.min(max, Math.max(min, value));
                    }
                    values.add(Float.valueOf(value));
                }
                return CollectionsKt.toFloatArray(values);
            }
            case 28: {
                // Exponential lag toward the input over "lag" seconds.
                float[] input = EffectRegistry.firstFloatArray(inputs);
                float[] previous = (float[]) state.get("v");
                if (previous == null) {
                    // First use seeds the lag with the input, so the first output equals the
                    // input.
                    previous = Arrays.copyOf(input, input.length);
                    state.put("v", previous);
                }
                float lag = ((Number) MapsKt.getValue(params, "lag")).floatValue();
                float dt = frameContext.deltaTime;
                // Same coefficient as the envelope branch: 1 - exp(-dt / lag), with lag floored at
                // 0.001.
                float factor = (float) (1.0d - Math.exp((-dt) / Math.max(lag, 0.001d)));
                float[] result = new float[input.length];
                for (int i = 0; i < input.length; i++) {
                    // Elements beyond the stored length use the input itself as their previous
                    // value, so a longer input does not reset the whole state.
                    result[i] = m_2.a(input[i], i < previous.length ? previous[i] : input[i], factor, i < previous.length ? previous[i] : input[i]);
                }
                state.put("v", result);
                return Arrays.copyOf(result, result.length);
            }
            default: {
                // Rate of change of the input per second.
                float[] input = EffectRegistry.firstFloatArray(inputs);
                // First use stores a copy of the input, so every element's first rate is 0.
                float[] previous = (float[]) state.get("p");
                if (previous == null) {
                    previous = Arrays.copyOf(input, input.length);
                    state.put("p", previous);
                }
                float[] result = new float[input.length];
                for (int i = 0; i < input.length; i++) {
                    // deltaTime is floored at 0.001, so at deltaTime 0.5 a change from 2 to 3
                    // gives 2 per second; extra elements without history read 0.
                    result[i] = (input[i] - (i < previous.length ? previous[i] : input[i])) / Math.max(frameContext.deltaTime, 0.001f);
                }
                // A copy is stored, so later changes to the caller's input array cannot alter the
                // next frame's difference.
                float[] snapshot = Arrays.copyOf(input, input.length);
                state.put("p", snapshot);
                return result;
            }
        }
    }
}
