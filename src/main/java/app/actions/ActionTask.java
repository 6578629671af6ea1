/*
 * Runs one of several actions on a MainActivity, chosen by actionId, with arg carrying the one
 * string each action needs: a script, a path, an id or a rect spec. Some cases answer the web
 * editor by evaluating JavaScript. Others update shared static state: the loading-wheel key set,
 * the movie cache or the glass rect renderer. The network cases fetch on the calling thread and
 * then hand the result to the UI thread. Case 1 cancels the cover-shot timeout that UiActionTask
 * case 2 arms, and case 8 posts a case 5 task to clear the movie's loading-wheel key.
 */
package app.actions;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qualaza.app.MainActivity;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.author.Preset;
import app.author.PresetRepository;
import app.client.TaskRunnable;
import app.gallery.UiResultTask;
import app.glass.RectCache;
import app.image.BitmapLoader;
import app.list.ListUtils;
import app.loading.LoadingWheel;
import app.media.ShareHelper;
import app.media2.MediaInfo;
import app.media2.ModelTask;
import app.media2.MovieCache;
import app.text.NumberParser;
import app.text.StringUtils;
import app.ui2.GlassTrackerHelper;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.ApiClient;
import app.ui3.ApiResult;
import app.ui3.EmptyResult;
import app.ui3.SessionTokens;

