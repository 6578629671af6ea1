/*
 * Evaluates one kind of signal node per instance, chosen by the integer given at construction. For
 * kinds 0 to 9, invoke takes the node's parameters, a state map owned by the node, the list of input
 * float arrays and a FrameContext carrying time, step deltaTime, level and bands, and returns a float
 * array. Only the spring kind keeps values between calls, in that state map; the others depend
 * only on inputs, parameters and time. Any other kind reuses the same four-argument entry point to
 * log a frame buffer description instead.
 */
package effects;

import android.util.Log;

import b6.x_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.main.MiscUtilsKt;
import app.ui.FrameContext;
import kotlin.jvm.functions.Function4;

public final class NodeEvaluator implements Function4 {
    /**
     * Chooses the branch invoke takes: 0 to 9 are the signal kinds, and any other value falls to the
     * frame buffer logging branch.
     */
    public final int kind;

    public NodeEvaluator(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object serializable, Object obj2, Object obj3) {
        float[] fArr;
        switch (this.kind) {
            case 0:
                // damped spring following the first input value
                Map map = (Map) obj;
                Map map2 = (HashMap) serializable;
                List list = (List) obj2;
                FrameContext ctx = (FrameContext) obj3;
                float f = ctx.deltaTime;
                float[] flattenFloats = EffectCatalog2.firstFloats(list);
                // An empty input gives a target of 0.
                float f2 = flattenFloats.length > 0 ? flattenFloats[0] : 0.0f;
                // The state array holds position then velocity under "pv"; on the first call it is
                // seeded at the current target with zero velocity, so the output starts at the
                // input instead of sliding in from zero.
                Object obj4 = map2.get("pv");
                if (obj4 == null) {
                    obj4 = new float[]{f2, 0.0f};
                    map2.put("pv", obj4);
                }
                float[] fArr2 = (float[]) obj4;
                float f3 = fArr2[0];
                // Velocity is pushed toward the target by tension times the gap times dt, then
                // scaled by 1 minus damping times dt, clamped at zero so a large damping or dt
                // stops motion instead of reversing it. Example: tension 10, damping 2, dt 0.1,
                // position 0, velocity 0, target 1 gives velocity 1 times 0.8 = 0.8 and new
                // position 0.08.
                float floatValue = (((((Number) x_2.G0(map, "tension")).floatValue() * (f2 - f3)) * f) + fArr2[1]) * Math.max(0.0f, 1.0f - (((Number) x_2.G0(map, "damping")).floatValue() * f));
                float f4 = (f * floatValue) + f3;
                // The stored array is updated in place, which is what carries the spring to the
                // next call; the output is a separate one-element array.
                fArr2[0] = f4;
                fArr2[1] = floatValue;
                return new float[]{f4};
            case 1:
                Map map3 = (Map) obj;
                HashMap hashMap = (HashMap) serializable;
                Iterable iterable = (List) obj2;
                FrameContext ctx2 = (FrameContext) obj3;
                ArrayList arrayList = new ArrayList();
                // Concatenates every input array in list order, so inputs [1,2] and [3] give 1, 2,
                // 3; with no values at all the result is the single value 0.
                for (float[] fArr3 : (Iterable<float[]>) iterable) {
                    for (float f5 : fArr3) {
                        arrayList.add(Float.valueOf(f5));
                    }
                }
                return arrayList.isEmpty() ? new float[]{0.0f} : b6.l_2.e1(arrayList);
            case 2:
                Map map4 = (Map) obj;
                HashMap hashMap2 = (HashMap) serializable;
                List list2 = (List) obj2;
                FrameContext ctx3 = (FrameContext) obj3;
                fArr = EffectCatalog2.firstFloats(list2);
                // Copying gives a fresh array that does not share storage with the flatten result.
                fArr = Arrays.copyOf(fArr, fArr.length);
                return fArr;
            case 3:
                Map map5 = (Map) obj;
                HashMap hashMap3 = (HashMap) serializable;
                List list3 = (List) obj2;
                FrameContext ctx4 = (FrameContext) obj3;
                // Same pass-through as kind 2.
                fArr = EffectCatalog2.firstFloats(list3);
                fArr = Arrays.copyOf(fArr, fArr.length);
                return fArr;
            case 4:
                Map map6 = (Map) obj;
                HashMap hashMap4 = (HashMap) serializable;
                List list4 = (List) obj2;
                FrameContext ctx5 = (FrameContext) obj3;
                int size = list4.size();
                // No inputs means nothing to select, and returning here keeps the size-based
                // modulo and clamp below from running with size 0.
                if (size == 0) {
                    fArr = new float[]{0.0f};
                    return fArr;
                }
                int roundToInt = Math.round(((Number) x_2.G0(map6, "index")).floatValue());
                int roundToInt2 = Math.round(((Number) x_2.G0(map6, "extend")).floatValue());
                // extend: 1 wraps around, 2 mirrors back and forth, anything else clamps
                int coerceInInt = roundToInt2 != 1 ? roundToInt2 != 2 ? c0.d_2.y(roundToInt, 0, size - 1) : size == 1 ? 0 : ((roundToInt % ((size * 2) - 2)) + ((size * 2) - 2)) % ((size * 2) - 2) >= size ? ((size * 2) - 2) - (((roundToInt % ((size * 2) - 2)) + ((size * 2) - 2)) % ((size * 2) - 2)) : ((roundToInt % ((size * 2) - 2)) + ((size * 2) - 2)) % ((size * 2) - 2) : (roundToInt % size + size) % size;
                fArr = (float[]) list4.get(coerceInInt);
                // The chosen input is copied so the caller gets its own array.
                fArr = Arrays.copyOf(fArr, fArr.length);
                return fArr;
            case 5:
                Map map7 = (Map) obj;
                HashMap hashMap5 = (HashMap) serializable;
                List list5 = (List) obj2;
                FrameContext ctx6 = (FrameContext) obj3;
                // Phase is counted in cycles: t times rate, plus the phase parameter on the next
                // line.
                float f6 = ctx6.time * ((Number) x_2.G0(map7, "rate")).floatValue();
                float floatValue2 = ((Number) x_2.G0(map7, "phase")).floatValue() + f6;
                int roundToInt3 = Math.round(((Number) x_2.G0(map7, "shape")).floatValue());
                // Fractional part of the phase kept in 0 to 1 even for a negative phase: -0.25
                // gives 0.75.
                float f7 = ((floatValue2 % 1.0f) + 1.0f) % 1.0f;
                double d = floatValue2 * 2.0d * 3.141592653589793d;
                // Shape codes: 1 triangle from -1 at cycle start to 1 at mid-cycle, 2 square at 1
                // for the first half and -1 after, 3 rising saw from 0 to 1, 4 cosine, 5 tangent
                // clamped to -1..1, 6 absolute sine, 7 floored sine (-1 on the negative half, 0
                // otherwise except exactly at the peak), 8 square root of the positive half of the
                // sine, anything else plain sine. Example: rate 0.5, t 3, phase 0 gives 1.5
                // cycles, fraction 0.5, so the triangle is 1.
                float f8 = roundToInt3 != 1 ? roundToInt3 != 2 ? roundToInt3 != 3 ? roundToInt3 != 4 ? roundToInt3 != 5 ? roundToInt3 != 6 ? roundToInt3 != 7 ? roundToInt3 != 8 ? (float) Math.sin(d) : (float) Math.sqrt(Math.max(0.0d, Math.sin(d))) : (float) Math.floor(Math.sin(d)) : Math.abs((float) Math.sin(d)) : (float) Math.max(-1.0d, Math.min(1.0d, Math.tan(d))) : (float) Math.cos(d) : f7 : f7 < 0.5f ? 1.0f : -1.0f : 1.0f - (Math.abs(f7 - 0.5f) * 4.0f);
                // The waveform is scaled by amp and shifted by offset.
                return new float[]{(((Number) x_2.G0(map7, "offset")).floatValue() + (((Number) x_2.G0(map7, "amp")).floatValue() * f8))};
            case 6:
                Map map8 = (Map) obj;
                HashMap hashMap6 = (HashMap) serializable;
                List list6 = (List) obj2;
                FrameContext ctx7 = (FrameContext) obj3;
                float floatValue3 = ((Number) x_2.G0(map8, "offset")).floatValue();
                float floatValue4 = ((Number) x_2.G0(map8, "amp")).floatValue();
                LinkedHashMap registry = EffectCatalog2.effectsById;
                // The seed moves the sample point along the noise axis by seed times 13.1, so
                // different seeds read different stretches of the same noise.
                float f9 = (ctx7.time * ((Number) x_2.G0(map8, "rate")).floatValue()) + (((Number) x_2.G0(map8, "seed")).floatValue() * 13.1f);
                // value noise: smoothstep blend between hashed values at neighbouring integers
                float floor = (float) Math.floor(f9);
                float f10 = f9 - floor;
                // Smoothstep 3f² - 2f³ has zero slope at each integer, so the curve has no kinks
                // where cells meet; f 0.5 gives 0.5, an equal mix.
                float smooth = (3.0f - (f10 * 2.0f)) * (f10 * f10);
                // Each integer cell gets a value in 0 to 1 from the fractional part of a scaled
                // sine of that integer, so the same cell always yields the same value.
                float hash0 = (float) (Math.sin(floor) * 43758.5453d);
                float weighted0 = (1.0f - smooth) * (hash0 - (float) Math.floor(hash0));
                float hash1 = (float) (Math.sin(floor + 1.0f) * 43758.5453d);
                // The blend, in 0 to 1, is mapped to -1 to 1 by times 2 minus 1, then scaled by
                // amp and shifted by offset.
                return new float[]{((((hash1 - (float) Math.floor(hash1)) * smooth + weighted0) * 2.0f - 1.0f) * floatValue4) + floatValue3};
            case 7:
                Map map9 = (Map) obj;
                HashMap hashMap7 = (HashMap) serializable;
                List list7 = (List) obj2;
                FrameContext ctx8 = (FrameContext) obj3;
                int roundToInt4 = Math.round(((Number) x_2.G0(map9, "band")).floatValue());
                // Band numbers are 1-based: 0 or below reads the master level, band k reads
                // bands[k-1], and a band past the array end gives 0, for example band 3 when there
                // are two bands.
                float f11 = roundToInt4 > 0 ? (roundToInt4 - 1 < 0 || roundToInt4 - 1 >= ctx8.bands.length) ? 0.0f : ctx8.bands[roundToInt4 - 1] : ctx8.level;
                return new float[]{((((Number) x_2.G0(map9, "gain")).floatValue() * f11) + ((Number) x_2.G0(map9, "offset")).floatValue())};
            case 8:
                Map map10 = (Map) obj;
                HashMap hashMap8 = (HashMap) serializable;
                List list8 = (List) obj2;
                FrameContext ctx9 = (FrameContext) obj3;
                float[] flattenFloats2 = EffectCatalog2.firstFloats(list8);
                ArrayList arrayList2 = new ArrayList(flattenFloats2.length);
                for (float f12 : flattenFloats2) {
                    // Applies mult times value plus add to each flattened value; the parameters
                    // are looked up again for every element.
                    arrayList2.add(Float.valueOf((((Number) x_2.G0(map10, "mult")).floatValue() * f12) + ((Number) x_2.G0(map10, "add")).floatValue()));
                }
                return b6.l_2.e1(arrayList2);
            case 9:
                Map map11 = (Map) obj;
                HashMap hashMap9 = (HashMap) serializable;
                List list9 = (List) obj2;
                FrameContext ctx10 = (FrameContext) obj3;
                float[] flattenFloats3 = EffectCatalog2.firstFloats(list9);
                ArrayList arrayList3 = new ArrayList(flattenFloats3.length);
                for (float f13 : flattenFloats3) {
                    // Strict comparison: a value equal to the threshold yields 0.
                    arrayList3.add(Float.valueOf(f13 > ((Number) x_2.G0(map11, "threshold")).floatValue() ? 1.0f : 0.0f));
                }
                return b6.l_2.e1(arrayList3);
            default:
                // This branch reads the four arguments as a name and three integers, and writes
                // one info line under the QualaZa tag: "vision frame buffer", the name, the first
                // two integers passed through MiscUtilsKt.appendMixed with "x", then the third
                // integer followed by " B)".
                String str = (String) obj;
                int intValue = ((Integer) serializable).intValue();
                int intValue2 = ((Integer) obj2).intValue();
                int intValue3 = ((Integer) obj3).intValue();
                StringBuilder builder = new StringBuilder("vision frame buffer ");
                builder.append(str);
                builder.append(" ");
                MiscUtilsKt.appendMixed(builder, intValue, "x", intValue2, " (");
                Log.i("QualaZa", builder.append(intValue3).append(" B)").toString());
                return kotlin.Unit.INSTANCE;
        }
    }
}
