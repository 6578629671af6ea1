/*
 * Runs one of five uri-based share and media steps, chosen by the kind given to the constructor.
 * Each step reads through the activity's content resolver or shared state and then hands its
 * result onward. Kind 0 settles a share attempt on whatever thread runs the task. Kinds 1 and 3
 * read the uri here and post a follow-up with runOnUiThread, and kind 2 starts its own worker
 * thread. Any other kind measures the media duration in milliseconds and then posts it to the UI
 * thread.
 */
package app.actions;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.qualaza.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import app.image.BitmapLoader;
import app.media2.MovieCache;
import app.media2.MovieCopyTask;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui.MultiTaskRunnable;

import java.util.UUID;

public final class ShareUriTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Uri uri;
    public final String label;

    public ShareUriTask(MainActivity activity, Uri uri, String label, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.uri = uri;
        this.label = label;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = this.activity;
                Uri uri = this.uri;
                String label = this.label;
                // getAndSet clears the abort flag while reading it, so one abort ends exactly one
                // share attempt.
                boolean aborted = activity.shareAborted.getAndSet(false);
                // A null uri counts as matching the pending share.
                boolean sameUri = uri == null || Intrinsics.areEqual(activity.pendingSharedUri, uri);
                boolean hasPending = activity.shareState.pending != null;
                // The share carries on only when it was not aborted and either nothing is pending
                // or the pending share belongs to another uri; then a non-empty label is shown as
                // a message and an empty one does nothing. Otherwise the pending share is cleared,
                // but only if it is this uri, and the flow finishes with "error".
                if (!aborted && (!hasPending || !sameUri)) {
                    if (label.length() > 0) {
                        ViewHelper.showToast(activity, Strings.of(label), null, null, null, null, false, null, 122);
                        break;
                    }
                } else {
                    if (sameUri) {
                        activity.clearPendingShare();
                    }
                    EditorLauncher.finish(activity, "error");
                    break;
                }
                break;
            }
            case 1: {
                MainActivity activity = this.activity;
                Uri uri = this.uri;
                String label = this.label;
                ContentResolver contentResolver = activity.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                String name = BitmapLoader.getDisplayName(contentResolver, uri);
                activity.runOnUiThread(new MovieCopyTask(activity, label, uri, name));
                break;
            }
            case 2: {
                MainActivity activity = this.activity;
                Uri uri = this.uri;
                String label = this.label;
                Intrinsics.checkNotNullParameter(uri, "uri");
                String string = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                // The name is recorded in MovieCache.inProgress before the worker thread starts, so
                // it is registered before the task can run.
                String tempName = ".tmp-".concat(x6.h_2.M0(12, string));
                MovieCache.inProgress.add(tempName);
                new Thread(new MovieCopyTask(activity, uri, tempName, label)).start();
                break;
            }
            case 3: {
                MainActivity activity = this.activity;
                Uri uri = this.uri;
                String label = this.label;
                int stateVersion = MainActivity.stateVersion;
                kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();
                ContentResolver contentResolver = activity.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                // The bitmap is read on this thread, and only the holder is passed to the UI
                // thread.
                holder.element = BitmapLoader.read(contentResolver, uri);
                activity.runOnUiThread(new MultiTaskRunnable(activity, uri, holder, label, 14, false));
                break;
            }
            default: {
                MainActivity activity = this.activity;
                Uri uri = this.uri;
                String label = this.label;
                // Duration comes from two sources, the media store's duration column and the
                // retriever metadata, and each falls back to 0 on failure. The larger value wins,
                // so store 0 and meta 4200 give 4200 ms.
                long metaDuration = 0;
                long storeDuration;
                try {
                    Cursor cursor = activity.getContentResolver().query(uri, new String[]{"duration"}, null, null, null);
                    if (cursor == null) {
                        storeDuration = 0;
                    } else {
                        try {
                            // An empty cursor or a null duration column leaves the store value at
                            // 0.
                            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                                storeDuration = cursor.getLong(0);
                            } else {
                                storeDuration = 0;
                            }
                        } catch (Throwable th) {
                            // The error is rethrown after this call and reaches the outer catch,
                            // which logs it and uses 0.
                            m0.f_2.k(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.w("QualaZaShare", "store duration failed: " + e);
                    storeDuration = 0;
                }
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(activity, uri);
                        // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, a millisecond
                        // count given as text; if parsing yields null, 0 is used.
                        String durationText = retriever.extractMetadata(9);
                        if (durationText != null) {
                            Long parsed = kotlin.text.StringsKt.toLongOrNull(durationText);
                            metaDuration = parsed != null ? parsed.longValue() : 0L;
                        }
                    } finally {
                        try {
                            // A failure to release is swallowed so it cannot discard a duration
                            // that was already read.
                            retriever.release();
                        } catch (Exception unused) {
                        }
                    }
                } catch (Exception e) {
                    Log.w("QualaZaShare", "meta duration failed: " + e);
                }
                long maxDuration = Math.max(storeDuration, metaDuration);
                Log.i("QualaZaShare", "duration store=" + storeDuration + " meta=" + metaDuration + " -> " + maxDuration + " ms for " + uri);
                activity.runOnUiThread(new app.camera.internal.t_2(maxDuration, activity, uri, label));
                break;
            }
        }
    }
}
