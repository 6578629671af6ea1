/*
 * Click handler for one language option. When its language differs from Translations.isEnglish, it
 * switches the global flag, saves the choice and then calls the settings view's onLanguageChanged
 * callback if one is set.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class LanguageToggleListener implements View.OnClickListener {
    public final boolean english;
    public final TextView label;
    public final SettingsView callbacks;

    public LanguageToggleListener(boolean english, TextView label, SettingsView callbacks) {
        this.english = english;
        this.label = label;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View view) {
        View radioButton = this.label;
        SettingsView controller = this.callbacks;
        boolean currentLang = Translations.isEnglish;
        // Clicking the option that is already active does nothing, so there is no write and no
        // callback.
        if (Translations.isEnglish != this.english) {
            Context context = radioButton.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The flag is set before the callback so that whatever the callback runs sees the new
            // language. apply writes the preference asynchronously.
            Translations.isEnglish = this.english;
            // Stored as "en" or "ru" under the key "lang" in the private "qualaza" preferences.
            context.getSharedPreferences("qualaza", 0).edit().putString("lang", this.english ? "en" : "ru").apply();
            g3.Supplier callback = controller.onLanguageChanged;
            if (callback != null) {
                callback.invoke();
            }
        }
    }
}
