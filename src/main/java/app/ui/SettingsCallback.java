/*
 * Saves each camera-setting change from the CountdownOverlay sheet to its preferences and then
 * applies it to the MainActivity renderer where one is involved. apply updates the in-memory
 * preferences before returning, so code that reads them right after sees the new value. The
 * owner's activity must be a MainActivity or the cast throws.
 */
package app.ui;

import android.content.SharedPreferences;

import com.qualaza.app.MainActivity;

import app.text.CountdownOverlay;

/**
 * mode picks the setting: 0 file fit, 1 file turn, 2 timer, 3 torch, any other value aspect ratio.
 */
public final class SettingsCallback implements g3.l_2 {
    public final int mode;
    public final CountdownOverlay owner;

    public SettingsCallback(CountdownOverlay countdownOverlay, int i) {
        this.mode = i;
        this.owner = countdownOverlay;
    }

    /**
     * The argument type depends on mode: Boolean for 0, 1 and 3, Integer for 2, AspectRatio
     * otherwise. A mismatch throws ClassCastException.
     */
    @Override // g3.l_2
    public final Object g(Object obj) {
        switch (mode) {
            // The default label comes first, but Java matches case labels by value, so it still
            // handles only modes other than 0–3.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "ratio");
                CountdownOverlay countdownOverlay = owner;
                SharedPreferences.Editor editorEdit = countdownOverlay.getPreferences().edit();
                AspectRatio aspectRatio = (AspectRatio) obj;
                // The label is what gets saved, while the renderer takes the numeric ratio. No
                // refresh is called on this path.
                editorEdit.putString("camRatio", aspectRatio.label).apply();
                ((MainActivity) countdownOverlay.activity).getRenderer().aspect = aspectRatio.ratio;
                break;
            // true stores rotation 3 and false stores 0, followed by a renderer refresh so the
            // change shows.
            case 1:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();

                CountdownOverlay countdownOverlay2 = owner;
                countdownOverlay2.getPreferences().edit().putBoolean("camFileTurn", zBooleanValue).apply();
                ((MainActivity) countdownOverlay2.activity).getRenderer().rotation = zBooleanValue ? 3 : 0;
                ((MainActivity) countdownOverlay2.activity).getRenderer().refresh();
                break;
            // Stores the fit flag, copies it into the renderer and refreshes.
            case 0:
                boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                CountdownOverlay countdownOverlay3 = owner;
                countdownOverlay3.getPreferences().edit().putBoolean("camFileFit", zBooleanValue2).apply();
                ((MainActivity) countdownOverlay3.activity).getRenderer().fileFit = zBooleanValue2;
                ((MainActivity) countdownOverlay3.activity).getRenderer().refresh();
                break;
            // The timer value is only saved; nothing else changes here.
            case 2:
                int iIntValue = ((Integer) obj).intValue();
                owner.getPreferences().edit().putInt("camTimer", iIntValue).apply();
                break;
            // The torch flag is saved first, so refreshTorch runs after the preferences already
            // hold it.
            case 3:
                CountdownOverlay countdownOverlay4 = owner;
                boolean zBooleanValue3 = ((Boolean) obj).booleanValue();
                countdownOverlay4.getPreferences().edit().putBoolean("torch", zBooleanValue3).apply();
                AuthService.refreshTorch((MainActivity) countdownOverlay4.activity);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
