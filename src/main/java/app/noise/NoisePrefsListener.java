/*
 * Preference listener bound to a NoiseSurfaceView; it reapplies the view's home noise only for the
 * homeNoise key or a null key, and ignores every other change.
 */
package app.noise;

import android.content.SharedPreferences;

public final class NoisePrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final NoiseSurfaceView owner;

    public NoisePrefsListener(NoiseSurfaceView noiseSurfaceView) {
        this.owner = noiseSurfaceView;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key means the preferences were cleared.
        if (key == null || key.equals("homeNoise")) {
            this.owner.applyHomeNoise();
        }
    }
}
