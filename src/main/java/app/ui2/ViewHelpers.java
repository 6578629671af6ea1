/*
 * Thin static wrappers over platform calls: they build a camera output configuration and a
 * one-shot vibration waveform, and they turn off autofill or the default focus highlight on a
 * view.
 */
package app.ui2;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.VibrationEffect;
import android.util.Size;
import android.widget.EditText;

public abstract class ViewHelpers {
    public static OutputConfiguration newOutputConfiguration(Size size, Class klass) {
        return new OutputConfiguration(size, klass);
    }

    public static VibrationEffect createWaveform(long[] timings, int[] amplitudes) {
        // A repeat index of −1 plays the waveform once.
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }

    public static void disableAutofill(EditText view) {
        view.setImportantForAutofill(2);
    }

    public static void disableDefaultFocusHighlight(ScrollFormPage view) {
        view.setDefaultFocusHighlightEnabled(false);
    }
}
