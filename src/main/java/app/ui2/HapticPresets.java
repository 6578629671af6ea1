/*
 * Holds a fixed table of 24 vibration presets and decides which of them the current device can
 * play. Callers pass a preset id and a RenderOptions to resolveEffectId, which looks the id up
 * with findById and then checks it with isSupported. The only shared state is the presets list,
 * which the static initializer builds once when the class loads and nothing here changes
 * afterwards.
 */
package app.ui2;

import java.util.Iterator;
import java.util.List;

/**
 * Every member is static, so callers use the class directly.
 */
public abstract class HapticPresets {

    /**
     * Entries sit in ascending id order from 1 to 24 and each id appears once, so an id search
     * finds at most one match.
     */
    public static final List presets;

    static {
        // Presets 1 to 6 pass an l0 result and a null effect name, presets 7 to 11 pass a duration
        // from 20 to 50, and presets 12 to 24 pass the same string twice. The name CLICK appears
        // under both EFFECT (12) and PRIMITIVE (20), so the same name can pass or fail depending
        // on which kind is being checked.
        presets = b6.j_2.R(new WaveSpec[]{
                new WaveSpec(1, WaveKind.ENVELOPE, "Мягкий удар", null, b6.j_2.l0(new kotlin.Pair[]{new kotlin.Pair(12L, 90), new kotlin.Pair(12L, 170), new kotlin.Pair(16L, 170), new kotlin.Pair(12L, 110), new kotlin.Pair(12L, 50)}), 0L, 104),
                new WaveSpec(2, WaveKind.ENVELOPE, "Глубокий", null, b6.j_2.l0(new kotlin.Pair[]{new kotlin.Pair(14L, 70), new kotlin.Pair(14L, 140), new kotlin.Pair(24L, 140), new kotlin.Pair(14L, 90), new kotlin.Pair(14L, 40)}), 0L, 104),
                new WaveSpec(3, WaveKind.ENVELOPE, "Бас", null, b6.j_2.l0(new kotlin.Pair[]{new kotlin.Pair(16L, 60), new kotlin.Pair(16L, 115), new kotlin.Pair(32L, 115), new kotlin.Pair(16L, 70), new kotlin.Pair(16L, 30)}), 0L, 104),
                new WaveSpec(4, WaveKind.ENVELOPE, "Очень глубокий", null, b6.j_2.l0(new kotlin.Pair[]{new kotlin.Pair(20L, 50), new kotlin.Pair(20L, 95), new kotlin.Pair(40L, 95), new kotlin.Pair(20L, 60), new kotlin.Pair(20L, 25)}), 0L, 104),
                new WaveSpec(5, WaveKind.ENVELOPE, "Короткий мягкий", null, b6.j_2.l0(new kotlin.Pair[]{new kotlin.Pair(10L, 100), new kotlin.Pair(10L, 150), new kotlin.Pair(12L, 150), new kotlin.Pair(8L, 90), new kotlin.Pair(8L, 40)}), 0L, 104),
                new WaveSpec(6, WaveKind.ENVELOPE, "Двойной глубокий", null, b6.l_2.V0(b6.j_2.l0(new kotlin.Pair[]{new kotlin.Pair(14L, 50), new kotlin.Pair(14L, 100), new kotlin.Pair(24L, 100), new kotlin.Pair(14L, 64), new kotlin.Pair(14L, 29)}), b6.l_2.V0(kotlin.collections.CollectionsKt.listOf(new kotlin.Pair(70L, 0)), b6.j_2.l0(new kotlin.Pair[]{new kotlin.Pair(14L, 70), new kotlin.Pair(14L, 140), new kotlin.Pair(24L, 140), new kotlin.Pair(14L, 90), new kotlin.Pair(14L, 40)}))), 0L, 104),
                new WaveSpec(7, WaveKind.PULSE, "Импульс 20 мс", null, null, 20L, 88),
                new WaveSpec(8, WaveKind.PULSE, "Импульс 30 мс", null, null, 30L, 88),
                new WaveSpec(9, WaveKind.PULSE, "Импульс 40 мс", null, null, 40L, 88),
                new WaveSpec(10, WaveKind.PULSE, "Импульс 50 мс", null, null, 50L, 88),
                new WaveSpec(11, WaveKind.PULSE, "Импульс 50 мс, полная сила", null, null, 50L, 24),
                new WaveSpec(12, WaveKind.EFFECT, "CLICK", "CLICK", null, 0L, 112),
                new WaveSpec(13, WaveKind.EFFECT, "HEAVY_CLICK", "HEAVY_CLICK", null, 0L, 112),
                new WaveSpec(14, WaveKind.EFFECT, "TICK", "TICK", null, 0L, 112),
                new WaveSpec(15, WaveKind.EFFECT, "DOUBLE_CLICK", "DOUBLE_CLICK", null, 0L, 112),
                new WaveSpec(16, WaveKind.PRIMITIVE, "THUD", "THUD", null, 0L, 112),
                new WaveSpec(17, WaveKind.PRIMITIVE, "LOW_TICK", "LOW_TICK", null, 0L, 112),
                new WaveSpec(18, WaveKind.PRIMITIVE, "QUICK_FALL", "QUICK_FALL", null, 0L, 112),
                new WaveSpec(19, WaveKind.PRIMITIVE, "SLOW_RISE", "SLOW_RISE", null, 0L, 112),
                new WaveSpec(20, WaveKind.PRIMITIVE, "CLICK", "CLICK", null, 0L, 112),
                new WaveSpec(21, WaveKind.WINDOW, "LONG_PRESS", "LONG_PRESS", null, 0L, 112),
                new WaveSpec(22, WaveKind.WINDOW, "KEYBOARD_TAP", "KEYBOARD_TAP", null, 0L, 112),
                new WaveSpec(23, WaveKind.WINDOW, "VIRTUAL_KEY", "VIRTUAL_KEY", null, 0L, 112),
                new WaveSpec(24, WaveKind.WINDOW, "CONTEXT_CLICK", "CONTEXT_CLICK", null, 0L, 112)
        });
    }