// ui actions
public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 9 treats arg as raw JavaScript.
     */
    public final int actionId;
    public final MainActivity activity;
    public final String arg;

    @Override
    public final void run() {
        int action = this.actionId;
        String arg = this.arg;
        MainActivity activity = this.activity;
        switch (action) {
            case 0: {
                // toQuotedString turns arg into a script literal, and the leading window check
                // makes the call do nothing when the editor hook is not defined.
                activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.onCoverSource && QualaZaEditor.onCoverSource(" + BitmapLoader.toQuotedString(arg) + ")", null);
                return;
            }
            case 1: {
                // The pending cover-shot timeout is removed before reporting, so it cannot fire
                // after a shot has been delivered; this includes the empty shot sent with an empty
                // arg.
                activity.getWebView().removeCallbacks(activity.coverShotTimeout);
                activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.onCoverShot && QualaZaEditor.onCoverShot(" + BitmapLoader.toQuotedString(arg) + ")", null);
                return;
            }
            case 2: {
                String path = arg;
                // A null path still reaches deliverCoverImage as an empty string after the failure
                // toast, so the editor always gets an answer.
                if (path == null) {
                    ViewHelper.showToast(activity, Strings.localized("Не удалось прочитать картинку"), null, null, null, null, false, null, 122);
                }
                EditorLauncher.evaluateCover(activity, path == null ? "" : path);
                return;
            }
            case 3: {
                // The preset id is path-encoded before it is appended, so a slash or space in it
                // stays inside one segment.
                kotlin.Pair fetch = PresetRepository.fetchPublic("/presets/".concat(ApiClient.encodePathSegment(arg)));
                boolean isDownloadAllowed = PresetRepository.isNetworkAvailable();
                Preset preset = null;
                if (fetch != null) {
                    int status = ((Number) fetch.getFirst()).intValue();
                    // Only a 2xx status is parsed. Any other status, or a null fetch, leaves
                    // preset null, while the raw fetch and the network flag are still passed on
                    // for the UI to inspect.
                    if (200 <= status && status < 300) {
                        preset = ShareHelper.parseGraph((String) fetch.getSecond(), PresetRepository.isKnownPreset(arg));
                    }
                }
                activity.runOnUiThread(new UiResultTask(3, (Activity) activity, preset, fetch, isDownloadAllowed));
                return;
            }
            case 4: {
                String fileId = arg;
                // Drops the id from the in-progress set before telling the user the file is open
                // for this session only.
                MovieCache.inProgress.remove(fileId);
                ViewHelper.showToast(activity, Strings.localized("Файл открыт только на этот сеанс"), null, null, null, null, false, 3500L, 58);
                return;
            }
            case 5: {
                ((HashSet) LoadingWheel.pendingTaps.R).remove(arg);
                LoadingWheel.refreshWheel(activity);
                return;
            }
            case 6: {
                Reference rootRef = GlassTrackerHelper.rootRef;
                if (rootRef != null) {
                    View root = (View) rootRef.get();
                    if (root != null) {
                        // Visibility 0 is View.VISIBLE; while the web view is not visible, the
                        // page rects are cleared instead of drawn.
                        if (activity.getWebView().getVisibility() != 0) {
                            GlassTrackerHelper.renderer.clear("page");
                            return;
                        }
                        // When deferred, the spec is kept in pendingSpec; when only blocked, it is
                        // dropped. In both cases the current page rects are cleared.
                        if (activity.glassState.deferred || activity.glassState.blocked) {
                            if (activity.glassState.deferred) {
                                activity.glassState.pendingSpec = arg;
                            }
                            GlassTrackerHelper.renderer.clear("page");
                            return;
                        }
                        int[] webLocation = new int[2];
                        int[] rootLocation = new int[2];
                        activity.getWebView().getLocationInWindow(webLocation);
                        root.getLocationInWindow(rootLocation);
                        float density = activity.getResources().getDisplayMetrics().density;
                        RectCache renderer = GlassTrackerHelper.renderer;
                        // Offset of the web view inside the root view, in pixels, added to each
                        // rect so page coordinates land in the root view's space.
                        float offsetX = webLocation[0] - rootLocation[0];
                        float offsetY = webLocation[1] - rootLocation[1];
                        float[] values;
                        // A blank spec leaves values empty, which replaces the page rects with
                        // none.
                        boolean hasSpec = !StringUtils.isBlank(arg);
                        values = new float[0];
                        if (hasSpec) {
                            ArrayList rects = new ArrayList();
                            // each ';'-separated entry holds 7 comma-separated numbers; entries without a positive width and height are skipped
                            Iterator<String> groups = ((Iterable<String>) StringUtils.split(arg, new char[]{';'}, 6)).iterator();
                            while (groups.hasNext()) {
                                Iterator<String> parts = ((Iterable<String>) StringUtils.split(groups.next(), new char[]{','}, 6)).iterator();
                                ArrayList nums = new ArrayList();
                                while (parts.hasNext()) {
                                    Float num = NumberParser.toFloatOrNull(StringUtils.trim(parts.next()).toString());
                                    if (num != null) {
                                        nums.add(num);
                                    }
                                }
                                // A part that does not parse as a float is dropped, so an entry
                                // with a bad number falls short of 7 and is skipped entirely.
                                if (nums.size() == 7) {
                                    if (!(((Number) nums.get(4)).floatValue() <= 0.0f) && !(((Number) nums.get(5)).floatValue() <= 0.0f)) {
                                        int nodeId = (int) ((Number) nums.get(0)).floatValue();
                                        // Each kept entry becomes 7 floats: the node id shifted by
                                        // 1000000, a scale, then x, y, width, height and the
                                        // seventh number scaled to pixels. For example, node 3
                                        // becomes 1000003.
                                        rects.add(Float.valueOf(nodeId + 1000000));
                                        float modeValue = ((Number) nums.get(1)).floatValue();
                                        // The mode number falls into three bands: below 0.5 gives
                                        // scale 0, from 0.5 up to 1.5 gives 1, and 1.5 or more
                                        // gives 2. So 0.7 becomes 1.0.
                                        int mode = modeValue >= 1.5f ? 2 : modeValue >= 0.5f ? 1 : 0;
                                        float scale = mode != 1 ? mode != 2 ? 0.0f : 2.0f : 1.0f;
                                        rects.add(Float.valueOf(scale));
                                        // Page units times density plus the view offset. With
                                        // density 2, x 10 and offsetX 0, x becomes 20; y 5 with
                                        // offsetY 100 becomes 110.
                                        rects.add(Float.valueOf((((Number) nums.get(2)).floatValue() * density) + offsetX));
                                        rects.add(Float.valueOf((((Number) nums.get(3)).floatValue() * density) + offsetY));
                                        rects.add(Float.valueOf(((Number) nums.get(4)).floatValue() * density));
                                        rects.add(Float.valueOf(((Number) nums.get(5)).floatValue() * density));
                                        rects.add(Float.valueOf(((Number) nums.get(6)).floatValue() * density));
                                    }
                                }
                            }
                            values = ListUtils.toFloatArray(rects);
                        }
                        renderer.setRects("page", values);
                        return;
                    }
                }
                return;
            }
            case 7: {
                String movieId = arg;
                // A URI saved for this movie is preferred. Only without one is the pending
                // MediaInfo used to request the movie, and with neither nothing happens.
                String savedUri = activity.getSharedPreferences("qualaza", 0).getString(activity.movieKey(movieId), null);
                if (savedUri != null) {
                    Uri uri = Uri.parse(savedUri);
                    MovieCache.startMovie(activity, movieId, uri, null, 12);
                    return;
                }
                MediaInfo info = (MediaInfo) ((Map) activity.pendingMovies).get(movieId);
                if (info != null) {
                    MovieCache.requestMovie(activity, activity.movieSource, movieId, info);
                    return;
                }
                return;
            }
            case 8: {
                String movieId = arg;
                MovieCache.stopMovie(activity, movieId);
                String moviePrefix = "movie:".concat(movieId);
                // Uses the constructor that takes arg first, which stores the same fields. This
                // posts a case 5 task on the wheel's handler that clears the movie's key from the
                // loading wheel.
                LoadingWheel.handler.post(new ActionTask(moviePrefix, activity, 5));
                return;
            }
            case 9: {
                String sessionId = arg;
                ApiResult result;
                try {
                    // Any exception from the retry becomes EmptyResult, so the main-thread
                    // callback always runs with a non-null result.
                    result = SessionTokens.retryUntilSettled(new ModelTask(sessionId, 5), new ModelTask(sessionId, 6));
                } catch (Exception e) {
                    result = EmptyResult.instance;
                }
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(activity, sessionId, result, 29));
                return;
            }
            default: {
                // arg runs unchanged as JavaScript, with no result callback.
                activity.getWebView().evaluateJavascript(arg, null);
                return;
            }
        }
    }

    /**
     * Both constructors set the same three fields and differ only in parameter order.
     */
    public ActionTask(MainActivity activity, String arg, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.arg = arg;
    }

    public ActionTask(String arg, MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.arg = arg;
        this.activity = activity;
    }
}
