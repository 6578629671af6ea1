/*
 * Starts, swaps and stops the preview media drawn into each node's PreviewSurface texture, and
 * prunes saved clip files. Video URIs get a looping, muted MediaPlayer prepared asynchronously;
 * other URIs are loaded on a background thread by PictureLoadTask. The shared state lives on the
 * activity: pendingRequests holds a per-node token merged on every start and stop, sessionsById
 * holds the URI string each node is showing, and playersById holds the live players.
 * updateNodeSource skips unchanged sources. refreshNodes and switchScope feed it URIs saved in the
 * "qualaza" preferences under movieKey(nodeId), and clearMoviesForScopes drops those entries
 * before deleting unreferenced folders.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import collections.CollectionConversions;
import com.qualaza.app.MainActivity;
import files.FileTree;
import files.FileWalker;
import streams.Closeables;
import text.StringPrefix;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class MovieClips {
    /** Обработчик главного потока. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Папки в movies, которые очистка не трогает. */
    public static final HashSet<String> skippedDirs = new HashSet<>();

    /**
     * Does nothing unless the node already has a PreviewSurface with a SurfaceTexture. Any earlier
     * player for the node is stopped first, so one node never holds two registered players.
     */
    public static void startMovie(final Uri uri, final MainActivity activity, final String nodeId) {
        final PreviewSurface entry = (PreviewSurface) activity.getRenderer().textureRegistry.textures.get(nodeId);
        final SurfaceTexture texture = entry != null ? entry.surfaceTexture : null;
        if (texture == null) {
            return;
        }
        stopMovie(activity, nodeId);
        final String key = activity.movieKey(nodeId);
        final String uriString = uri.toString();
        final Integer merged = (Integer) activity.pendingRequests.merge(nodeId, 1,
                new TokenMerger(new TokenFunction(0), 0));
        // The merged value, or 0 when merge returns null, is passed as a token to PictureLoadTask
        // and PendingRemovalTask.
        final int token = merged != null ? merged : 0;
        // The URI is recorded as the node's session before opening, so a repeated updateNodeSource
        // with the same URI returns early even while preparation is still pending.
        activity.sessionsById.put(nodeId, uriString);

        ContentResolver contentResolver = activity.getContentResolver();
        // Anything whose reported MIME type does not start with "video" is treated as a picture
        // and loaded off the calling thread.
        if (!StringPrefix.startsWith(AuthService.mimeTypeOf(contentResolver, uri), "video", false)) {
            new Thread(new PictureLoadTask(activity, uri, nodeId, key, token, uriString, texture)).start();
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            // For file URIs the player gets a descriptor from a stream. A null path becomes an
            // empty one, which makes the stream constructor throw into the catch below.
            if (Objects.equals(uri.getScheme(), "file")) {
                String path = uri.getPath();
                if (path == null) {
                    path = "";
                }
                FileInputStream stream = new FileInputStream(path);
                try {
                    player.setDataSource(stream.getFD());
                } catch (Throwable e) {
                    // Closes the stream while keeping the original failure as the one rethrown.
                    Closeables.closeFinally(stream, e);
                    throw e;
                }
                // MediaPlayer lets the caller close the descriptor once setDataSource has
                // returned.
                stream.close();
            } else {
                player.setDataSource(activity, uri);
            }
        } catch (Exception e) {
            // When opening fails, the player is released and cleanup is handed to
            // PendingRemovalTask on the UI thread with the same token.
            Log.w("QualaZaMovie", "node " + nodeId + ": clip not opened: " + uri, e);
            player.release();
            runOnMain(token, activity, nodeId, key, uriString);
            return;
        }
        try {
            // Playback loops at zero volume; preparation finishes asynchronously in
            // VideoPreparedListener.
            player.setLooping(true);
            player.setVolume(0.0f, 0.0f);

            player.setOnPreparedListener(new VideoPreparedListener(texture, activity, nodeId));
            player.setOnErrorListener(new MoviePlayerErrorListener(uri, activity, nodeId));
            Surface surface = new Surface(texture);
            try {
                player.setSurface(surface);
            } finally {
                surface.release();
            }
            player.prepareAsync();
            // The player is registered only after setup succeeds, so stopMovie can release it
            // later; a failed setup releases it here instead.
            activity.playersById.put(nodeId, player);
        } catch (Exception e2) {
            Log.w("QualaZaMovie", "node " + nodeId + ": clip not started: " + uri, e2);
            player.release();
            runOnMain(token, activity, nodeId, key, uriString);
        }
    }
    /**
     * runOnUiThread runs the task at once when already on the UI thread and queues it otherwise,
     * so background callers are covered too.
     */
    public static void runOnMain(final int token, final MainActivity activity, final String nodeId, final String key, final String uriString) {
        activity.runOnUiThread(new PendingRemovalTask(token, activity, key, uriString, nodeId));
    }
    /**
     * Merges into the node's token even when nothing is playing, clears the session and releases
     * any registered player, ignoring errors from release.
     */
    public static void stopMovie(MainActivity activity, String nodeId) {
        activity.pendingRequests.merge(nodeId, 1, new TokenMerger(new TokenFunction(1), 1));
        activity.sessionsById.remove(nodeId);
        MediaPlayer player = (MediaPlayer) activity.playersById.remove(nodeId);
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Does nothing when the requested URI equals the current session, including when both are
     * null. Otherwise the node is stopped, its frameReady flag is cleared, and a non-null URI is
     * started; a null URI leaves the node stopped.
     */
    public static void updateNodeSource(MainActivity activity, String nodeId, String uriString) {
        if (Objects.equals(uriString, activity.sessionsById.get(nodeId))) {
            return;
        }
        stopMovie(activity, nodeId);
        PreviewSurface textureEntry = (PreviewSurface) activity.getRenderer().textureRegistry.textures.get(nodeId);
        if (textureEntry != null) {
            textureEntry.frameReady = false;
        }
        if (uriString != null) {
            startMovie(Uri.parse(uriString), activity, nodeId);
        }
    }
    /**
     * Only ids listed in the texture registry are touched. Each gets the URI saved under its
     * movieKey, or null if none is saved.
     */
    public static void refreshNodes(MainActivity activity, List<String> nodeIds) {
        List<String> textures = activity.getRenderer().textureRegistry.textureNames;
        SharedPreferences prefs = activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE);
        for (String nodeId : nodeIds) {
            if (textures.contains(nodeId)) {
                updateNodeSource(activity, nodeId, prefs.getString(activity.movieKey(nodeId), null));
            }
        }
    }
    /**
     * Returns at once if scope is already the activity's graphName; otherwise it stores the new
     * scope before updating nodes.
     */
    public static void switchScope(final MainActivity activity, final String scope, Set<String> subsetNames) {
        if (scope.equals(activity.graphName)) {
            return;
        }
        activity.graphName = scope;
        List<String> sortedNames = activity.getRenderer().textureRegistry.textureNames;
        List<String> shown = sortedNames;
        // A null subset means every texture name, and a given subset keeps registry order: names
        // [a, b, c] with subset {c, a} yield [a, c].
        if (subsetNames != null) {
            shown = new ArrayList<>();
            for (String name : sortedNames) {
                if (subsetNames.contains(name)) {
                    shown.add(name);
                }
            }
        }
        SharedPreferences prefs = activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE);
        final List<String> stopped = new ArrayList<>();
        for (String nodeId : shown) {
            String uriString = prefs.getString(activity.movieKey(nodeId), null);
            // Nodes with no saved URI but an active session are not stopped here. They are
            // collected and handed to TaskRunnable as one batch posted to the main thread.
            if (uriString == null && activity.sessionsById.containsKey(nodeId)) {
                stopped.add(nodeId);
            } else {
                updateNodeSource(activity, nodeId, uriString);
            }
        }
        if (!stopped.isEmpty()) {
            mainHandler.post(new TaskRunnable(activity, 3, stopped));
        }
    }
    /**
     * Collects preference keys beginning with "movie:<scope>:" for any of the given scopes; break
     * keeps a key from being added twice when several scopes match.
     */
    public static void clearMoviesForScopes(MainActivity activity, String... scopes) {
        SharedPreferences prefs = activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE);
        List<String> keys = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            for (String scope : scopes) {
                if (StringPrefix.startsWith(key, "movie:" + scope + ":", false)) {
                    keys.add(key);
                    break;
                }
            }
        }
        // The editor is skipped when nothing matches. apply updates the in-memory preferences at
        // once, so deleteOrphanFiles below already sees the removals.
        if (!keys.isEmpty()) {
            SharedPreferences.Editor edit = prefs.edit();
            for (String key : keys) {
                edit.remove(key);
            }
            edit.apply();
        }
        deleteOrphanFiles(activity);
    }
    /**
     * Удаляет папки в movies, ни на один файл которых не ссылается
     * сохранённая запись «movie:».
     */
    public static void deleteOrphanFiles(MainActivity activity) {
        // listFiles returns null when the movies folder is missing or unreadable, and then nothing
        // is deleted.
        File dir = new File(activity.getNoBackupFilesDir(), "movies");
        File[] dirs = dir.listFiles();
        if (dirs == null) {
            return;
        }
        Map<String, ?> prefsAll = activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE).getAll();
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, ?> it : prefsAll.entrySet()) {
            if (StringPrefix.startsWith(it.getKey(), "movie:", false)) {
                result.put(it.getKey(), it.getValue());
            }
        }
        List<String> paths = new ArrayList<>();
        for (Object value : result.values()) {
            if (value instanceof String) {
                paths.add((String) value);
            }
        }
        // Only String values of "movie:" keys count as references.
        Set referenced = CollectionConversions.toSet(paths);
        outer:
        for (File d : dirs) {
            if (!skippedDirs.contains(d.getName())) {
                File[] children = d.listFiles();
                if (children != null) {
                    for (File child : children) {
                        // A folder is kept if the file URI string of any direct child equals a
                        // saved value. Nested files are not checked, and entries that are not
                        // folders have no children to match.
                        if (referenced.contains(Uri.fromFile(child).toString())) {
                            continue outer;
                        }
                    }
                }
                // Deletes every entry produced by FileWalker over the folder; failures are not
                // reported to the caller.
                FileWalker fileWalker = new FileWalker(new FileTree(d));
                boolean deleted = true;
                while (fileWalker.hasNext()) {
                    File rec = fileWalker.next();
                    deleted = (rec.delete() || !rec.exists()) && deleted;
                }
            }
        }
    }
}
