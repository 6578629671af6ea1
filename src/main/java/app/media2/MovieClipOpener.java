/*
 * Opens a muted, looping video clip for one node on a SurfaceTexture, but only while the node's
 * entry in the activity's movieGenerations still matches this request's generation, and then
 * signals a shared guard. run() attaches a file-descriptor source for file URIs and a content
 * source for other URIs. It registers VideoPreparedListener and VideoErrorListener before
 * prepareAsync and records the player in moviePlayers. The guard's runner fires at most once,
 * whether or not a clip was opened.
 */
package app.media2;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.qualaza.app.MainActivity;

import app.gallery.TaskRunner2;

import java.io.FileInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MovieClipOpener implements Runnable {
    public final MainActivity activity;
    public final String nodeId;
    /**
     * Compared with the value stored for nodeId in movieGenerations. A missing entry or a
     * different number means this request was superseded and no player is created.
     */
    public final int generation;
    public final Uri uri;
    public final SurfaceTexture surface;
    public final String tag;
    public final String label;
    public final androidx.fragment.app.u_2 guard;

    public MovieClipOpener(MainActivity act, String nid, int gen, Uri uri, SurfaceTexture surf, String tag, String label, androidx.fragment.app.u_2 guard) {
        this.activity = act;
        this.nodeId = nid;
        this.generation = gen;
        this.uri = uri;
        this.surface = surf;
        this.tag = tag;
        this.label = label;
        this.guard = guard;
    }

    @Override
    public final void run() {
        Uri uri = this.uri;
        SurfaceTexture surfaceTexture = this.surface;
        MainActivity mainActivity = this.activity;
        String str = this.nodeId;
        ConcurrentHashMap<String, Integer> concurrentHashMap = mainActivity.pendingRequests;
        Integer num = concurrentHashMap.get(str);
        // only open the clip if the node has not been reassigned in the meantime
        if (num != null && num.intValue() == this.generation) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Set in both branches of the try, so the second stage runs only when a data source
            // was attached.
            boolean opened;
            try {
                if (kotlin.jvm.internal.Intrinsics.areEqual(uri.getScheme(), "file")) {
                    String path = uri.getPath();
                    FileInputStream fileInputStream = new FileInputStream(path == null ? "" : path);
                    try {
                        mediaPlayer.setDataSource(fileInputStream.getFD());
                    } catch (Throwable th) {
                        // closes the stream while keeping th as the primary failure
                        m0.f_2.k(fileInputStream, th);
                        throw th;
                    }
                    // Reached only on success, since the catch above rethrows after handing the
                    // stream to m0.f_2.k.
                    fileInputStream.close();
                } else {
                    mediaPlayer.setDataSource(mainActivity, uri);
                }
                opened = true;
            } catch (Exception e) {
                Log.w("QualaZaMovie", "node " + str + ": clip not opened: " + uri, e);
                // A failed open releases the player before MovieCache.postStatus reports the
                // node's tag, generation and label. Nothing is stored in playersById.
                mediaPlayer.release();
                MovieCache.postStatus(mainActivity, str, this.tag, this.generation, this.label);
                opened = false;
            }
            if (opened) {
                try {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    // Both listeners are registered before prepareAsync, so the prepared and error
                    // callbacks cannot fire before they are in place.
                    mediaPlayer.setOnPreparedListener(new VideoPreparedListener(surfaceTexture, mainActivity, str));
                    mediaPlayer.setOnErrorListener(new VideoErrorListener(uri, mainActivity, str));
                    Surface videoSurface = new Surface(surfaceTexture);
                    try {
                        mediaPlayer.setSurface(videoSurface);
                    } finally {
                        // the player keeps its own reference to the buffer queue
                        videoSurface.release();
                    }
                    mediaPlayer.prepareAsync();
                    Map<String, MediaPlayer> concurrentHashMap2 = mainActivity.playersById;
                    // The player is stored only after prepareAsync returned without throwing. A
                    // failure in this block releases it and, unlike a failed open, posts no
                    // status.
                    concurrentHashMap2.put(str, mediaPlayer);
                } catch (Exception e) {
                    Log.w("QualaZaMovie", "node " + str + ": clip not started: " + uri, e);
                    mediaPlayer.release();
                }
            }
        }
        androidx.fragment.app.u_2 fragmentHolder = this.guard;
        // compareAndSet lets only the first caller flip Q from false to true, so P's invoke() runs at
        // most once among openers sharing this guard. It also runs when the generation check
        // skipped the clip, and a null guard skips it entirely.
        if (fragmentHolder != null && ((AtomicBoolean) fragmentHolder.Q).compareAndSet(false, true)) {
            ((TaskRunner2) fragmentHolder.P).invoke();
        }
    }
}
