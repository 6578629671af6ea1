/*
 * Bridges the web editor and CoverCache. syncCovers drops stored tiles whose keys no longer appear
 * in the local or draft lists, and uses evaluateJavascript to ask the editor for the image of
 * every cover whose value changed. activeTokens keeps one fetch per id and cover in flight until
 * CoverFetchCallback or CoverTask removes its token. currentKey picks the key for the visible
 * screen, and queueCurrentCover asks the renderer to capture it when hasCover does not find it.
 */
package app.actions;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;

import app.image.BitmapLoader;

public abstract class CoverSync {
    /**
     * Tokens are made by androidx.activity.m_2.m from the id, "\n" and the cover; the synchronized
     * set lets the UI thread add tokens while worker threads remove them.
     */
    public static final Set activeTokens = Collections.synchronizedSet(new HashSet());

    /**
     * With the editor visible, the stored previewKey is used. Otherwise a key exists only when
     * home and settings are hidden, the camera overlay is shown and the carousel has a selection,
     * which is mapped through coverKeyByItem. Every other case gives null.
     */
    public static final String currentKey(MainActivity mainActivity) {
        if (mainActivity.getWebView().getVisibility() == 0) {
            return mainActivity.previewKey;
        }
        if (mainActivity.getHome().getVisibility() != 0 && mainActivity.getSettings().getVisibility() != 0 && mainActivity.getCameraOverlay().getVisibility() == 0) {
            String str = mainActivity.getCarousel().getSelectedId();
            if (str != null) {
                return (String) mainActivity.coverKeyByItem.get(str);
            }
        }
        return null;
    }

    // Turns a JSON string literal returned by evaluateJavascript into its value.
    public static final String unquote(String str) {
        // Returns null for null, for the text "null", for input failing the x6.p_2.o0 check
        // against a double quote, for unparseable text and for an empty value. Wrapping the input
        // in brackets lets JSONArray undo the escapes, so the quoted reply "a\"b" becomes a"b.
        if (str != null && !str.equals("null") && x6.p_2.o0(str, "\"", false)) {
            try {
                String value = new JSONArray("[" + str + "]").optString(0);
                if (value.length() != 0) {
                    return value;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns false and queues nothing when there is no key, the renderer is busy or hasCover
     * already finds the key. Otherwise it records the key in pendingCoverKey and raises
     * captureRequested for the renderer.
     */
    public static final boolean queueCurrentCover(MainActivity mainActivity) {
        String currentKey = currentKey(mainActivity);
        if (currentKey == null || mainActivity.getRenderer().isBusy() || CoverCache.hasCover(mainActivity, currentKey)) {
            return false;
        }
        mainActivity.pendingCoverKey = currentKey;
        mainActivity.getRenderer().captureRequested = true;
        return true;
    }

    public static final void syncCovers(MainActivity mainActivity) {
        CoverCache cache = CoverCache.INSTANCE;
        // The lists are re-read from preferences here, which also refreshes localCovers, and are
        // compared with the tiles stored in coverTiles.
        LinkedHashMap collectCovers = CoverCache.collectCovers(mainActivity);
        Map loadCovers = CoverCache.loadCovers(mainActivity);
        // Keys are gathered first and removed in one updateCovers call. Example: stored
        // {"z":"c0","a":"c1"} against current {"a":"c2","b":"c3"} removes z, then fetches a and b
        // because their values differ.
        ArrayList arrayList = new ArrayList();
        for (Object obj : loadCovers.keySet()) {
            String str = (String) obj;
            if (!collectCovers.containsKey(str)) {
                arrayList.add(obj);
            }
        }
        if (!arrayList.isEmpty()) {
            cache.updateCovers(mainActivity, new EmptyList(0, arrayList));
        }
        for (Map.Entry entry : (Set<Map.Entry>) collectCovers.entrySet()) {
            String str2 = (String) entry.getKey();
            String str3 = (String) entry.getValue();
            if (!Objects.equals(loadCovers.get(str2), str3)) {
                String concatThree = androidx.activity.m_2.m(str2, "\n", str3);
                // Skip covers that are already being fetched.
                if (activeTokens.add(concatThree)) {
                    // The script returns null when QualaZaEditor.coverOf is undefined;
                    // CoverFetchCallback treats that like an empty reply and releases the token.
                    mainActivity.getWebView().evaluateJavascript(androidx.activity.m_2.A("(window.QualaZaEditor && QualaZaEditor.coverOf) ? QualaZaEditor.coverOf(", BitmapLoader.toQuotedString(str2), ") : null"), new CoverFetchCallback(concatThree, mainActivity, str2, str3));
                }
            }
        }
    }

    public static final void requestPreviewKey(MainActivity mainActivity) {
        if (mainActivity.getWebView().getVisibility() == 0) {
            mainActivity.getWebView().evaluateJavascript("(window.QualaZaEditor && QualaZaEditor.previewKey) ? QualaZaEditor.previewKey() : null", new PreviewKeyCallback(0, mainActivity));
        } else {
            queueCurrentCover(mainActivity);
        }
        // UiActionTask(4) is posted 5000 ms later on every call, whichever branch ran.
        mainActivity.getWebView().postDelayed(new UiActionTask(4, mainActivity), 5000L);
    }

    public static final void requestTagPreview(MainActivity mainActivity) {
        // Does nothing, and leaves previewPending untouched, while the editor is hidden.
        if (mainActivity.getWebView().getVisibility() != 0) {
            return;
        }
        // The id is read here, not incremented; if previewRequestId changes before the reply
        // arrives, PreviewVisibilityCallback drops the reply.
        int i = mainActivity.previewRequestId;
        mainActivity.previewPending = true;
        mainActivity.getWebView().evaluateJavascript("(window.QualaZaEditor && QualaZaEditor.previewKey) ? QualaZaEditor.previewKey() : null", new PreviewVisibilityCallback(i, mainActivity));
    }
}
