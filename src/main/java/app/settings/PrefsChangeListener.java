/*
 * Sends a changed developer-screen control value into preferences and into Vision, chosen by mode.
 * Modes 0 and 1 store the two follow shares as floats, mode 2 toggles fast cores, mode 3 selects
 * CPU models and any other mode sets benchmark. The incoming value is cast differently for each
 * mode, so passing the wrong boxed type for a mode throws ClassCastException.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.functions.ValueCallback2;
import app.ui.Vision;

public final class PrefsChangeListener implements ValueCallback2 {
    public final int mode;
    public final DeveloperScreen target;

    public PrefsChangeListener(DeveloperScreen developerScreen, int i) {
        this.mode = i;
        this.target = developerScreen;
    }

    @Override // app.functions.ValueCallback2
    public final Object accept(Object obj) {
        switch (this.mode) {
            case 0:
                DeveloperScreen developerScreen = this.target;
                float floatValue = ((Float) obj).floatValue();
                Vision vision = Vision.INSTANCE;
                SharedPreferences sharedPreferences = developerScreen.prefs;
                // Each share is both saved and written live: followShare feeds Vision.highCarry
                // and followMaskShare feeds Vision.lowCarry. The change takes effect at once and
                // persists in preferences.
                sharedPreferences.edit().putFloat("followShare", floatValue).apply();
                Vision.highCarry.value = floatValue;
                return kotlin.Unit.INSTANCE;
            case 1:
                DeveloperScreen developerScreen2 = this.target;
                float floatValue2 = ((Float) obj).floatValue();
                Vision vision2 = Vision.INSTANCE;
                SharedPreferences sharedPreferences2 = developerScreen2.prefs;
                sharedPreferences2.edit().putFloat("followMaskShare", floatValue2).apply();
                Vision.lowCarry.value = floatValue2;
                return kotlin.Unit.INSTANCE;
            case 2:
                DeveloperScreen developerScreen3 = this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SharedPreferences sharedPreferences3 = developerScreen3.prefs;
                // visionFastCoresGen is stored as 1 together with the flag, the same way smoothGen
                // is written for the smoothing mode.
                sharedPreferences3.edit().putBoolean("visionFastCores", booleanValue).putInt("visionFastCoresGen", 1).apply();
                Vision vision3 = Vision.INSTANCE;
                Vision.fastCoresEnabled = booleanValue;
                return kotlin.Unit.INSTANCE;
            case 3:
                DeveloperScreen developerScreen4 = this.target;
                int intValue = ((Integer) obj).intValue();
                Vision vision4 = Vision.INSTANCE;
                Context context = developerScreen4.getContext();
                // Only the value 1 counts as CPU, so 0, 2 or any other integer stores false. The
                // value goes to a separate named preferences file on the application context, not
                // to developerScreen.prefs. After that, needsReset is set and refreshVideoStatus
                // is called.
                boolean z = intValue == 1;
                context.getApplicationContext().getSharedPreferences("qualaza", 0).edit().putBoolean("vision_models_cpu", z).apply();
                Vision.needsReset.set(true);
                developerScreen4.refreshVideoStatus();
                return kotlin.Unit.INSTANCE;
            default:
                View value = this.target;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                Vision vision5 = Vision.INSTANCE;
                Context context2 = value.getContext();
                app.trace.Benchmarks.setBenchmark(context2, booleanValue2, true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
