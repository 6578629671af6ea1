/*
 * Runnable holding one string and a WebBridge; it performs one of nine activity actions chosen by
 * kind. Kind 0 moves or copies a movie's per-node preferences to the current movie, and 1 turns a
 * dp rectangle list into gesture exclusion rects. Kinds 2 to 6 open a link, close an author's
 * items, report a cover setting to the page, switch the movie scope and report a failed effect
 * open. Kind 7 launches a media picker, and any other value handles a return from sign-in. Every
 * branch reaches the activity through host.activity.
 */
package app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.graphics.Rect;
import android.os.Build;
import android.webkit.WebView;

import app.actions.EditorLauncher;
import app.collections.CollectionUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import app.loading.GalleryPicker;
import app.loading.PickEntry;
import app.media2.MovieCache;
import app.net.AppUtils;
import app.overlay.EditorTabs;
import app.ui.VisionRenderer;
import androidx.activity.result.PickVisualMediaRequest;
import tasks.ResultLauncher;
import app.settings.AppSettings;
import app.text.NumberParser;
import app.text.StringSearch;
import app.text.StringUtils;
import app.ui.ItemUtils;
import app.ui.AccountPage;
import app.ui.PageHost;
import app.ui.OwnedRecord;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.camera.AppHelper;
import app.util.TextJoin;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ActivityTask implements Runnable {
    public final int kind;
    public final String text;
    public final WebBridge host;

    public ActivityTask(String text, WebBridge host, int kind) {
        this.kind = kind;
        this.text = text;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String movieId = this.text;
                WebBridge bridge = this.host;
                // Nothing happens when the id is already the current movie.
                if (!movieId.equals(bridge.activity.graphName)) {
                    MainActivity activity = bridge.activity;
                    String lastKey = activity.lastKey;
                    // An alias that pointed at the old id is repointed at the current movie, so
                    // lastKey still resolves after the entries move.
                    if (lastKey != null && Objects.equals(activity.keyAliases.get(lastKey), movieId)) {
                        MainActivity current = bridge.activity;
                        current.keyAliases.put(lastKey, current.graphName);
                    }
                    SharedPreferences sharedPreferences = bridge.activity.getSharedPreferences("qualaza", 0);
                    String prefix = androidx.activity.m_2.A("movie:", movieId, ":");
                    Iterable<String> keys = sharedPreferences.getAll().keySet();
                    ArrayList<String> movieKeys = new ArrayList<>();
                    for (String key : keys) {
                        if (StringSearch.startsWith(key, prefix, false)) {
                            movieKeys.add(key);
                        }
                    }
                    if (!movieKeys.isEmpty()) {
                        // A local movie that is no longer in the saved list counts as gone.
                        boolean missingLocal;
                        if (StringSearch.startsWith(movieId, "local:", false)) {
                            // An empty record list leaves missingLocal true, so that local movie
                            // is treated as gone.
                            List records = ItemUtils.parseRecords(sharedPreferences.getString("local", null));
                            missingLocal = true;
                            if (!records.isEmpty()) {
                                Iterator iterator = records.iterator();
                                while (iterator.hasNext()) {
                                    if (((OwnedRecord) iterator.next()).id.equals(movieId)) {
                                        missingLocal = false;
                                        break;
                                    }
                                }
                            }
                        } else {
                            missingLocal = false;
                        }
                        // Entries of drafts and of gone local movies are moved; others are copied.
                        boolean keepOld = (movieId.equals("draft") || StringSearch.startsWith(movieId, "draft-", false) || missingLocal) ? false : true;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        for (String key : movieKeys) {
                            // The node id is whatever follows the movie prefix in the key.
                            String nodeId = key.substring(prefix.length());
                            String value = sharedPreferences.getString(key, null);
                            if (value != null) {
                                // Entries are written under the current movie. When keepOld is
                                // false, the old key is removed in the same editor, so apply()
                                // commits copy and removal together, asynchronously.
                                editor.putString(TextJoin.join("movie:", bridge.activity.graphName, ":", nodeId), value);
                            }
                            if (!keepOld) {
                                editor.remove(key);
                            }
                        }
                        editor.apply();
                        MainActivity target = bridge.activity;
                        // Node ids are taken from every matching key, including keys whose value
                        // was null, and MovieCache refreshes all of them.
                        ArrayList<String> nodeIds = new ArrayList<>(CollectionUtils.sizeOrDefault(movieKeys, 10));
                        for (String key : movieKeys) {
                            String nodeId = key.substring(prefix.length());
                            nodeIds.add(nodeId);
                        }
                        MovieCache.refreshNodes(target, nodeIds);
                    }
                }
                break;
            }
            case 1: {
                WebBridge bridge = this.host;
                String spec = this.text;
                MainActivity activity = bridge.activity;
                float density = activity.getResources().getDisplayMetrics().density;
                // "left,top,right,bottom;..." in dp becomes gesture exclusion rects in px.
                Iterable<String> rectSpecs = StringUtils.split(spec, new char[]{';'}, 6);
                ArrayList<int[]> bounds = new ArrayList<>();
                Iterator<String> specIterator = rectSpecs.iterator();
                while (specIterator.hasNext()) {
                    Iterable<String> parts = StringUtils.split(specIterator.next(), new char[]{','}, 6);
                    ArrayList<Float> values = new ArrayList<>(CollectionUtils.sizeOrDefault(parts, 10));
                    Iterator<String> partIterator = parts.iterator();
                    int[] rect;
                    while (true) {
                        if (partIterator.hasNext()) {
                            // A single part that is not a number discards the whole rectangle.
                            Float value = NumberParser.parseFloatOrNull(StringUtils.trim(partIterator.next()).toString());
                            if (value == null) {
                                rect = null;
                                break;
                            } else {
                                values.add(value);
                            }
                        } else if (values.size() != 4 || values.get(2).floatValue() <= values.get(0).floatValue() || values.get(3).floatValue() <= values.get(1).floatValue()) {
                            rect = null;
                            break;
                        } else {
                            // The int cast truncates toward zero, so 10.7 dp at density 1.0 gives
                            // 10 px.
                            rect = new int[]{(int) (values.get(0).floatValue() * density), (int) (values.get(1).floatValue() * density), (int) (values.get(2).floatValue() * density), (int) (values.get(3).floatValue() * density)};
                            break;
                        }
                    }
                    if (rect != null) {
                        bounds.add(rect);
                    }
                }
                ArrayList<Rect> exclusionRects = new ArrayList<>(CollectionUtils.sizeOrDefault(bounds, 10));
                for (int[] rect : bounds) {
                    exclusionRects.add(new Rect(rect[0], rect[1], rect[2], rect[3]));
                }
                WebView webView = activity.getWebView();
                // Gesture exclusion rects exist only from API 29; on older systems the parsed list
                // is computed and then discarded.
                if (Build.VERSION.SDK_INT >= 29) {
                    webView.setSystemGestureExclusionRects(exclusionRects);
                }
                break;
            }
            case 2:
                AppUtils.openLink(this.host.activity, this.text);
                break;
            case 3: {
                WebBridge bridge = this.host;
                String author = this.text;
                MainActivity activity = bridge.activity;
                EditorTabs.closeAuthorItems(activity, author);
                // 0 is View.VISIBLE, so the home view is hidden only when it is currently showing.
                if (activity.getHome().getVisibility() == 0) {
                    activity.getHome().setVisibility(View.GONE);
                }
                break;
            }
            case 4: {
                WebBridge bridge = this.host;
                String cover = this.text;
                boolean saved = false;
                try {
                    // Any throwable from the settings lookup is swallowed and leaves saved false.
                    saved = AppSettings.isEnabled(bridge.activity, cover);
                } catch (Throwable ignored) {
                }
                // replaced can be true only when saved is true and the editor is ready.
                boolean replaced = saved && bridge.activity.editorReady;
                // The result reaches the page through CoverSavedNotifier on the UI thread, where
                // WebView calls must run.
                bridge.activity.runOnUiThread(new CoverSavedNotifier(bridge, saved, replaced));
                break;
            }
            case 5: {
                String scope = "draft";
                String requested = this.text;
                WebBridge bridge = this.host;
                // A blank text falls back to the "draft" scope.
                if (!StringUtils.isBlank(requested)) {
                    scope = requested;
                }
                // The renderer's clear token is queued only when the scope actually changes, and
                // before the switch itself.
                if (!scope.equals(bridge.activity.graphName)) {
                    VisionRenderer renderer = bridge.activity.getRenderer();
                    renderer.pendingTasks.add(renderer.resetTask);
                }
                MovieCache.switchScope(bridge.activity, scope, null);
                break;
            }
            case 6: {
                WebBridge bridge = this.host;
                String effectId = this.text;
                // The failure is reported only while the editor is open.
                if (bridge.activity.editorMode) {
                    EditorLauncher.onEffectOpenFailed(bridge.activity, effectId);
                }
                break;
            }
            case 7: {
                WebBridge bridge = this.host;
                String key = this.text;
                MainActivity activity = bridge.activity;
                // pendingMovieNode is set before any launch and reset to null if launching throws.
                activity.pendingMovieNode = key;
                try {
                    // Pickers are tried in order: the GalleryPicker intent for mode 2, then the
                    // system media picker for any media type, then the document picker for images
                    // and videos.
                    Intent intent = GalleryPicker.buildIntent(GalleryPicker.INSTANCE, activity, 2);
                    if (intent != null) {
                        AppHelper.captureIntentState(intent);
                        activity.mediaPicker.launch(intent);
                    } else if (GalleryPicker.hasSystemPicker(activity)) {
                        ResultLauncher launcher = activity.moviePickerLauncher;
                        ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE;
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
                        launcher.launch(request);
                    } else {
                        activity.docPicker.launch(new String[]{"image/*", "video/*"});
                    }
                } catch (Exception e) {
                    activity.pendingMovieNode = null;
                    AppHelper.logLaunchFailure(activity, PickEntry.Movie, e);
                    ViewHelper.showToast(activity, Strings.localize("Не удалось открыть файл"), null, null, null, null, false, null, 122);
                }
                break;
            }
            default: {
                WebBridge bridge = this.host;
                String reason = this.text;
                MainActivity activity = bridge.activity;
                // resumePending is set in every case. When signed in, success is reported. When
                // signed out with the editor closed, failure is reported. When signed out with the
                // editor open and no account pages, the sign-in page opens with the reason; with
                // pages present, nothing further happens.
                activity.resumePending = true;
                Account account = AccountManager.current;
                if (account != null) {
                    AppUtils.notifySignInDone(activity, true);
                } else if (!activity.editorMode) {
                    AppUtils.notifySignInDone(activity, false);
                } else if (!activity.getAccountPages().hasPages()) {
                    PageHost pages = activity.getAccountPages();
                    pages.pushPage(new AccountPage(pages, reason));
                }
                break;
            }
        }
    }

    /**
     * Fills the same fields as the first constructor; only the parameter order differs.
     */
    public ActivityTask(WebBridge host, String text, int kind) {
        this.kind = kind;
        this.host = host;
        this.text = text;
    }
}
