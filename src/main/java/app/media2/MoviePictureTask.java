/*
 * Shows a content URI on a SurfaceTexture for one node and reports the outcome. It reads the MIME
 * type and sends videos to MovieClipOpener on the UI thread. Any other type is decoded as a bitmap
 * at the requested size, then drawn only while the activity's shared generations map still holds
 * this task's revision for nodeId. The outcome is classed as STALE, SHOWN or FAILED, and the
 * finally block always posts a loading notice for the token with the success flag.
 */
package app.media2;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;

import app.actions.UiActionTask;
import app.author.SizeBoundedCache;
import app.gallery.TaskRunner2;
import app.image.BitmapLoader;
import app.loading.HeifExtensions;
import app.loading.LoadingWheel;
import app.loading.PickerSource;
import app.loading.ShowResult;
import app.rotation.ValueFactory;

import androidx.fragment.app.u_2;

import com.qualaza.app.MainActivity;

import decoding.DecodeResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MoviePictureTask implements Runnable {
    public final MainActivity activity;
    public final Uri uri;
    public final int size;
    public final String nodeId;
    public final int revision;
    public final String label;
    public final String tag;
    public final SurfaceTexture surfaceTexture;
    public final u_2 releaser;
    public final String token;

    public MoviePictureTask(MainActivity mainActivity, Uri uri, int size, String nodeId, int revision, String label, String tag, SurfaceTexture surfaceTexture, u_2 releaser, String token) {
        this.activity = mainActivity;
        this.uri = uri;
        this.size = size;
        this.nodeId = nodeId;
        this.revision = revision;
        this.label = label;
        this.tag = tag;
        this.surfaceTexture = surfaceTexture;
        this.releaser = releaser;
        this.token = token;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Uri uri = this.uri;
        int size = this.size;
        String token = this.token;
        // anything that escapes before a result is known counts as stale
        ShowResult result = ShowResult.STALE;
        try {
            // Timer that mark() checkpoints feed; elapsed() and timingReport() read it for the
            // success log and the slow-or-failed report below.
            SizeBoundedCache sizeBoundedCache = new SizeBoundedCache(new ValueFactory(28));
            ContentResolver contentResolver = activity.getContentResolver();
            ConcurrentHashMap generations = activity.pendingRequests;
            Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
            String type = BitmapLoader.getMimeType(contentResolver, uri);
            sizeBoundedCache.recordTiming("type");
            boolean isVideo = x6.p_2.o0(type, "video", false);
            String nodeId = this.nodeId;
            int revision = this.revision;
            String label = this.label;
            String tag = this.tag;
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            u_2 releaser = this.releaser;
            // Videos count as SHOWN as soon as the opener is queued, before the clip actually
            // opens. This path returns before the releaser callback, so that callback only runs
            // for pictures.
            if (isVideo) {
                activity.runOnUiThread(new MovieClipOpener(activity, nodeId, revision, uri, surfaceTexture, label, tag, releaser));
                result = ShowResult.SHOWN;
                return;
            }
            DecodeResult decodeResult = new DecodeResult();
            Bitmap picture = null;
            boolean stale = false;
            boolean drawn = false;
            boolean notDecoded = false;
            Throwable error = null;
            try {
                ContentResolver contentResolver2 = activity.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver2, "getContentResolver(...)");
                String fileName = null;
                // Only file: URIs pass their last path segment as a name to the decoder; content
                // and other schemes pass null.
                if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                    fileName = uri.getLastPathSegment();
                }
                Bitmap decoded = BitmapLoader.decodeBitmap2(contentResolver2, uri, size, sizeBoundedCache, decodeResult, type, fileName);
                picture = decoded;
                Integer generation = (Integer) generations.get(nodeId);
                // A missing entry means the node is gone, and a different number means a newer
                // request replaced this one; either way the task is stale.
                stale = generation == null || generation.intValue() != revision;
                if (decoded == null) {
                    Exception decodeError = (Exception) decodeResult.error;
                    Log.w("QualaZaMovie", "node " + nodeId + ": picture not decoded: " + uri);
                    // Posting a status here and setting notDecoded keeps the generic failure
                    // action at the end from also being posted for this case.
                    MovieCache.postStatus(activity, nodeId, label, revision, tag);
                    notDecoded = true;
                    error = decodeError;
                } else {
                    // The generation is read again right before drawing so that a revision bumped
                    // during the decode prevents drawing over newer content.
                    Integer current = (Integer) generations.get(nodeId);
                    if (current != null && current.intValue() == revision) {
                        drawn = MovieCache.drawPicture(activity, nodeId, uri, surfaceTexture, decoded, revision);
                        sizeBoundedCache.recordTiming("draw");
                        if (drawn) {
                            int width = decoded.getWidth();
                            int height = decoded.getHeight();
                            long elapsed = sizeBoundedCache.elapsed();
                            String timingReport = sizeBoundedCache.timingReport();
                            PickerSource pickerSource = (PickerSource) decodeResult.source;
                            Log.i("QualaZaMovie", "node " + nodeId + ": picture " + width + "x" + height
                                    + " on the surface in " + elapsed + " ms (" + timingReport + "; " + pickerSource + ")");
                        }
                    }
                }
            } catch (Exception exc) {
                Log.w("QualaZaMovie", "node " + nodeId + ": picture not shown: " + uri, exc);
                error = exc;
            } catch (OutOfMemoryError outOfMemoryError) {
                // a picture that ran out of memory is not counted as present
                picture = null;
                // Recomputed because the error may have hit before stale was set after the decode.
                Integer generation = (Integer) activity.pendingRequests.get(nodeId);
                stale = generation == null || generation.intValue() != revision;
                Log.w("QualaZaMovie", "node " + nodeId + ": picture too big: " + uri, outOfMemoryError);
                error = outOfMemoryError;
            }
            Set heifExtensions = HeifExtensions.heifExtensions;
            boolean hasPicture = picture != null;
            ShowResult outcome;
            // Example with revision 3: a map value of 4 gives STALE; a value of 3 with drawn true
            // gives SHOWN; a value of 3 with drawn false, or a picture that threw before staleness
            // was checked, gives FAILED.
            if (stale) {
                outcome = ShowResult.STALE;
            } else {
                boolean current = true;
                if (picture != null) {
                    Integer generation = (Integer) activity.pendingRequests.get(nodeId);
                    current = generation != null && generation.intValue() == revision;
                }
                if (!current) {
                    outcome = ShowResult.STALE;
                } else if (hasPicture && drawn) {
                    outcome = ShowResult.SHOWN;
                } else {
                    outcome = ShowResult.FAILED;
                }
            }
            result = outcome;
            // Sent for failures other than an undecoded picture, which has already posted its own
            // status.
            if (result == ShowResult.FAILED && !notDecoded) {
                activity.runOnUiThread(new UiActionTask(8, activity));
            }
            if (result != ShowResult.STALE) {
                long elapsed = sizeBoundedCache.elapsed();
                // Stale results are never reported; failures are always reported, and successes
                // only when the whole run took more than 5000 ms.
                if (!result.isSuccessful() || elapsed > 5000L) {
                    MovieCache.logPictureFailure(activity, sizeBoundedCache, result.isSuccessful(), uri, type, decodeResult, error);
                }
            }
            // compareAndSet lets the shared releaser's callback run at most once, however many
            // holders reach this point.
            if (releaser != null && ((AtomicBoolean) releaser.Q).compareAndSet(false, true)) {
                ((TaskRunner2) releaser.P).invoke();
            }
        } finally {
            // Also runs on the video return and on any escaping exception.
            LoadingWheel.postNotice(activity, token, result.isSuccessful());
        }
    }
}
