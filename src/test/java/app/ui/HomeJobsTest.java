package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.TestServer;

/** The home screen's jobs, from MainActivity, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {
    @Rule public TestServer server = new TestServer();

    /** Sends one request to the server as another client would; answers its JSON. */
    static JSONObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.base() + "/qualaza/api" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("X-QualaZa-Token", token);
        if (body != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(path, 200, c.getResponseCode());
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** A shown view whose description, or text, starts with prefix. */
    static View described(View root, String prefix) {
        return find(root, v -> v.isShown() && (v.getContentDescription() != null && v.getContentDescription().toString().startsWith(prefix)
                || v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)));
    }

    /** Idles the main looper until the check holds (the server answers on other threads). */
    static <T extends View> T await(java.util.function.Supplier<T> check, String what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = check.get();
            if (v != null) return v;
            Thread.sleep(50);
        }
        throw new AssertionError("never shown: " + what);
    }

    static void tap(View root, String description) {
        View view = described(root, description);
        assertNotNull(description, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void back(MainActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Publishes an effect as another, anonymous author; answers its entry. */
    static JSONObject publishAs(String author, String name) throws Exception {
        return call("PUT", "/presets/" + name, null, new JSONObject().put("name", name).put("author", author)
                .put("graph", new JSONObject("{\"nodes\":[{\"id\":\"n\",\"type\":\"blur\"}]}")).toString());
    }

    static String unique(String prefix) {
        return prefix + System.nanoTime() % 1000000;
    }

    /** Opens the "more" menu of the feed card of the effect named name and taps the entry. */
    static void menu(HomeView home, String name, String entry) throws InterruptedException {
        View card = await(() -> described(home, "Эффект " + name), name);
        tap(card, "Ещё");
        tap(home.popup.getContentView(), entry);
    }

    /** Presses the dialog's positive button; its listener runs on the main looper. */
    static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String serverLog() throws Exception {
        return Files.readString(TestServer.dist().resolveSibling("server.log"));
    }

    @Test
    public void homeButtonsReachSettingsCameraAndTheEditor() {
        MainActivity activity = start();
        tap(activity.getHome(), "Настройки");
        assertEquals(View.VISIBLE, activity.getSettings().getVisibility());
        back(activity);
        assertEquals(View.GONE, activity.getSettings().getVisibility());
        tap(activity.getHome(), "Открыть камеру");
        assertEquals(View.VISIBLE, activity.getCameraUi().getVisibility());
        back(activity);
        assertEquals(View.VISIBLE, activity.getHome().getVisibility());
        tap(activity.getHome(), "Создать эффект");
        assertTrue(activity.editorMode);
        assertEquals(View.VISIBLE, activity.getWebView().getVisibility());
        back(activity);
        assertEquals(View.GONE, activity.getWebView().getVisibility());
    }

    @Test
    public void backReturnsThroughThePageStack() {
        MainActivity activity = start();
        tap(activity.getHome(), "Настройки");
        tap(activity.getSettings(), "Войти");
        assertEquals(View.VISIBLE, activity.getAccountPages().getVisibility());
        back(activity);
        assertFalse(activity.getAccountPages().isShown());
        assertEquals(View.VISIBLE, activity.getSettings().getVisibility());
        back(activity);
        assertEquals(View.GONE, activity.getSettings().getVisibility());
        assertEquals(View.VISIBLE, activity.getHome().getVisibility());
    }

    @Test
    public void homeShowsTheCommunityFeedAndItsTabs() throws Exception {
        String name = "Feed" + System.nanoTime() % 100000;
        JSONObject e = call("PUT", "/presets/h" + name, null,
                "{\"name\":\"" + name + "\",\"category\":\"retro\",\"graph\":{\"nodes\":[{\"id\":\"n\",\"type\":\"blur\"}]}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeView home = activity.getHome();
        await(() -> described(home, "Эффект " + name), name);
        assertNotNull(text(home, "Сохранённые"));
        assertNotNull(text(home, "retro"));
    }

    @Test
    public void reportAnEffectAndItsAuthor() throws Exception {
        String name = unique("Rep");
        String author = publishAs("Spammer", name).getString("author_id");
        MainActivity activity = start();
        menu(activity.getHome(), name, "Пожаловаться");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(0)).setChecked(true);
        confirm(dialog);
        menu(activity.getHome(), name, "Пожаловаться");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(0)).setChecked(true);
        ((RadioButton) dialog.findViewById(101)).setChecked(true);
        confirm(dialog);
        for (int i = 0; i < 100 && !serverLog().contains("report on author " + author); i++) {
            Thread.sleep(50);
        }
        assertTrue(serverLog().contains("report on preset " + name));
        assertTrue(serverLog().contains("report on author " + author));
    }

    @Test
    public void hideAnAuthorAndShowItAgain() throws Exception {
        String name = unique("Hid");
        publishAs("Bore", name);
        MainActivity activity = start();
        HomeView home = activity.getHome();
        menu(home, name, "Скрыть автора");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm(dialog);
        await(() -> described(home, "Эффект " + name) == null ? home : null, "hidden");
        tap(home, "Настройки");
        tap(activity.getSettings(), "Показать снова");
        back(activity);
        assertNotNull(await(() -> described(home, "Эффект " + name), name));
    }

    @Test
    public void aFeedEffectIsUsedInTheCamera() throws Exception {
        String name = unique("Use");
        publishAs("Maker", name);
        MainActivity activity = start();
        tap(await(() -> described(activity.getHome(), "Эффект " + name), name), "Эффект " + name);
        await(() -> name.equals(activity.getCarousel().getSelectedId()) ? activity.getHome() : null, "picked");
        assertNotNull(activity.getRenderer().pendingGraph);
        tap(activity.getHome(), "Открыть камеру");
        assertEquals(View.VISIBLE, activity.getCameraUi().getVisibility());
        assertEquals(name, activity.getCarousel().getSelectedId());
    }

    @Test
    public void draftsAndLocalEffectsOpenListAndDelete() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("qualaza", 0).edit()
                .putString("local", "[{\"id\":\"loc1\",\"name\":\"Mine\",\"at\":1000}]")
                .putString("drafts", "[{\"id\":\"dr1\",\"name\":\"Sketch\",\"at\":2000}]").commit();
        MainActivity activity = start();
        HomeView home = activity.getHome();
        tap(home, "Черновики");
        assertNotNull(described(home, "Черновик Sketch"));
        tap(home, "На устройстве Mine");
        assertTrue(activity.editorMode);
        back(activity);
        tap(home, "Показать список эффектов");
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(described(list.getWindow().getDecorView(), "Sketch"));
        assertNotNull(described(list.getWindow().getDecorView(), "Mine"));
        list.dismiss();
        View tile = described(home, "На устройстве Mine");
        tap(tile, "Ещё");
        tap(home.popup.getContentView(), "Удалить");
        confirm((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.getSharedPreferences("qualaza", 0).getString("local", "").contains("loc1"));
        await(() -> described(home, "На устройстве Mine") == null ? home : null, "deleted");
    }

    @Test
    public void savedEffectsFollowTheServer() throws Exception {
        String name = unique("Sav");
        String token = publishAs("Keeper", name).getString("token");
        MainActivity activity = start();
        HomeView home = activity.getHome();
        menu(home, name, "Сохранить");
        tap(home, "Сохранённые");
        assertNotNull(described(home, "Эффект " + name));
        // Its author takes it down: the next load leaves it out of the saved tab too.
        call("DELETE", "/presets/" + name, token, null);
        home.refresh(false);
        await(() -> described(home, "Эффект " + name) == null ? home : null, "taken down");
        assertNotNull(described(home, "Пока нет сохранённых эффектов."));
    }

    @Test
    public void publishAnEffectAndTakeItDown() throws Exception {
        String name = unique("Pub"), id = unique("p");
        MainActivity activity = start();
        tap(activity.getHome(), "Создать эффект");
        // Robolectric runs no JavaScript, so the test does the page's Publish in its place
        // (editor/index.html): a new effect with a camera and a blur, signed out and with no
        // anonymous author yet, is sent as PUT /presets/<new id> {name, graph} without a token;
        // the server's new author goes to onIdentity, then onPublished.
        String graph = "{\"version\":15,\"nodes\":[{\"id\":\"cam\",\"type\":\"camera\",\"inputs\":[],\"params\":{}},"
                + "{\"id\":\"blur1\",\"type\":\"blur\",\"inputs\":[\"cam\"],\"params\":{}}],\"output\":\"blur1\"}";
        JsBridge page = new JsBridge(activity);
        page.onGraph(graph);
        assertEquals(TestServer.base() + "/qualaza/api", page.apiBase());
        JSONObject e = call("PUT", "/presets/" + id, null, new JSONObject().put("name", name).put("graph", new JSONObject(graph)).toString());
        page.apiOutcome(true);
        page.onIdentity(e.getString("token"), e.getString("author"));
        page.onPublished(name);
        back(activity);
        back(activity);
        HomeView home = activity.getHome();
        View card = await(() -> described(home.listLayout, "Эффект " + name), name);
        assertNotNull(described(card, "Изменить"));
        // Taken down from the "your effects" strip.
        tap(described(home.tagStrip, "Эффект " + name), "Ещё");
        tap(home.popup.getContentView(), "Удалить");
        confirm((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        await(() -> described(home, "Эффект " + name) == null ? home : null, "taken down");
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.base() + "/qualaza/api/presets/" + id).openConnection();
        assertEquals(404, c.getResponseCode());
    }
}
