/*
 * Applies one camera setting chosen by kind. It writes the new value to preferences, then pushes
 * it into the live renderer or torch where that setting has a live effect. The value must have the
 * type the kind expects, or the cast throws: Boolean for 0, 1 and 3, Integer for 2, and
 * AspectRatio otherwise. d always returns kotlin.Unit.INSTANCE.
 */
package app.overlay;

import app.capture3.AspectRatio;
import kotlin.jvm.functions.Function1;

public final class SettingsChangeListener implements Function1 {
    public final int kind;
    public final CountdownOverlay owner;

    public SettingsChangeListener(CountdownOverlay countdownOverlay, int kind) {
        this.kind = kind;
        this.owner = countdownOverlay;
    }

    @Override
    public final Object invoke(Object value) {
        CountdownOverlay owner = this.owner;
        switch (this.kind) {
            case 0:
                boolean fit = ((Boolean) value).booleanValue();
                owner.preferences().edit().putBoolean("camFileFit", fit).apply();
                owner.activity.getRenderer().fitFile = fit;
                owner.activity.getRenderer().refresh();
                break;
            case 1:
                boolean turn = ((Boolean) value).booleanValue();
                owner.preferences().edit().putBoolean("camFileTurn", turn).apply();
                // True stores rotation 3 and false stores 0, while the preference keeps only the
                // boolean.
                owner.activity.getRenderer().fileTurn = turn ? 3 : 0;
                owner.activity.getRenderer().refresh();
                break;
            case 2:
                int timerSeconds = ((Integer) value).intValue();
                owner.preferences().edit().putInt("camTimer", timerSeconds).apply();
                // The timer value is only stored; nothing live changes here.
                break;
            case 3:
                boolean enabled = ((Boolean) value).booleanValue();
                owner.preferences().edit().putBoolean("torch", enabled).apply();
                CameraScreen.updateTorch(owner.activity);
                break;
            default:
                AspectRatio ratio = (AspectRatio) value;
                owner.preferences().edit().putString("camRatio", ratio.label).apply();
                // The ratio is stored by its label, but the renderer gets ratio.ratio, and unlike
                // fit and turn no refresh is called.
                owner.activity.getRenderer().filePreset = ratio.ratio;
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
