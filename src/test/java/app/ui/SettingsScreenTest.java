package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TestServer;

/** The settings screen and its rows, from MainActivity. Kept aside until MainActivity compiles. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Rule public TestServer server = new TestServer();

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSettings().setVisibility(View.VISIBLE);
        return activity;
    }

    private SharedPreferences prefs(MainActivity activity) {
        return activity.getSharedPreferences("qualaza", 0);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && (text == null ? view instanceof EditText : text.contentEquals(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A text on screen in Cyrillic letters; null when there is none. */
    private static String russianText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches("(?s).*[А-Яа-яЁё].*")) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = russianText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // A label without its own listener is tapped through the row that holds it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingEnglishShowsTheScreensInEnglish() {
        MainActivity activity = start();
        tap(activity.getSettings(), "Английский");
        assertEquals("en", prefs(activity).getString("lang", "ru"));
        MainActivity again = start();
        assertNotNull(find(again.getSettings(), "Settings"));
        assertNotNull(find(again.getHome(), "Your effects"));
        // The developer panel, its picker line too, speaks English.
        tap(again.getSettings(), "For developers");
        assertNotNull(find(again.getSettings(), "Check and send a report"));
        assertNull(russianText(again.getSettings()));
        tap(again.getSettings(), "Russian");
        assertNotNull(find(start().getSettings(), "Настройки"));
    }

    @Test
    public void hiddenAuthorsAreShownAgain() {
        MainActivity activity = start();
        prefs(activity).edit().putString("hiddenAuthors", "[\"a1\",\"a2\"]").commit();
        activity.getSettings().refreshHiddenAuthors();
        assertNotNull(find(activity.getSettings(), "Скрытые авторы: 2"));
        tap(activity.getSettings(), "Показать снова");
        assertFalse(prefs(activity).contains("hiddenAuthors"));
        assertEquals(View.GONE, activity.getSettings().authorsContainer.getVisibility());
    }

    /** A thread of the app dies of an uncaught exception carrying marker. */
    private static void crash(String marker) throws Exception {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(marker);
        });
        thread.start();
        thread.join();
    }

    private static String crashReports() throws Exception {
        Path log = Path.of(System.getProperty("stubs.server.data"), "reports", "crash.jsonl");
        return Files.exists(log) ? Files.readString(log) : "";
    }

    @Test
    public void crashReportsTurnOffAndOnAndOnlyThenGoOutAtTheNextStart() throws Exception {
        MainActivity activity = start();
        File kept = new File(activity.getFilesDir(), "last_crash.json");
        tap(activity.getSettings(), "Выкл");
        assertFalse(prefs(activity).getBoolean("crashReporting", true));
        String unsent = "crash-" + UUID.randomUUID();
        crash(unsent);
        assertTrue(kept.exists());
        start();
        for (int i = 0; i < 200 && kept.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(kept.exists());

        tap(activity.getSettings(), "Вкл");
        assertTrue(prefs(activity).getBoolean("crashReporting", false));
        String sent = "crash-" + UUID.randomUUID();
        crash(sent);
        // The system also recorded the last process as not answering (reason 6).
        shadowOf(activity.getSystemService(ActivityManager.class)).addApplicationExitInfo(
                ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setProcessName(activity.getPackageName())
                        .setReason(6).setDescription("anr-" + sent).setTimestamp(System.currentTimeMillis()).build());
        start();
        String crashLine = "IllegalStateException: " + sent;
        String exitLine = "reason 6 (anr-" + sent + ")";
        for (int i = 0; i < 200 && !(crashReports().contains(crashLine) && crashReports().contains(exitLine)); i++) {
            Thread.sleep(100);
        }
        assertTrue(crashReports().contains(crashLine));
        assertTrue(crashReports().contains(exitLine));
        assertFalse(crashReports().contains(unsent));
    }

    @Test
    public void privacyTermsAndDeletePagesOpenInTheBrowser() {
        MainActivity activity = start();
        String[][] rows = {{"Политика конфиденциальности", "/qualaza/privacy"},
                {"Условия использования", "/qualaza/terms"}, {"Удаление аккаунта на сайте", "/qualaza/delete-account"}};
        for (String[] row : rows) {
            tap(activity.getSettings(), row[0]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(EndpointSelector.currentBase() + row[1], intent.getDataString());
        }
    }

    @Test
    public void mailToSupportCarriesTheDevicesDetails() {
        MainActivity activity = start();
        tap(activity.getSettings(), "Написать нам");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
    }

    @Test
    public void licencesOpenFromSettingsAndCloseAgain() throws Exception {
        MainActivity activity = start();
        tap(activity.getSettings(), "Лицензии");
        assertEquals(View.VISIBLE, activity.licenses.getVisibility());
        String first = new String(activity.getAssets().open("licenses.txt").readAllBytes()).trim().split("\n")[0].trim();
        assertNotNull(find(activity.licenses, first));
        tap(activity.licenses, "←");
        assertEquals(View.GONE, activity.licenses.getVisibility());
    }

    @Test
    public void patchNotesOpenFromTheDeveloperPanel() throws Exception {
        MainActivity activity = start();
        tap(activity.getSettings(), "Для разработчиков");
        tap(activity.getSettings(), "Патчноуты");
        assertEquals(View.VISIBLE, activity.patchNotes.getVisibility());
        String first = new String(activity.getAssets().open("patchnotes.txt").readAllBytes()).trim().split("\n")[0];
        assertNotNull(find(activity.patchNotes, first.replaceFirst("^# ", "").trim()));
    }

    @Test
    public void theDeveloperPanelsCameraReportReachesTheServer() throws Exception {
        MainActivity activity = start();
        tap(activity.getSettings(), "Для разработчиков");
        tap(activity.getSettings(), "Проверить и отправить отчёт");
        Path log = Path.of(System.getProperty("stubs.server.data"), "reports", "camera-report.jsonl");
        String device = "\"device\":\"" + Build.MANUFACTURER + " " + Build.MODEL + "\"";
        for (int i = 0; i < 200 && !(Files.exists(log) && Files.readString(log).contains("concurrentCount")); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.readString(log).contains(device));
        assertTrue(Files.readString(log).contains("\"concurrentCount\":0"));
    }

    @Test
    public void checkForUpdateSaysThereIsNoneForAnOlderRelease() throws Exception {
        Files.writeString(TestServer.dist().resolve("version.json"),
                "{\"versionCode\":10,\"versionName\":\"1.0\",\"url\":\"/qualaza/dist/qualaza.apk\",\"notes\":\"n\"}");
        MainActivity activity = start();
        tap(activity.getSettings(), "Проверить обновление");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Обновлений нет", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutAccountSectionOpensSignIn() {
        MainActivity activity = start();
        assertNotNull(find(activity.getSettings(), "Создать аккаунт"));
        tap(activity.getSettings(), "Войти");
        assertTrue(activity.getAccountPages().getVisibility() == View.VISIBLE);
    }

    @Test
    public void developerPanelStoresTheServerAddress() throws Exception {
        MainActivity activity = start();
        tap(activity.getSettings(), "Для разработчиков");
        EditText field = (EditText) find(activity.getSettings(), null);
        field.setText(TestServer.base());
        tap(activity.getSettings(), "Проверить");
        assertEquals(TestServer.base(), prefs(activity).getString("endpoint.custom", null));
        assertNotNull(find(activity.getSettings(), "Адрес: " + EndpointSelector.currentBase()));
    }
}