    /**
     * Returns whether the device described by c can play spec, judged by the position of spec.kind
     * in its enum.
     */
    public static boolean isSupported(WaveSpec spec, RenderOptions c) {
        String effectName = spec.label;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
        int sdkInt = c.count;
        boolean enabled = c.enabled;
        // Each kind of preset needs its own set of device capabilities.
        switch (spec.kind.ordinal()) {
            case 0:
                // Position 0 needs enabled, amplitudeControl and a count of at least 26.
                return enabled && c.amplitudeControl && sdkInt >= 26;
            case 1:
                return enabled;
            case 2:
                // Position 2 rejects only an effect whose map entry kotlin.jvm.internal.Intrinsics.areEqual matches to FALSE,
                // while position 3 below passes only on a match to TRUE.
                return enabled && sdkInt >= 29 && !kotlin.jvm.internal.Intrinsics.areEqual(c.effectSupport.get(effectName), Boolean.FALSE);
            case 3:
                return enabled && sdkInt >= 31 && kotlin.jvm.internal.Intrinsics.areEqual(c.primitiveSupport.get(effectName), Boolean.TRUE);
            case 4:
                // Position 4 returns true even when enabled is false.
                return true;
            default:
                // Any kind at position 5 or above ends here with an exception.
                throw new a6.b_2();
        }
    }

    /**
     * Scans the list in order and returns the first preset whose id matches, or null when none
     * does (for example id 0 or 25).
     */
    public static WaveSpec findById(int id) {
        Iterator it = presets.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (((WaveSpec) item).index == id) {
                return (WaveSpec) item;
            }
        }
        return null;
    }

    // Falls back to preset 8 when the preset is unknown or not supported.
    public static int resolveEffectId(int id, RenderOptions c) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
        WaveSpec specFindById = findById(id);
        // For example, id 99 finds no preset and yields 8, and a supported id comes back
        // unchanged. Preset 8 itself is never passed to isSupported.
        return (specFindById == null || !isSupported(specFindById, c)) ? 8 : specFindById.index;
    }
}
