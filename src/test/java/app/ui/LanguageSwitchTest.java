package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The language switch as the app stores it: the "qualaza" preference "lang", read as MainActivity
// does at start; MainActivity and SettingsView do not compile yet, so they are not driven here.
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {
    @Test
    public void englishIsShownOnlyWhenChosen() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("Настройки камеры", textAfterStart(ctx));
        ctx.getSharedPreferences("qualaza", 0).edit().putString("lang", "en").commit();
        assertEquals("Camera settings", textAfterStart(ctx));
        assertEquals("Not enough space for video. Free up about 2 GB more",
                String.format(Translations.translate("Мало места для видео. Освободите ещё около %s"), "2 GB"));
        ctx.getSharedPreferences("qualaza", 0).edit().putString("lang", "ru").commit();
        assertEquals("Настройки камеры", textAfterStart(ctx));
    }

    private static String textAfterStart(Context ctx) {
        Translations.isEnglish = "en".equals(ctx.getSharedPreferences("qualaza", 0).getString("lang", "ru"));
        return Translations.translate("Настройки камеры");
    }
}
