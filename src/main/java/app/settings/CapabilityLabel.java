/*
 * Labels one vibration effect name for the probe's capability rows: the name followed by whether
 * the motor supports it (yes, no or unknown). Mode 0 looks the name up among the system effects,
 * any other mode among the primitives.
 */
package app.settings;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class CapabilityLabel implements Function1 {
    public final VibrationTestScreen screen;
    public final int mode;

    public CapabilityLabel(VibrationTestScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object name) {
        Map support = mode == 0 ? screen.state.effectSupport : screen.state.primitiveSupport;
        Object supported = support != null ? support.get(name) : null;
        return name + " " + screen.yesNo(supported instanceof Boolean ? (Boolean) supported : null);
    }
}
