/*
 * Supplies two callbacks whose kind depends on constructor argument order: (activity, page) gives
 * kind 0 for the language choice, and (page, activity) gives kind 1 for the torch switch. The
 * language path updates the global Strings flag, stores "en" or "ru" under "lang", and calls the
 * page's onLanguageChanged. The torch path saves the flag, then applies it through CameraScreen.
 */
package app.settings;

import android.content.Context;

import com.qualaza.app.MainActivity;

import app.overlay.CameraScreen;
import app.ui2.Strings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LanguageToggleListener implements app.functions.ValueCallback2 {
    public final MainActivity activity;
    public final int kind;
    public final SettingsPage page;

    public LanguageToggleListener(SettingsPage settingsPage, MainActivity mainActivity) {
        this.kind = 1;
        this.page = settingsPage;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                Context context = this.activity;
                SettingsPage page = this.page;
                int intValue = (Integer) value;
                // Option 0 is English, anything else Russian.
                boolean english = intValue == 0;
                // Acts only when the choice differs from the current one, so reselecting the same
                // language neither writes nor calls back. Example: value 1 gives english false,
                // which stores "ru" if the app was in English.
                if (Strings.isEnglish != english) {
                    Strings.isEnglish = english;
                    // Mode 0 opens the "qualaza" preferences file as private to the app.
                    context.getSharedPreferences("qualaza", 0).edit().putString("lang", english ? "en" : "ru").apply();
                    Function0<?> callback = page.onLanguageChanged;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                SettingsPage page = this.page;
                MainActivity activity = this.activity;
                boolean booleanValue = (Boolean) value;
                // The preference is written before updateTorch, so the new setting is saved first.
                page.prefs.edit().putBoolean("torch", booleanValue).apply();
                CameraScreen.updateTorch(activity);
                return Unit.INSTANCE;
            }
        }
    }

    public LanguageToggleListener(MainActivity mainActivity, SettingsPage settingsPage) {
        this.kind = 0;
        this.activity = mainActivity;
        this.page = settingsPage;
    }
}
