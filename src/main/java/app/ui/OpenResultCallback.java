/*
 * Handles the value returned for a request to open a saved effect. The raw value is decoded as a
 * JSON string and classified by content and by the time elapsed since startTime. The outcome's
 * ordinal then picks one of four paths: parse the text into an EffectGraph and register it in the
 * activity's maps and carousel, schedule another attempt through OpenedTabs.loadGraphLater, or
 * show one of two messages.
 */
package app.ui;

import android.os.SystemClock;
import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;

import org.json.JSONTokener;

public final class OpenResultCallback implements ValueCallback {
    public final long startTime;
    public final MainActivity activity;
    public final String path;
    public final String title;

    public OpenResultCallback(long startTime, MainActivity activity, String path, String title) {
        this.startTime = startTime;
        this.activity = activity;
        this.path = path;
        this.title = title;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String raw = (String) value;
        String json = null;
        try {
            // A null value is read as an empty JSON string. A decoded value that is not a string,
            // such as a number or JSON null, becomes the empty string, and so does a parse error.
            Object decoded = new JSONTokener(raw == null ? "\"\"" : raw).nextValue();
            if (decoded instanceof String) {
                json = (String) decoded;
            }
            if (json == null) {
                json = "";
            }
        } catch (Exception e) {
            json = "";
        }
        String json2 = json;
        long now = SystemClock.elapsedRealtime();
        // "0" is checked before the non-empty test, so it never counts as a graph. For an empty
        // result, 5000 ms after startTime gives RETRY, and 12000 ms or more gives GIVE_UP.
        int ordinal = (json2.equals("0") ? OpenResult.NOT_FOUND
                : json2.length() > 0 ? OpenResult.OPEN
                : (now - startTime) < 12000L ? OpenResult.RETRY
                : OpenResult.GIVE_UP).ordinal();
        if (ordinal == 0) {
            EffectGraph def = null;
            try {
                def = GraphJsonLoader.parseGraph(json2);
            } catch (Exception e2) {
            }
            // A result that fails to parse is reported, and nothing in the activity changes.
            if (def == null) {
                androidx.activity.ActivityUtils.q(0, activity, "Не удалось открыть");
                return;
            }
            MainActivity a = activity;
            String p = path;
            String label = title;
            ArrayList lst = a.carouselItems;
            if (p3.c_2.b0(label)) {
                label = Translations.translate("Без названия");
            }
            String title2 = label;
            // A title already used as a key in tagsById gets " ·" appended, so the two keys
            // differ.
            if (a.tagsById.containsKey(title2)) {
                title2 = title2 + " ·";
            }
            String finalTitle = title2;
            // The same title keys definitions, nodeNames and sessionMap. Opening it again
            // overwrites those entries but adds no second carousel item.
            a.definitions.put(finalTitle, def);
            a.nodeNames.put(finalTitle, p);
            a.sessionMap.put(finalTitle, p);
            if (!lst.contains(finalTitle)) {
                lst.add(finalTitle);
                a.getCarousel().setItems(lst);
            }
            MovieClips.switchScope(a, p, OpenedTabs.collectMovieIds(def));
            a.applyDefinition(def);
            a.getCarousel().scrollTo(lst.indexOf(finalTitle) + 1);
            AuthService.refreshTabs(a);
        } else if (ordinal != 1) {
            if (ordinal == 2) {
                OpenedTabs.loadGraphLater(startTime, activity, path, title);
            } else if (ordinal == 3) {
                androidx.activity.ActivityUtils.q(1, activity, "Не удалось открыть");
            } else {
                throw new h0.g_2();
            }
        } else {
            androidx.activity.ActivityUtils.q(0, activity, "Эффект не найден");
        }
    }
}
