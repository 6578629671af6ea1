/*
 * Evaluates one of a fixed set of per-frame numeric channel operators, chosen by the integer
 * passed to the constructor. Each invoke call receives a parameter map read through
 * MathUtils.getValue, a mutable state map, a list of float-array input channels and a FrameContext
 * supplying time and dt. It returns a newly allocated float array. Branches that keep memory store
 * float arrays in the state map: edge detection, spring smoothing, integration, delay, hold,
 * counting, envelopes, stepped random, lag and rate of change. So one map must be passed for
 * consecutive frames of one node, in frame order. The keys "pv", "v" and "o" are reused by
 * different branches, so a state map belongs to a single evaluator.
 */
package effects;

import androidx.activity.m_2;
import b6.ListUtils;
import b6.MathUtils;
import o6.FourArgCallback;
import app.ui.FrameContext;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The opcode is fixed at construction, and every call to invoke runs the same branch, so one
 * instance stands for one operator kind.
 */
public final class OpEvaluator implements FourArgCallback {
    /**
     * Values 0 to 28 select explicit branches; any other value, including negatives, runs the
     * default rate-of-change branch.
     */
    public final int opcode;

    public OpEvaluator(int i) {
        this.opcode = i;
    }

    @Override // o6.FourArgCallback
    public final Object invoke(Object p, Serializable st, Object ins, Object ctx) {
        switch (this.opcode) {
            case 0: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                // The context is cast without a null check; only branches that read frame.time or
                // frame.deltaTime depend on it being present.
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "<unused var>");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "<unused var>");
                // Returns four zeros on every call, whatever the inputs and parameters hold.
                return new float[]{0.0f, 0.0f, 0.0f, 0.0f};
            }
            case 1: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "<unused var>");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Takes the elementwise minimum of channels 0 and 1; the shorter channel is padded
                // with 0, and that 0 takes part in the minimum. Example: [3, 5] and [4] give
                // min(3, 4) = 3 and min(5, 0) = 0, so [3, 0].
                float[] first = ChopOrder.channel(inputs, 0);
                float[] second = ChopOrder.channel(inputs, 1);
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                for (int i = 0; i < size; i++) {
                    result[i] = ChopOrder.sanitize(Math.min(i < first.length ? first[i] : 0.0f, i < second.length ? second[i] : 0.0f));
                }
                return result;
            }
            case 2: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Channel 0 may be absent (null) or empty; both cases fall back to a one-element
                // array holding the "value" parameter.
                float[] source = (float[]) ListUtils.getOrNull(inputs, 0);
                float[] result;
                if (source != null && source.length != 0) {
                    // Copies so the rounding loop below never writes into the caller's input
                    // array.
                    result = Arrays.copyOf(source, source.length);
                    Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
                } else {
                    result = new float[]{((Number) MathUtils.getValue(params, "value")).floatValue()};
                }
                // A "type" of 0.5 or more switches to whole-number output; Math.round rounds
                // halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
                if (((Number) MathUtils.getValue(params, "type")).floatValue() >= 0.5f) {
                    for (int i = 0; i < result.length; i++) {
                        result[i] = Math.round(result[i]);
                    }
                    return result;
                }
                return result;
            }
            case 3: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "<unused var>");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Elementwise maximum with zero padding: with [-2, -3] and [-1], index 1 compares
                // -3 with the pad 0 and yields 0, giving [-1, 0].
                float[] first = ChopOrder.channel(inputs, 0);
                float[] second = ChopOrder.channel(inputs, 1);
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                for (int i = 0; i < size; i++) {
                    result[i] = ChopOrder.sanitize(Math.max(i < first.length ? first[i] : 0.0f, i < second.length ? second[i] : 0.0f));
                }
                return result;
            }
            case 4: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "<unused var>");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Elementwise sum; the longer channel's extra entries pass through unchanged
                // because they are added to the pad 0. [1, 2, 3] plus [10] gives [11, 2, 3].
                float[] first = ChopOrder.channel(inputs, 0);
                float[] second = ChopOrder.channel(inputs, 1);
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                for (int i = 0; i < size; i++) {
                    result[i] = ChopOrder.sanitize((i < first.length ? first[i] : 0.0f) + (i < second.length ? second[i] : 0.0f));
                }
                return result;
            }
            case 5: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "<unused var>");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Elementwise product; entries past the end of the shorter channel multiply by the
                // pad 0, so [2, 3, 4] times [5] gives [10, 0, 0].
                float[] first = ChopOrder.channel(inputs, 0);
                float[] second = ChopOrder.channel(inputs, 1);
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                for (int i = 0; i < size; i++) {
                    result[i] = ChopOrder.sanitize((i < first.length ? first[i] : 0.0f) * (i < second.length ? second[i] : 0.0f));
                }
                return result;
            }
            case 6: {
                Map<String, ? extends Object> params = (Map) p;
                Map<String, Object> state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float[] source = ChopOrder.channel(inputs, 0);
                // An empty channel is read as 0, so the detector still produces one value per
                // frame.
                float value = source.length > 0 ? source[0] : 0.0f;
                float threshold = ((Number) MathUtils.getValue(params, "threshold")).floatValue();
                Object previousHolder = state.get("pv");
                // On the first call the stored previous value is seeded with the current one, so a
                // value already above the threshold does not fire on the first frame.
                if (previousHolder == null) {
                    previousHolder = new float[]{value};
                    state.put("pv", previousHolder);
                }
                float[] previous = (float[]) previousHolder;
                // fires only on the frame where the value rises above the threshold
                boolean crossed = value > threshold && previous[0] <= threshold;
                // The previous value is updated in place inside the stored one-element array,
                // which stays in the map. With threshold 0.5, inputs 0.2, 0.7, 0.9, 0.3, 0.6
                // produce 0, 1, 0, 0, 1.
                previous[0] = value;
                return new float[]{crossed ? 1.0f : 0.0f};
            }
            case 7: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap<String, Object> state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float[] target = ChopOrder.channel(inputs, 0);
                // dt is floored at 1e-4, so a zero or negative frame time still feeds a positive
                // step into the filter instead of zero.
                float dt = Math.max(frame.deltaTime, 1.0E-4f);
                float[] position = (float[]) state.get("pos");
                float[] velocity = (float[]) state.get("vel");
                // State is reset when missing or when channel 0 changes length: position snaps to
                // the target and velocity to zero. With a zero offset and zero speed the update
                // below returns exactly the target, so the first output after a reset equals the
                // target.
                if (position == null || position.length != target.length || velocity == null) {
                    position = Arrays.copyOf(target, target.length);
                    Intrinsics.checkNotNullExpressionValue(position, "copyOf(...)");
                    velocity = new float[target.length];
                }
                // critically damped spring smoothing towards the target
                float omega = 2.0f / Math.max(((Number) MathUtils.getValue(params, "time")).floatValue(), 0.001f);
                // omega is 2 divided by the "time" parameter, floored at 0.001 to avoid division
                // by zero. With time 0.5 and dt 0.1, omega is 4 and x is 0.4.
                float x = omega * dt;
                // decay is the reciprocal of the cubic 1 + x + 0.48x² + 0.235x³; for x = 0.4 that
                // is 1 / 1.49184, about 0.6703. For non-negative x it lies in (0, 1] and shrinks
                // as the step grows.
                float decay = 1.0f / (0.235f * x * x * x + (0.48f * x * x + (x + 1.0f)));
                int length = target.length;
                float[] newPosition = new float[length];
                float[] newVelocity = new float[target.length];
                int count = target.length;
                for (int i = 0; i < count; i++) {
                    float current = position[i];
                    float speed = velocity[i];
                    float goal = target[i];
                    float offset = current - goal;
                    // Traced for position 0, velocity 0, target 1, omega 4 and dt 0.1: offset is
                    // -1 and temp is -0.4. The new velocity is 1.6 × 0.6703 ≈ 1.07, and the new
                    // position is -1.4 × 0.6703 + 1 ≈ 0.062.
                    float temp = (omega * offset + speed) * dt;
                    newVelocity[i] = ChopOrder.sanitize((speed - omega * temp) * decay);
                    newPosition[i] = ChopOrder.sanitize((offset + temp) * decay + goal);
                }
                // The fresh arrays replace the stored ones, and the caller receives a separate
                // copy, so edits to the returned array never change the filter state.
                state.put("pos", newPosition);
                state.put("vel", newVelocity);
                float[] result = Arrays.copyOf(newPosition, length);
                Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
                return result;
            }
            case 8: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "<unused var>");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Clamps each element of channel 0 into [0, 1]; 1.3 becomes 1 and -0.2 becomes 0.
                float[] source = ChopOrder.channel(inputs, 0);
                ArrayList values = new ArrayList(source.length);
                for (float value : source) {
                    values.add(Float.valueOf(ChopOrder.sanitize(Math.min(1.0f, Math.max(0.0f, value)))));
                }
                return ListUtils.toFloatArray(values);
            }
            case 9: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "<unused var>");
                // Phase is rate × time plus the "phase" parameter, so the output depends only on
                // the current time, not on earlier frames.
                float time = frame.time;
                float advance = ((Number) MathUtils.getValue(params, "rate")).floatValue() * time;
                float phase = ((Number) MathUtils.getValue(params, "phase")).floatValue() + advance;
                int shape = Math.round(((Number) MathUtils.getValue(params, "shape")).floatValue());
                // wrapped maps any phase into [0, 1), negatives included: -0.25 % 1 is -0.25, plus
                // 1 gives 0.75. The sine uses the unwrapped phase with period 1; the other shapes
                // use wrapped. Triangle gives -1 at 0, 0 at 0.25 and 1 at 0.5. Square is 1 for the
                // first half of each cycle and -1 for the second. Saw rises linearly from -1 to 1.
                float wrapped = (phase % 1.0f + 1.0f) % 1.0f;
                // 1 = triangle, 2 = square, 3 = saw, anything else = sine
                float wave = shape != 1
                        ? shape != 2
                        ? shape != 3 ? (float) Math.sin(phase * 2.0 * 3.141592653589793) : wrapped * 2.0f - 1.0f
                        : wrapped < 0.5f ? 1.0f : -1.0f : 1.0f - Math.abs(wrapped - 0.5f) * 4.0f;
                // The chosen wave, in [-1, 1], is scaled by "amp" and shifted by "offset"; amp 2
                // and offset 1 map it to [-1, 3].
                float offset = ((Number) MathUtils.getValue(params, "offset")).floatValue();
                return new float[]{ChopOrder.sanitize(((Number) MathUtils.getValue(params, "amp")).floatValue() * wave + offset)};
            }
            case 10: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "<unused var>");
                float time = frame.time;
                // Pulse train: the wrapped rate × time is compared with "width", giving 1 while it
                // is below. With rate 2, time 0.3 and width 0.5 the phase is 0.6, so the output is
                // 0. A width of 1 or more always gives 1, and 0 or less always gives 0.
                return new float[]{(((Number) MathUtils.getValue(params, "rate")).floatValue() * time % 1.0f + 1.0f) % 1.0f
                        < ((Number) MathUtils.getValue(params, "width")).floatValue() ? 1.0f : 0.0f};
            }
            case 11: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap<String, Object> state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Running integral of channel 0: each frame adds scale × value × dt to the stored
                // total for that element.
                float[] source = ChopOrder.channel(inputs, 0);
                float[] accumulated = (float[]) state.get("acc");
                // A missing total or a change in channel length restarts every element from 0.
                if (accumulated == null || accumulated.length != source.length) {
                    accumulated = new float[source.length];
                }
                int length = source.length;
                float[] result = new float[length];
                for (int i = 0; i < length; i++) {
                    float previous = accumulated[i];
                    float value = source[i];
                    // The "scale" parameter is read again for every element. Example: scale 1,
                    // value 2 and dt 0.5 add 1 per frame, so three frames give 3.
                    result[i] = ChopOrder.sanitize(((Number) MathUtils.getValue(params, "scale")).floatValue() * value * frame.deltaTime + previous);
                }
                // The stored total and the returned copy are separate arrays, so callers cannot
                // alter the accumulation by editing the result.
                state.put("acc", result);
                float[] resultCopy = Arrays.copyOf(result, length);
                Intrinsics.checkNotNullExpressionValue(resultCopy, "copyOf(...)");
                return resultCopy;
            }
            case 12: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "<unused var>");
                // Beat phase in [0, 1): bpm / 60 is beats per second, multiplied by time and
                // wrapped. With bpm 120 and time 1.25 that is 2.5, giving 0.5. bpm is floored at
                // 0.001, so zero or negative tempos become very slow rather than running
                // backwards.
                return new float[]{((Math.max(((Number) MathUtils.getValue(params, "bpm")).floatValue(), 0.001f) / 60.0f) * frame.time % 1.0f + 1.0f) % 1.0f};
            }
            case 13: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "<unused var>");
                // Time divided by "period", wrapped into [0, 1); period 2 at time 5 gives 2.5 and
                // so 0.5. The period is floored at 0.001 so the divisor is never zero or negative.
                return new float[]{((frame.time / Math.max(((Number) MathUtils.getValue(params, "period")).floatValue(), 0.001f)) % 1.0f + 1.0f) % 1.0f};
            }
            case 14: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "<unused var>");
                // Scaled time with no wrapping, so the output grows without limit as time
                // advances.
                return new float[]{ChopOrder.sanitize(((Number) MathUtils.getValue(params, "scale")).floatValue() * frame.time)};
            }
            case 15: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // The mode parameter is rounded, so 1.4 selects mode 1. Mode 1 is cosine, 2
                // tangent, 3 absolute value, 4 floor, 5 square root with negatives clamped to 0,
                // and any other value sine.
                int mode = Math.round(((Number) MathUtils.getValue(params, "mode")).floatValue());
                float[] source = ChopOrder.channel(inputs, 0);
                ArrayList values = new ArrayList(source.length);
                for (float value : source) {
                    values.add(Float.valueOf(ChopOrder.sanitize(mode != 1 ? mode != 2 ? mode != 3 ? mode != 4 ? mode != 5 ? (float) Math.sin(value) : (float) Math.sqrt(Math.max(0.0f, value)) : (float) Math.floor(value) : Math.abs(value) : (float) Math.tan(value) : (float) Math.cos(value))));
                }
                return ListUtils.toFloatArray(values);
            }
            case 16: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "<unused var>");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Replaces every element of channel 0 with its absolute value; parameters and
                // state are not read.
                float[] source = ChopOrder.channel(inputs, 0);
                ArrayList values = new ArrayList(source.length);
                for (float value : source) {
                    values.add(Float.valueOf(ChopOrder.sanitize(Math.abs(value))));
                }
                return ListUtils.toFloatArray(values);
            }
            case 17: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // qval is rounded; 0 or below passes values through, sanitized but not snapped to
                // any grid.
                int quantizeMode = Math.round(((Number) MathUtils.getValue(params, "qval")).floatValue());
                float[] source = ChopOrder.channel(inputs, 0);
                ArrayList values = new ArrayList(source.length);
                for (float value : source) {
                    float stepSize = ((Number) MathUtils.getValue(params, "vstep")).floatValue();
                    float stepOffset = ((Number) MathUtils.getValue(params, "voffset")).floatValue();
                    if (quantizeMode > 0) {
                        float step = Math.max(stepSize, 1.0E-6f);
                        // The step size is floored at 1e-6 so zero or negative steps cannot divide
                        // by zero, and values snap to a grid shifted by voffset. With vstep 0.25,
                        // voffset 0.1 and value 0.7, steps is 2.4. Floor and round both give 2, so
                        // 0.6; ceil gives 3, so 0.85. vstep and voffset are read again for every
                        // element.
                        float steps = (value - stepOffset) / step;
                        // 1 = floor, 2 = round, anything else = ceil
                        value = (float) ((quantizeMode != 1 ? quantizeMode != 2 ? Math.ceil(steps) : Math.floor(steps + 0.5f) : Math.floor(steps)) * step + stepOffset);
                    }
                    values.add(Float.valueOf(ChopOrder.sanitize(value)));
                }
                return ListUtils.toFloatArray(values);
            }
            case 18: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float dt = frame.deltaTime;
                float[] source = ChopOrder.channel(inputs, 0);
                float sample = source.length > 0 ? source[0] : 0.0f;
                float[] lastOutput = (float[]) state.get("o");
                float[] result;
                // With a zero or negative dt and an earlier output, the last output is repeated
                // and the ring buffer is left untouched, so paused frames neither write samples
                // nor move the index.
                if (dt <= 0.0f && lastOutput != null) {
                    result = Arrays.copyOf(lastOutput, lastOutput.length);
                    Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
                } else {
                    // ring buffer of the last 240 samples
                    if (state.get("buf") == null) {
                        // The buffer is filled with the first sample rather than zeros, so reads
                        // that reach back before any real write return that sample instead of 0.
                        // The write index is kept as a float in a one-element array.
                        float[] initial = new float[240];
                        for (int i = 0; i < 240; i++) {
                            initial[i] = sample;
                        }
                        state.put("buf", initial);
                        state.put("idx", new float[]{0.0f});
                    }
                    float[] buffer = (float[]) MathUtils.getValue(state, "buf");
                    float[] index = (float[]) MathUtils.getValue(state, "idx");
                    int position = (int) index[0];
                    // The current sample is written before the read, so a delay of 0 returns this
                    // frame's sample.
                    buffer[position] = sample;
                    // The delay in frames is round(delay / dt), with dt floored at 0.001 and the
                    // count clamped to [0, 239], so the read never reaches back more than 239
                    // frames. With delay 0.5 and dt 1/60 the count is 30, and at index 5 the read
                    // slot is (5 - 30 + 240) % 240 = 215. The count follows the current dt, so a
                    // changing frame rate changes how many frames back it reads.
                    float delayed = buffer[(position - Math.min(239,
                            Math.max(0,
                            Math.round(((Number) MathUtils.getValue(params, "delay")).floatValue() / Math.max(dt, 0.001f)))) + 240)
                            % 240];
                    // The index advances modulo 240 only on frames that write a sample.
                    index[0] = (position + 1) % 240;
                    result = new float[]{ChopOrder.sanitize(delayed)};
                    float[] outputCopy = Arrays.copyOf(result, 1);
                    Intrinsics.checkNotNullExpressionValue(outputCopy, "copyOf(...)");
                    // A copy of the output is stored so the paused branch above can repeat it.
                    state.put("o", outputCopy);
                }
                return result;
            }
            case 19: {
                Map<String, ? extends Object> params = (Map) p;
                Map<String, Object> state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float[] source = ChopOrder.channel(inputs, 0);
                float[] triggerInput = ChopOrder.channel(inputs, 1);
                // Channel 1 is the trigger; an empty trigger channel counts as 0.
                float trigger = triggerInput.length > 0 ? triggerInput[0] : 0.0f;
                float threshold = ((Number) MathUtils.getValue(params, "threshold")).floatValue();
                Object heldHolder = state.get("held");
                if (heldHolder == null) {
                    // The held values start as a copy of channel 0 at the first call, so there is
                    // output before any trigger.
                    heldHolder = Arrays.copyOf(source, source.length);
                    Intrinsics.checkNotNullExpressionValue(heldHolder, "copyOf(...)");
                    state.put("held", heldHolder);
                }
                float[] held = (float[]) heldHolder;
                Object previousHolder = state.get("pt");
                if (previousHolder == null) {
                    // The previous trigger starts at 0, so with a threshold of 0 or more, a
                    // trigger above it fires on the very first frame; for example, threshold 0.5
                    // with trigger 1.
                    previousHolder = new float[]{0.0f};
                    state.put("pt", previousHolder);
                }
                float[] previousTrigger = (float[]) previousHolder;
                // sample the input on a rising edge of the trigger
                if (trigger > threshold && previousTrigger[0] <= threshold) {
                    // A fresh copy is taken so later changes to the input array do not reach the
                    // held values.
                    held = Arrays.copyOf(source, source.length);
                    Intrinsics.checkNotNullExpressionValue(held, "copyOf(...)");
                }
                state.put("held", held);
                previousTrigger[0] = trigger;
                // Output length follows the held array, not the current channel, so it can differ
                // from channel 0's length until the next trigger. Each frame returns a new
                // sanitized array, leaving the stored hold untouched.
                int length = held.length;
                float[] result = new float[length];
                for (int i = 0; i < length; i++) {
                    result[i] = ChopOrder.sanitize(held[i]);
                }
                return result;
            }
            case 20: {
                Map<String, ? extends Object> params = (Map) p;
                Map<String, Object> state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float[] source = ChopOrder.channel(inputs, 0);
                float value = source.length > 0 ? source[0] : 0.0f;
                float threshold = ((Number) MathUtils.getValue(params, "threshold")).floatValue();
                // The count and the previous value are created together on the first call.
                // Previous is seeded with the current value, so the first frame is never counted.
                if (state.get("c") == null) {
                    state.put("c", new float[]{0.0f});
                    state.put("pv", new float[]{value});
                }
                float[] counter = (float[]) MathUtils.getValue(state, "c");
                float[] previous = (float[]) MathUtils.getValue(state, "pv");
                // Counts upward crossings only: with threshold 0.5, inputs 0.2, 0.7, 0.9, 0.3, 0.6
                // raise the count to 1 and then 2. Nothing in this branch resets it.
                if (value > threshold && previous[0] <= threshold) {
                    counter[0] = counter[0] + 1;
                }
                previous[0] = value;
                return new float[]{ChopOrder.sanitize(counter[0])};
            }
            case 21: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap<String, Object> state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float dt = frame.deltaTime;
                float[] source = ChopOrder.channel(inputs, 0);
                // A missing envelope or a change in channel length restarts from the current
                // input, so the first output equals the input.
                float[] envelope = (float[]) state.get("env");
                if (envelope == null || envelope.length != source.length) {
                    envelope = Arrays.copyOf(source, source.length);
                    Intrinsics.checkNotNullExpressionValue(envelope, "copyOf(...)");
                }
                double negativeDt = -(double) dt;
                // Each coefficient is 1 - exp(-dt / time), with time floored at 0.001. For dt 0.1
                // and attack 0.1 it is 1 - e^-1 ≈ 0.632, so a step from 0 to 1 yields 0.632 on the
                // first frame. A dt of 0 gives 0 and holds the envelope.
                float attack = (float) (1.0d - Math.exp(negativeDt / Math.max(((Number) MathUtils.getValue(params, "attack")).floatValue(), 0.001d)));
                float release = (float) (1.0d - Math.exp(negativeDt / Math.max(((Number) MathUtils.getValue(params, "release")).floatValue(), 0.001d)));
                int length = source.length;
                float[] result = new float[length];
                for (int i = 0; i < length; i++) {
                    float previous = envelope[i];
                    float value = source[i];
                    // Rising inputs move by the attack coefficient; falling or equal ones move by
                    // the release coefficient.
                    result[i] = ChopOrder.sanitize((value - previous) * (value > previous ? attack : release) + previous);
                }
                state.put("env", result);
                float[] resultCopy = Arrays.copyOf(result, length);
                Intrinsics.checkNotNullExpressionValue(resultCopy, "copyOf(...)");
                return resultCopy;
            }
            case 22: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float inMin = ((Number) MathUtils.getValue(params, "inMin")).floatValue();
                float outMin = ((Number) MathUtils.getValue(params, "outMin")).floatValue();
                float outMax = ((Number) MathUtils.getValue(params, "outMax")).floatValue();
                // Linear remap from [inMin, inMax] to [outMin, outMax], without clamping: with
                // input 0..10 and output 0..1, 5 maps to 0.5 and 15 to 1.5.
                float inRange = ((Number) MathUtils.getValue(params, "inMax")).floatValue() - inMin;
                // keep the input range away from zero to avoid dividing by it
                if (Math.abs(inRange) < 1.0E-6f) {
                    // A near-zero range keeps its sign, and an exact zero becomes +1e-6, so the
                    // division below always has a nonzero divisor.
                    inRange = inRange < 0.0f ? -1.0E-6f : 1.0E-6f;
                }
                float[] source = ChopOrder.channel(inputs, 0);
                ArrayList values = new ArrayList(source.length);
                for (float value : source) {
                    values.add(Float.valueOf(ChopOrder.sanitize((outMax - outMin) * ((value - inMin) / inRange) + outMin)));
                }
                return ListUtils.toFloatArray(values);
            }
            case 23: {
                Map<String, ? extends Object> params = (Map) p;
                Map<String, Object> state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float[] source = ChopOrder.channel(inputs, 0);
                float value = source.length > 0 ? source[0] : 0.0f;
                Object switchHolder = state.get("s");
                if (switchHolder == null) {
                    switchHolder = new float[]{0.0f};
                    state.put("s", switchHolder);
                }
                // The switch state starts at 0 and persists in a one-element array that is updated
                // in place.
                float[] switchState = (float[]) switchHolder;
                // "on" is tested first, and values between "off" and "on" keep the previous state.
                // With on 0.7 and off 0.3, inputs 0.5, 0.8, 0.5, 0.2 give 0, 1, 1, 0.
                if (value > ((Number) MathUtils.getValue(params, "on")).floatValue()) {
                    switchState[0] = 1.0f;
                } else if (value < ((Number) MathUtils.getValue(params, "off")).floatValue()) {
                    switchState[0] = 0.0f;
                }
                return new float[]{switchState[0]};
            }
            case 24: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "<unused var>");
                float time = frame.time;
                // step is the index of the current interval of length 1 / frequency. The value is
                // redrawn only when that index changes, so the output stays constant within each
                // interval, and a change of seed alone takes effect at the next step change.
                float step = (float) Math.floor(((Number) MathUtils.getValue(params, "frequency")).floatValue() * time);
                float[] lastStep = (float[]) state.get("step");
                if (lastStep == null || lastStep[0] != step) {
                    // hash the step index and seed into a pseudo-random value in [0, 1)
                    double hashInput = Math.round(((Number) MathUtils.getValue(params, "seed")).floatValue()) * 13.1 + step + 0.5;
                    state.put("step", new float[]{step});
                    // The seed is rounded before it is mixed in, so the same rounded seed and step
                    // always give the same value, and replays at the same times repeat.
                    double hash = Math.sin(hashInput) * 43758.5453d;
                    state.put("v", new float[]{ChopOrder.sanitize((float) (hash - Math.floor(hash)))});
                }
                float random = ((float[]) MathUtils.getValue(state, "v"))[0];
                float rangeMin = ((Number) MathUtils.getValue(params, "rangemin")).floatValue();
                float rangeMax = ((Number) MathUtils.getValue(params, "rangemax")).floatValue();
                float value = m_2.a(rangeMax, rangeMin, random, rangeMin);
                if (((Number) MathUtils.getValue(params, "type")).floatValue() >= 0.5f) {
                    // Integer mode picks a whole number in [ceil(min), floor(max)] from the stored
                    // random value: for range 1.2 to 4.8, low is 2 and high is 4, and random 0.5
                    // gives floor(3 × 0.5) + 2 = 3. Because random stays below 1, the pick never
                    // exceeds high. When no whole number lies in the range, as with 1.2 to 1.8,
                    // the continuous value is rounded instead.
                    double low = Math.ceil(Math.min(rangeMin, rangeMax));
                    double high = Math.floor(Math.max(rangeMin, rangeMax));
                    value = high < low ? (float) Math.round(value)
                            : (float) (Math.floor((high - low + 1.0d) * random) + low);
                }
                return new float[]{ChopOrder.sanitize(value)};
            }
            case 25: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float[] first = ChopOrder.channel(inputs, 0);
                float[] second = ChopOrder.channel(inputs, 1);
                // Linear crossfade (1 - t) × channel 0 + t × channel 1 with zero padding. t is not
                // clamped, so values outside [0, 1] extrapolate; t 0.25 between 4 and 8 gives 5.
                float t = ((Number) MathUtils.getValue(params, "t")).floatValue();
                int size = Math.max(first.length, second.length);
                float[] result = new float[size];
                for (int i = 0; i < size; i++) {
                    float from = i < first.length ? first[i] : 0.0f;
                    result[i] = ChopOrder.sanitize((i < second.length ? second[i] : 0.0f) * t + (1.0f - t) * from);
                }
                return result;
            }
            case 26: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "<unused var>");
                float value = ((Number) MathUtils.getValue(params, "value")).floatValue();
                // Constant output from "value", rounded to the nearest whole number when "type" is
                // 0.5 or more; inputs are ignored.
                return new float[]{((Number) MathUtils.getValue(params, "type")).floatValue() >= 0.5f ? Math.round(value) : value};
            }
            case 27: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "<unused var>");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // Limits each element of the first input, reading min, max and ltype again for
                // every element.
                float[] source = EffectCatalog2.firstFloats(inputs);
                ArrayList values = new ArrayList(source.length);
                for (float value : source) {
                    float min = ((Number) MathUtils.getValue(params, "min")).floatValue();
                    float max = ((Number) MathUtils.getValue(params, "max")).floatValue();
                    // ltype is rounded before the comparison, so 1.6 also selects wrapping.
                    if (Math.round(((Number) MathUtils.getValue(params, "ltype")).floatValue()) == 2) {
                        // wrap into the range instead of clamping
                        float low = Math.min(min, max);
                        // Wrapping with min 0 and max 1 turns 1.25 into 0.25, and -0.25 into
                        // (-0.25 + 1) % 1 = 0.75. A zero span leaves values unchanged, and min and
                        // max may be given in either order here.
                        float span = Math.max(min, max) - low;
                        value = span <= 0.0f ? value : ((((value - low) % span) + span) % span) + low;
                    } else {
                        // Clamping uses min and max as given: if min exceeds max, every value
                        // becomes max; for example, min 5 and max 1 always give 1.
                        value = Math.min(max, Math.max(min, value));
                    }
                    values.add(Float.valueOf(value));
                }
                return ListUtils.toFloatArray(values);
            }
            case 28: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "p");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                float[] source = EffectCatalog2.firstFloats(inputs);
                // The first call seeds the stored value with the input, so the lag starts where
                // the input is instead of ramping up from 0.
                Object previousHolder = state.get("v");
                if (previousHolder == null) {
                    previousHolder = Arrays.copyOf(source, source.length);
                    Intrinsics.checkNotNullExpressionValue(previousHolder, "copyOf(...)");
                    state.put("v", previousHolder);
                }
                float[] previous = (float[]) previousHolder;
                // blend is 1 - exp(-dt / lag), with lag floored at 0.001; dt 0.1 and lag 0.1 give
                // about 0.632, and a dt of 0 gives 0.
                float blend = (float) (1.0d - Math.exp(-(double) frame.deltaTime / Math.max(((Number) MathUtils.getValue(params, "lag")).floatValue(), 0.001d)));
                int length = source.length;
                float[] result = new float[length];
                for (int i = 0; i < length; i++) {
                    // Elements beyond the stored array's length use the current input as their
                    // previous value.
                    float last = i < previous.length ? previous[i] : source[i];
                    result[i] = m_2.a(source[i], last, blend, last);
                }
                // The result becomes the stored value for the next frame, and the caller gets a
                // separate copy.
                state.put("v", result);
                float[] resultCopy = Arrays.copyOf(result, length);
                Intrinsics.checkNotNullExpressionValue(resultCopy, "copyOf(...)");
                return resultCopy;
            }
            default: {
                Map<String, ? extends Object> params = (Map) p;
                HashMap state = (HashMap) st;
                List<? extends float[]> inputs = (List<? extends float[]>) ins;
                FrameContext frame = (FrameContext) ctx;
                Intrinsics.checkNotNullParameter(params, "<unused var>");
                Intrinsics.checkNotNullParameter(state, "st");
                Intrinsics.checkNotNullParameter(inputs, "ins");
                // State uses "p" for the baseline input and "o" for the last output; both are
                // stored as copies.
                float[] source = EffectCatalog2.firstFloats(inputs);
                float[] lastOutput = (float[]) state.get("o");
                float dt = frame.deltaTime;
                float[] result;
                // With a zero or negative dt and an earlier output, the previous rate is repeated
                // and the stored baseline is not updated.
                if (dt <= 0.0f && lastOutput != null) {
                    result = Arrays.copyOf(lastOutput, lastOutput.length);
                    Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
                } else {
                    Object previousHolder = state.get("p");
                    if (previousHolder == null) {
                        // On the first call the baseline equals the input, so the first output is
                        // all zeros.
                        previousHolder = Arrays.copyOf(source, source.length);
                        Intrinsics.checkNotNullExpressionValue(previousHolder, "copyOf(...)");
                        state.put("p", previousHolder);
                    }
                    float[] previous = (float[]) previousHolder;
                    int length = source.length;
                    result = new float[length];
                    // change per second since the previous frame
                    for (int i = 0; i < length; i++) {
                        // Elements beyond the baseline's length use the current value and so give
                        // 0. dt is floored at 0.001 for the division. Example: previous 1, current
                        // 1.5 and dt 0.05 give (1.5 - 1) / 0.05 = 10.
                        float last = i < previous.length ? previous[i] : source[i];
                        result[i] = (source[i] - last) / Math.max(dt, 0.001f);
                    }
                    // The baseline is stored as a copy, so later changes to the input array do not
                    // shift it.
                    float[] sourceCopy = Arrays.copyOf(source, source.length);
                    Intrinsics.checkNotNullExpressionValue(sourceCopy, "copyOf(...)");
                    state.put("p", sourceCopy);
                    float[] resultCopy = Arrays.copyOf(result, length);
                    Intrinsics.checkNotNullExpressionValue(resultCopy, "copyOf(...)");
                    state.put("o", resultCopy);
                }
                return result;
            }
        }
    }
}
