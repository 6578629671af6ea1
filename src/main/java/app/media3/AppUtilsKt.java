/*
 * Static helpers used across the app, bundled in one holder class. The largest, uploadMovieNodes,
 * reads a graph JSON and finds the media each movie input node needs. It resolves each node
 * through a cache, an import or a size check, uploads blobs the server lacks in resumable chunks
 * while posting progress to the UI thread, and returns a JSON summary. The other helpers cover
 * intake of shared intents, rectangle math for preview-to-editor transitions, camera capture
 * parameters, AVC encoder limits, channel construction, stream and file copying, and small text
 * checks. Only a few call each other: interpolateRect uses unionRect and scaleRectToRect,
 * readAllBytes uses copyStream, copyRawResource uses copyStreamToFile and closeQuietly, and
 * handleIncomingIntent hands non-video files to queueSharedFile.
 */
package app.media3;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageWriter;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.camera.camera2.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import app.actions.PixelBox;
import app.actions.ShareUriTask;

import app.camera.AppHelper;
import app.camera.CombinedFilter;

import app.rotation.Bounds;

import app.gallery.CallbackAdapter;
import app.gallery.ListFilterFunction;
import app.gallery.CaptureResult2;
import app.gallery.TaskRunner2;
import kotlin.jvm.functions.Function0;
import video.VideoVariant;
import app.gallery.Zoom;

import app.ui.EffectGraph;
import effects.GraphLoader;
import app.ui.NodeSpec;

import app.store.MovieCacheSave;

import media.CopyResult;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.platform.CompatHelper;

import app.animation.PollingRunnable;

import app.dispatch.SwitchRunnable;

import app.media2.ApiClient;
import app.media2.ApiResult;
import app.media2.PrefsTask;
import app.media2.MovieCache;
import app.media2.ChunkProgress;
import app.media2.MediaEntry;
import app.media2.MediaFiles;
import app.media2.MediaInfo;
import app.media2.ProgressTask;
import app.media2.SkippedFile;
import app.media2.TempMarker;
import app.media2.TransferState;
import app.media2.UploadDone;
import app.media2.UploadFailed;
import app.media2.UploadRequest;

import app.media4.CodecInfo;

import app.image.BitmapLoader;

import app.ui.AuthService;

import app.ui2.Strings;
import app.ui2.ViewHelper;

import com.google.android.gms.common.api.Status;
import com.qualaza.app.MainActivity;

import kotlin.coroutines.CoroutineContext;
import e6.CoroutineContextElement;
import e6.CoroutineContextKey;
import kotlin.coroutines.EmptyCoroutineContext;

import i0.EmptySink;
import i0.ResultSink;

import app.resources.Closeable0;

import kotlinx.coroutines.channels.BufferOverflow;
import b7.BufferedSink;
import b7.ChannelConfig;
import b7.ChannelDefaults;
import b7.StateSink;

import o6.ValueCallback2;

import n1.AccessibilityUtils;

import m0.Helpers;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import p6.BoolBox;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;


import r3.ParcelValue;

import u6.IntRange2;

import v.FormatEntry;
import v.ImageFormatConfig;

import kotlin.reflect.KClass;

import app.text.StringSearch;
import app.text.StringUtils;

import androidx.core.os.BundleCompat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Abstract and holding only static members, so callers use the methods directly rather than
 * through an instance.
 */
public abstract class AppUtilsKt {

    /**
     * Declared volatile so that a handler assigned on one thread is seen by reads on any other
     * thread.
     */
    public static volatile Handler mainHandler;

    /**
     * Alternates characters, starting with s1, so s1 must be the same length as s2 or exactly one
     * longer. For example, "ace" and "bd" give "abcde". Any other length difference throws
     * IllegalArgumentException.
     */
    public static final String interleave(String s1, String s2) {
        int diff = s1.length() - s2.length();
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder result = new StringBuilder(s1.length() + s2.length());
        for (int i = 0; i < s1.length(); i++) {
            result.append(s1.charAt(i));
            // Needed for the case where s1 is one longer: its last character has no partner in s2.
            if (s2.length() > i) {
                result.append(s2.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * Removing a key from a single-element context leaves either nothing or the element itself.
     * The empty context comes back only when the element's own key equals the requested key.
     */
    public static final CoroutineContext minusKey(CoroutineContextElement element, CoroutineContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * Maps the whole content behind the URI read-only into memory. It returns null when the
     * resolver gives no descriptor or any IOException occurs.
     */
    public static MappedByteBuffer mmap(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                long size = channel.size();
                // The mapping stays valid after the stream and descriptor are closed by the
                // try-with-resources blocks, because a Java memory mapping does not depend on the
                // channel that created it.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Adding to the empty context changes nothing, so the element is returned alone. Otherwise the
     * other context's elements are folded in, starting from this element.
     */
    public static CoroutineContext plus(CoroutineContextElement element, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (context == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        return CoroutineContext.DefaultImpls.plus(element, context);
    }

    /**
     * Works in phases that share the TransferState and the files and skipped collections. It
     * collects media, resolves each movie input node to an entry or a skip reason, removes
     * duplicate uploads by hash, then checks or uploads each blob. Any hard failure returns early
     * as {ok:false, error, node, name}. Otherwise it returns {ok:true, files, skipped}, where
     * files maps every considered node id to its media JSON or null.
     */
    public static final JSONObject uploadMovieNodes(MainActivity activity, String progressKey, String graphJson,
            String projectId, TransferState state) throws IOException, InterruptedException, JSONException {
        EffectGraph graph = GraphLoader.parseGraph(graphJson);
        ArrayList<MediaInfo> media = new ArrayList<>();
        for (NodeSpec node : (Iterable<NodeSpec>) graph.nodes) {
            MediaInfo entry = node.file;
            if (entry != null) {
                media.add(entry);
            }
        }
        // HashSet.add returns false for a hash already seen, so only the first entry per hash is
        // kept. This stops a blob used by several nodes from counting twice in the size total.
        HashSet<Object> seenHashes = new HashSet<>();
        ArrayList<MediaInfo> distinctMedia = new ArrayList<>();
        for (MediaInfo entry : media) {
            if (seenHashes.add(entry.sha)) {
                distinctMedia.add(entry);
            }
        }
        long expectedBytes = 0L;
        for (MediaInfo entry : distinctMedia) {
            expectedBytes += entry.size;
        }
        // Gives a first progress total from the sizes declared in the graph, so the UI shows a bar
        // before any file is touched. Later, localBytes replaces it with the real file lengths.
        state.totalBytes = expectedBytes;
        reportProgress(activity, progressKey, state);
        File blobDir = MovieCache.moviesDir(activity);
        // A LinkedHashMap keeps the order in which nodes are added, which is the order their keys
        // appear in the resulting files JSON.
        LinkedHashMap<String, MediaInfo> files = new LinkedHashMap<>();
        ArrayList<SkippedFile> skipped = new ArrayList<>();
        ArrayList<MediaEntry> uploads = new ArrayList<>();
        for (NodeSpec node : (List<NodeSpec>) graph.nodes) {
            // Only nodes whose described kind is "moviefilein" are resolved here. Media attached
            // to other nodes counts toward the first total but is not uploaded in this pass.
            if (!Intrinsics.areEqual(AuthService.typeInfo(node.type).kind, "moviefilein")) {
                continue;
            }
            // A null URI means the node has no stored source, and its embedded media becomes the
            // only candidate.
            String uriString = (String) MovieCache.runOnMainThread(activity, new TaskRunner2(activity, projectId, new VideoVariant(node.id), 8));
            MediaInfo fallback = node.file;
            MediaInfo entry;
            if (uriString != null) {
                String nodeId = node.id;
                Intrinsics.checkNotNullParameter(nodeId, "node");
                // The cache key is per project and per node, for example "movie:p1:n7". The same
                // node in two projects has separate cache rows.
                String cacheKey = "movie:" + projectId + ":" + nodeId;
                File cacheDir = MovieCache.moviesDir(activity);
                String cached = (String) MovieCache.runOnMainThread(activity, new PrefsTask(activity, cacheKey, 0));
                // A cached value is either a path that resolves inside the blob directory, used as
                // is, or a URI string that must be imported again before use.
                if (cached != null) {
                    File cachedFile = MovieCache.fileForUri(cacheDir, cached);
                    if (cachedFile != null) {
                        entry = MovieCache.fileRef(cachedFile);
                    } else {
                        Uri cachedUri = Uri.parse(cached);
                        String uuid = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                        // A short random marker (".tmp-" plus the first 12 characters of a UUID)
                        // names the import in progress. It is registered before the import and
                        // always cleared in the finally block, even when importUri throws.
                        String marker = ".tmp-".concat(StringUtils.take(12, uuid));
                        MovieCache.runOnMainThread(activity, new TempMarker(marker, 0));
                        CaptureResult2 result;
                        try {
                            Intrinsics.checkNotNull(cachedUri);
                            result = MovieCache.copyToCache(activity, cachedUri, MovieCache.resolveFileName(cachedUri, activity), marker);
                        } finally {
                            MovieCache.runOnMainThread(activity, new TempMarker(marker, 1));
                        }
                        // A reused import produced no new file, so the entry is looked up again
                        // through the cache (mode 1). A fresh import is described and its result
                        // saved back to the cache for the next run.
                        if (result.ok) {
                            String stored = (String) MovieCache.runOnMainThread(activity, new PrefsTask(activity, cacheKey, 1));
                            if (stored != null) {
                                File storedFile = MovieCache.fileForUri(cacheDir, stored);
                                if (storedFile != null) {
                                    entry = MovieCache.fileRef(storedFile);
                                } else {
                                    entry = null;
                                }
                            } else {
                                entry = null;
                            }
                        } else {
                            CopyResult imported = (CopyResult) result.items;
                            if (imported != null) {
                                entry = MovieCache.fileRef(imported.file);
                                MovieCache.runOnMainThread(activity, new MovieCacheSave(activity, projectId, nodeId, imported, entry));
                            } else {
                                entry = null;
                            }
                        }
                    }
                } else {
                    entry = null;
                }
                // With no usable cached copy, the node falls back to its embedded media. Before
                // that, the source's size decides whether it is skipped as too large.
                if (entry == null) {
                    Uri uri = Uri.parse(uriString);
                    File localFile = MovieCache.fileForUri(MovieCache.moviesDir(activity), uriString);
                    // Files over 100 MiB are skipped instead of uploaded
                    boolean tooLarge = false;
                    if (localFile != null) {
                        tooLarge = localFile.length() > 104857600L;
                    } else {
                        try {
                            // Without a local file, the size comes from the provider's "_size"
                            // column. A missing row, a null size or any query exception leaves
                            // tooLarge false, so the size check never blocks an upload by itself.
                            Cursor cursor = activity.getContentResolver()
                                    .query(uri, new String[]{"_size"}, null, null, null);
                            if (cursor != null) {
                                try {
                                    tooLarge = cursor.moveToFirst() && !cursor.isNull(0)
                                            && cursor.getLong(0) > 104857600L;
                                } catch (Throwable e) {
                                    // Closes the cursor while keeping the original exception, then
                                    // rethrows. The outer catch turns any Exception from this into
                                    // "not too large".
                                    Helpers.closeFinally(cursor, e);
                                    throw e;
                                }
                                cursor.close();
                            }
                        } catch (Exception e) {
                            tooLarge = false;
                        }
                    }
                    if (tooLarge) {
                        // A too-large node still appears in files with a null value, so the caller
                        // sees every movie node, and its reason is listed under skipped.
                        files.put(node.id, null);
                        String id = node.id;
                        ContentResolver contentResolver = activity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                        Uri displayUri = Uri.parse(uriString);
                        Intrinsics.checkNotNullExpressionValue(displayUri, "parse(...)");
                        String name = BitmapLoader.getDisplayName(contentResolver, displayUri);
                        // An empty display name falls back to the node id, so every skipped entry
                        // has a name to show.
                        if (name.length() == 0) {
                            name = node.id;
                        }
                        skipped.add(new SkippedFile(id, name, "too_large"));
                        continue;
                    }
                    entry = fallback;
                }
            } else {
                entry = fallback;
            }
            // A node with neither a resolved entry nor embedded media maps to null. It is listed
            // as "missing" only when it had a source URI; a node with no URI at all is left out of
            // skipped.
            if (entry == null) {
                files.put(node.id, null);
                if (uriString != null) {
                    ContentResolver contentResolver = activity.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                    Uri uri = Uri.parse(uriString);
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
                    String name = BitmapLoader.getDisplayName(contentResolver, uri);
                    if (name.length() == 0) {
                        name = node.id;
                    }
                    String id = node.id;
                    skipped.add(new SkippedFile(id, name, "missing"));
                }
            } else {
                String id = node.id;
                x6.g_2 pattern = MediaInfo.SHA_PATTERN;
                // The upload target is the blob file named by hash in the blob directory. It can
                // be null, and a null file means the blob is only checked on the server, never
                // sent.
                File blobFile = MediaFiles.findFirstFile(blobDir, entry.sha);
                uploads.add(new MediaEntry(id, entry, blobFile));
            }
        }
        HashSet<Object> seenUploads = new HashSet<>();
        ArrayList<MediaEntry> distinctUploads = new ArrayList<>();
        for (MediaEntry upload : uploads) {
            // Only the first upload per hash is sent. All uploads, duplicates included, are still
            // walked at the end so every node gets its files entry.
            if (seenUploads.add(upload.info.sha)) {
                distinctUploads.add(upload);
            }
        }
        long localBytes = 0L;
        for (MediaEntry upload : distinctUploads) {
            File file = upload.file;
            // The progress total is reset to the bytes that will really be read from disk. Uploads
            // without a local file add nothing.
            localBytes += file != null ? file.length() : 0L;
        }
        state.totalBytes = localBytes;
        // uploaded holds the bytes of blobs already finished, and chunkBytes is handed to
        // ChunkProgress. Both are shared with the progress callback through these reference
        // holders.
        LongRef uploaded = new LongRef();
        LongRef chunkBytes = new LongRef();
        HashSet<Object> missingOnServer = new HashSet<>();
        for (MediaEntry upload : distinctUploads) {
            File file = upload.file;
            // Without a local file, only the server's state is checked: 200 and complete means the
            // blob already exists there. A network error, 401/403, 410 or another non-200 code
            // ends the whole call. A 200 that is not complete marks the hash as missing, and its
            // nodes are reported as skipped later.
            if (file == null) {
                // No local copy: only ask the server whether it already has the blob
                ApiResult status;
                try {
                    String hash = upload.info.sha;
                    ListFilterFunction request = new ListFilterFunction(hash, 4);
                    Object response = ApiClient.loadTrustedRoot(request);
                    if (response == null) {
                        throw new IOException("no trusted root");
                    }
                    status = (ApiResult) response;
                } catch (IOException e) {
                    String id = upload.node;
                    String name = upload.info.name;
                    Intrinsics.checkNotNullParameter(id, "node");
                    JSONObject object = new JSONObject().put("ok", false).put("error", "network").put("node", id)
                            .put("name", name);
                    Intrinsics.checkNotNullExpressionValue(object, "put(...)");
                    return object;
                }
                int code = status.code;
                if (code != 200 || !status.complete) {
                    if (code == 401 || code == 403) {
                        String id = upload.node;
                        String name = upload.info.name;
                        Intrinsics.checkNotNullParameter(id, "node");
                        JSONObject object = new JSONObject().put("ok", false).put("error", "auth").put("node", id)
                                .put("name", name);
                        Intrinsics.checkNotNullExpressionValue(object, "put(...)");
                        return object;
                    }
                    if (code == 410) {
                        String id = upload.node;
                        String name = upload.info.name;
                        Intrinsics.checkNotNullParameter(id, "node");
                        JSONObject object = new JSONObject().put("ok", false).put("error", "blocked")
                                .put("node", id).put("name", name);
                        Intrinsics.checkNotNullExpressionValue(object, "put(...)");
                        return object;
                    }
                    if (code != 200) {
                        String id = upload.node;
                        String name = upload.info.name;
                        Intrinsics.checkNotNullParameter(id, "node");
                        JSONObject object = new JSONObject().put("ok", false).put("error", "network")
                                .put("node", id).put("name", name);
                        Intrinsics.checkNotNullExpressionValue(object, "put(...)");
                        return object;
                    }
                    missingOnServer.add(upload.info.sha);
                }
                continue;
            }
            String hash = upload.info.sha;
            ChunkProgress progress = new ChunkProgress(state, uploaded, chunkBytes, file, activity, progressKey, 0);
            String quotaReason = "quota";
            long length = file.length();
            Object outcome;
            // An empty file cannot be sent in chunks, so it fails at once with "network".
            if (length >= 1L) {
                // Chunks are at most 2 MiB and never larger than the file itself. A 500 KB file
                // uses one 500 KB buffer; a 5 MiB file is sent as 2, 2 and 1 MiB.
                int chunkSize = (int) Math.min(2097152L, length);
                byte[] buffer = new byte[chunkSize];
                RandomAccessFile input = new RandomAccessFile(file, "r");
                try {
                    // A negative offset means the server's resume offset is not known yet
                    long offset = -1L;
                    int offsetConflicts = 0;
                    int stalls = 0;
                    int retries = 0;
                    // Each pass either asks for the resume offset or sends one chunk, then acts on
                    // the response code. The loop ends only through break with an outcome, or by
                    // an exception other than IOException. IOException, 429 and 5xx share one
                    // retry counter with waits of 1.5, 3 and 4.5 seconds; the fourth failure in a
                    // row gives up.
                    while (true) {
                        ApiResult response;
                        try {
                            // The first request has no chunk. It only learns where the server
                            // wants the upload to resume.
                            if (offset < 0L) {
                                response = (ApiResult) ApiClient.loadTrustedRoot(new ListFilterFunction(hash, 4));
                            } else {
                                // The last chunk is shorter. With length 5242880 and offset
                                // 4194304, count is min(2097152, 1048576) = 1048576.
                                int count = (int) Math.min((long) chunkSize, length - offset);
                                input.seek(offset);
                                input.readFully(buffer, 0, count);
                                UploadRequest request = new UploadRequest(hash, offset, length, buffer, count);
                                response = (ApiResult) ApiClient.loadTrustedRoot(request);
                            }
                        } catch (IOException e) {
                            retries++;
                            if (retries > 3) {
                                outcome = new UploadFailed("network");
                                break;
                            }
                            Thread.sleep(retries * 1500L);
                            continue;
                        }
                        int code = response.code;
                        // The server reports the blob complete, so progress jumps to the full
                        // length however much was sent in this session.
                        if (code == 200 && response.complete) {
                            progress.update(length);
                            outcome = UploadDone.INSTANCE;
                            break;
                        }
                        if (code == 200) {
                            // The server's offset is clamped to 0..length before use. If the same
                            // offset comes back three times in a row, the upload is treated as
                            // stalled. The first reply can never count as a stall, because offset
                            // starts at -1.
                            long next = AppHelper.coerceInLong(response.offset, 0L, length);
                            if (next == offset) {
                                stalls++;
                                if (stalls > 2) {
                                    outcome = new UploadFailed("network");
                                    break;
                                }
                            }
                            if (next != offset) {
                                stalls = 0;
                            }
                            progress.update(next);
                            offset = next;
                            // Real progress resets the conflict and retry counters, so limits
                            // apply to consecutive problems, not to the whole file.
                            offsetConflicts = 0;
                            retries = 0;
                            continue;
                        }
                        // A 409 with error "offset" means the client and server disagree on
                        // position. The client jumps to the server's offset without delay and
                        // allows up to 8 such jumps in a row; the retry counter is left unchanged.
                        if (code == 409 && Intrinsics.areEqual(response.error, "offset")) {
                            offsetConflicts++;
                            if (offsetConflicts > 8) {
                                outcome = new UploadFailed("network");
                                break;
                            }
                            offset = AppHelper.coerceInLong(response.offset, 0L, length);
                            progress.update(offset);
                            continue;
                        }
                        // This check must come before the general 401/403 test, or a not_owner
                        // response would be reported as "auth" instead of "unavailable".
                        if (response.code == 403 && Intrinsics.areEqual(response.error, "not_owner")) {
                            outcome = new UploadFailed("unavailable");
                            break;
                        }
                        int status = response.code;
                        if (status == 401 || status == 403) {
                            outcome = new UploadFailed("auth");
                            break;
                        }
                        if (status == 410) {
                            outcome = new UploadFailed("blocked");
                            break;
                        }
                        // Everything except 413 is handled in this branch. 507 fails as
                        // "unavailable", 429 retries and then fails as "unavailable", other 4xx
                        // fail as "network", and 5xx retries and then fails as "network". Retries
                        // resend the same offset.
                        if (status != 413) {
                            if (status == 507) {
                                outcome = new UploadFailed("unavailable");
                                break;
                            }
                            if (status == 429) {
                                retries++;
                                if (retries > 3) {
                                    outcome = new UploadFailed("unavailable");
                                    break;
                                }
                                Thread.sleep(retries * 1500L);
                            } else {
                                if (status < 500) {
                                    outcome = new UploadFailed("network");
                                    break;
                                }
                                retries++;
                                if (retries > 3) {
                                    outcome = new UploadFailed("network");
                                    break;
                                }
                                Thread.sleep(retries * 1500L);
                            }
                            continue;
                        }
                        // A 413 whose error is "quota" keeps the reason "quota". Any other 413
                        // becomes "too_large".
                        if (!Intrinsics.areEqual(response.error, "quota")) {
                            quotaReason = "too_large";
                        }
                        outcome = new UploadFailed(quotaReason);
                        break;
                    }
                } catch (Throwable e) {
                    // Closes the file while keeping the original exception, so a failure during
                    // the loop does not leak the RandomAccessFile.
                    Helpers.closeFinally(input, e);
                    throw e;
                }
                input.close();
            } else {
                outcome = new UploadFailed("network");
            }
            // The first failed blob ends the whole call. Blobs after it are not tried, and files
            // or skipped collected so far are dropped.
            if (outcome instanceof UploadFailed) {
                String reason = ((UploadFailed) outcome).reason;
                String id = upload.node;
                String name = upload.info.name;
                Intrinsics.checkNotNullParameter(id, "node");
                JSONObject object = new JSONObject().put("ok", false).put("error", reason).put("node", id)
                        .put("name", name);
                Intrinsics.checkNotNullExpressionValue(object, "put(...)");
                return object;
            }
            long done = uploaded.element;
            // Adds the finished file's length to the running total shared with ChunkProgress.
            uploaded.element = file.length() + done;
        }
        // Walks all uploads, duplicates included, so that every node sharing a hash gets the same
        // result.
        Iterator<MediaEntry> iterator = uploads.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            MediaEntry upload = iterator.next();
            Intrinsics.checkNotNullExpressionValue(upload, "next(...)");
            if (missingOnServer.contains(upload.info.sha)) {
                files.put(upload.node, null);
                String id = upload.node;
                String name = upload.info.name;
                skipped.add(new SkippedFile(id, name, "missing"));
            } else {
                files.put(upload.node, upload.info);
            }
        }
        JSONObject filesJson = new JSONObject();
        for (Map.Entry<String, MediaInfo> fileEntry : files.entrySet()) {
            String key = fileEntry.getKey();
            MediaInfo value = fileEntry.getValue();
            // Null entries are written as JSONObject.NULL rather than left out, so the key is
            // present in the JSON with a null value.
            filesJson.put(key, value != null ? value.toJson() : JSONObject.NULL);
        }
        JSONArray skippedJson = new JSONArray();
        for (SkippedFile skippedFile : skipped) {
            skippedJson.put(new JSONObject().put("node", skippedFile.node).put("name", skippedFile.name)
                    .put("reason", skippedFile.reason));
        }
        JSONObject result = new JSONObject().put("ok", true).put("files", filesJson).put("skipped", skippedJson);
        Intrinsics.checkNotNullExpressionValue(result, "put(...)");
        return result;
    }

    public static final void putAllMetadata(c6.g_2 metadataSink, Map map) {
        Intrinsics.checkNotNullParameter(map, "metadata");
        metadataSink.putAll(map);
    }

    /**
     * Places bounds relative to the left and top of bounds2 and scales both by f. Each edge is
     * rounded on its own, and the width and height come from the rounded edges, so two boxes that
     * share an edge stay flush. For example, bounds2 at (10,10) and bounds left 15, top 20, right
     * 35, bottom 40 with f = 2 give a box at (10,20) sized 40 by 40.
     */
    public static final PixelBox scaleRectToRect(Bounds bounds, Bounds bounds2, float f) {
        Intrinsics.checkNotNullParameter(bounds, "r");
        int i = Helpers.roundToInt(bounds2.left * f);
        int i2 = Helpers.roundToInt(bounds2.top * f);
        int i3 = Helpers.roundToInt(bounds.left * f);
        int i4 = Helpers.roundToInt(bounds.top * f);
        float f2 = bounds.right();
        int i5 = Helpers.roundToInt(f2 * f);
        float f3 = bounds.bottom();
        int bottom = Helpers.roundToInt(f3 * f);
        return new PixelBox(i3 - i, i4 - i2, i5 - i3, bottom - i4);
    }

    /**
     * The buffer starts at whatever the stream reports as available, but never below 8192 bytes,
     * so a large stream needs fewer regrowths. The copy reads to end of stream.
     */
    public static final byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        copyStream(inputStream, byteArrayOutputStream, 8192);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }

    /**
     * Clears the half-open range [i, i2). It does nothing when i is not below i2.
     */
    public static final void fillNull(Object[] objArr, int i, int i2) {
        Intrinsics.checkNotNullParameter(objArr, "<this>");
        while (i < i2) {
            objArr[i] = null;
            i++;
        }
    }

    /**
     * Uses a different method on each API tier: 35 and up, 30 to 34, and older releases. On older
     * releases the layout flags are OR-ed into the decor view's existing visibility bits, so flags
     * already set are kept.
     */
    public static final void enableLayoutFullscreen(Window window) {
        if (Build.VERSION.SDK_INT >= 35) {
            CompatHelper.disableDecorFit(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            CompatHelper.enableEdgeToEdge(window);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1280 | 512 | 256);
        }
    }

    public static final void completeWithResult(Status status, Object obj, TaskCompletionSource taskCompleter) {
        // A non-positive status code completes the task with obj. Otherwise it fails, with a
        // ResolvableApiException when the status has a resolution and a plain ApiException when it
        // has none.
        if (status.getStatusCode() <= 0) {
            taskCompleter.setResult(obj);
        } else {
            taskCompleter.setException(status.getResolution() != null ? new ResolvableApiException(status) : new ApiException(status));
        }
    }

    /**
     * Either the manufacturer or the brand may say Google. The model must then match an entry of
     * the quirk's c set exactly after upper-casing. Locale.ROOT keeps the upper-casing the same in
     * every device locale.
     */
    public static final boolean isGooglePixelDevice() {
        String str = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(str, "MANUFACTURER");
        if (!str.equalsIgnoreCase("Google")) {
            String str2 = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(str2, "BRAND");
            if (!str2.equalsIgnoreCase("Google")) {
                return false;
            }
        }
        String str3 = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(str3, "MODEL");
        String upperCase = str3.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return ExtraSupportedSurfaceCombinationsQuirk.c.contains(upperCase);
    }

    /**
     * Same vendor check as for Google, but the upper-cased model only has to start with one of the
     * quirk's d entries, so whole model families match.
     */
    public static final boolean isSamsungQuirkDevice() {
        String str = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(str, "MANUFACTURER");
        if (!str.equalsIgnoreCase("Samsung")) {
            String str2 = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(str2, "BRAND");
            if (!str2.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        String str3 = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(str3, "MODEL");
        String upperCase = str3.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        for (String str4 : (Set<String>) ExtraSupportedSurfaceCombinationsQuirk.d) {
            if (StringSearch.startsWith(upperCase, str4, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bounds are stored as left, top, width and height. The union is built from the smaller left
     * and top and the larger right and bottom. For example, (0,0,10,10) and (5,5,10,10) give
     * (0,0,15,15).
     */
    public static final Bounds unionRect(Bounds bounds, Bounds bounds2) {
        Intrinsics.checkNotNullParameter(bounds, "preview");
        Intrinsics.checkNotNullParameter(bounds2, "editor");
        float f = bounds.left;
        float f2 = bounds2.left;
        float fMin = Math.min(f, f2);
        float f3 = bounds.top;
        float f4 = bounds2.top;
        float fMin2 = Math.min(f3, f4);
        float f5 = bounds.right();
        float f6 = bounds2.right();
        float fMax = Math.max(f5, f6);
        float f7 = bounds.bottom();
        float f8 = bounds2.bottom();
        float fMax2 = Math.max(f7, f8);
        return new Bounds(fMin, fMin2, fMax - fMin, fMax2 - fMin2);
    }

    /**
     * Stamps the update time and posts the progress to the UI thread. The shown total is
     * max(bytesDone, totalBytes), so the bar never reports more done than total, even after the
     * total is replaced mid-transfer.
     */
    public static final void reportProgress(MainActivity mainActivity, String str, TransferState transferState) {
        transferState.lastUpdate = System.currentTimeMillis();
        long j = transferState.bytesDone;
        long j2 = transferState.totalBytes;
        long j3 = j > j2 ? j : j2;
        mainActivity.runOnUiThread(new ProgressTask(mainActivity, str, j, j3, 0));
    }

    /**
     * The parameter order is the reverse of the pair: the String argument becomes first and the
     * Object becomes second.
     */
    public static final Pair toPair(Object second, String first) {
        return new Pair(first, second);
    }

    /**
     * The polling runnable runs once at once on the calling thread and is also posted, wrapped, to
     * run after 400 ms. The BoolBox is the shared state between those runs.
     */
    public static final void runTimedAnimation(ViewGroup viewGroup, Function0 action, Function0 action2) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        BoolBox boolBox = new BoolBox();
        PollingRunnable pollingRunnable = new PollingRunnable(boolBox, action, SystemClock.uptimeMillis(), viewGroup, action2);
        viewGroup.postDelayed(new SwitchRunnable(26, pollingRunnable), 400L);
        pollingRunnable.run();
    }

    public static final void setCaptureParameter(CaptureRequest.Builder builder, Object obj, Object obj2) {
        // Keys that are null or not CaptureRequest.Key are silently ignored.
        if (obj == null || !(obj instanceof CaptureRequest.Key)) {
            return;
        }
        try {
            builder.set((CaptureRequest.Key) obj, obj2);
        } catch (IllegalArgumentException e) {
            Log.w("CXCP", "Failed to set [" + ((CaptureRequest.Key) obj).getName() + ": " + obj2 + "] on CaptureRequest.Builder", e);
        }
    }

    public static final void applyCaptureParameters(CaptureRequest.Builder builder, Map map) {
        Intrinsics.checkNotNullParameter(map, "parameters");
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            setCaptureParameter(builder, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Builds the credential request bundle with the server client id and nonce, no hosted-domain
     * filter, and auto-select turned on.
     */
    public static final Bundle createSignInBundle(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "serverClientId");
        Bundle bundle = new Bundle();
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID", str);
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE", str2);
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER", null);
        bundle.putBoolean("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED", true);
        bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE", "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL");
        return bundle;
    }

    /**
     * The bits of i2 pick defaults: bit 2 replaces the overflow policy with SUSPEND, and bit 4
     * clears the callback. The capacity then chooses the sink. -2 uses the default buffer size, -1
     * keeps only the newest value, 0 has no buffer, and Integer.MAX_VALUE is unbounded. Any other
     * value is used as given. A non-SUSPEND policy gives a BufferedSink.
     */
    public static StateSink createChannel(int i, BufferOverflow bufferOverflow, ValueCallback2 valueCallback2, int i2) {
        BufferOverflow bufferOverflow2 = BufferOverflow.SUSPEND;
        if ((i2 & 2) != 0) {
            bufferOverflow = bufferOverflow2;
        }
        if ((i2 & 4) != 0) {
            valueCallback2 = null;
        }
        if (i == -2) {
            if (bufferOverflow == bufferOverflow2) {
                Object undefined = StateSink.UNDEFINED;
                ChannelDefaults.INSTANCE.getClass();
                int defaultSize = ChannelConfig.DEFAULT_BUFFER_SIZE;
                return new StateSink(defaultSize, valueCallback2);
            }
            // With a drop policy, the default capacity falls back to a one-slot BufferedSink with
            // that policy.
            return new BufferedSink(1, bufferOverflow, valueCallback2);
        }
        if (i == -1) {
            // Capacity -1 already drops the oldest value, so it accepts only the SUSPEND policy
            // and throws for any other.
            if (bufferOverflow != bufferOverflow2) {
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            }
            BufferOverflow bufferOverflow3 = BufferOverflow.DROP_OLDEST;
            return new BufferedSink(1, bufferOverflow3, valueCallback2);
        }
        if (i == 0) {
            if (bufferOverflow == bufferOverflow2) {
                return new StateSink(0, valueCallback2);
            }
            return new BufferedSink(1, bufferOverflow, valueCallback2);
        }
        if (i == Integer.MAX_VALUE) {
            return new StateSink(Integer.MAX_VALUE, valueCallback2);
        }
        if (bufferOverflow == bufferOverflow2) {
            return new StateSink(i, valueCallback2);
        }
        return new BufferedSink(i, bufferOverflow, valueCallback2);
    }

    /**
     * When home is not showing, the share is handed to setPendingShare with a 30-second timeout.
     * Otherwise the pending fields are set directly, a hint is shown on home and a toast asks the
     * user to pick an effect.
     */
    public static final void queueSharedFile(Uri uri, MainActivity mainActivity, String str) {
        if (mainActivity.getHome().getVisibility() != 0) {
            mainActivity.setPendingShare(uri, str, 30000L);
            return;
        }
        mainActivity.pendingSharedUri = uri;
        mainActivity.pendingSharedType = str;
        mainActivity.pendingSharedLimit = 30000L;
        mainActivity.getHome().setSharedFileHint(Strings.localize("Файл из галереи ждёт эффекта"));
        ViewHelper.showToast(mainActivity, Strings.localize("Выберите эффект"), null, null, null, null, false, null, 122);
    }

    /**
     * Formats i2 elements starting at index i as "[a, b]". An element that is the collection
     * itself prints as "(this Collection)", which avoids endless recursion through its toString.
     * The capacity guesses about three characters per element plus the brackets.
     */
    public static final String arrayToString(Object[] objArr, int i, int i2, java.util.Collection collectionRef) {
        StringBuilder sb = new StringBuilder((i2 * 3) + 2);
        sb.append("[");
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 > 0) {
                sb.append(", ");
            }
            Object obj = objArr[i + i3];
            if (obj == collectionRef) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
        }
        sb.append("]");
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * Both rectangles are first expressed relative to their union and scaled by f2. Then each edge
     * is interpolated on its own by f, which is clamped to the end rectangles at 0 and 1. For
     * example, with f = 0.5, a left edge going from 0 to 10 and a right edge from 100 to 50 give
     * left 5, right 75 and width 70.
     */
    public static final PixelBox interpolateRect(Bounds bounds, Bounds bounds2, float f, float f2) {
        Intrinsics.checkNotNullParameter(bounds, "preview");
        Intrinsics.checkNotNullParameter(bounds2, "editor");
        Bounds boundsUnionRect = unionRect(bounds, bounds2);
        PixelBox pixelBoxScaleRectToRect = scaleRectToRect(bounds, boundsUnionRect, f2);
        PixelBox pixelBoxScaleRectToRect2 = scaleRectToRect(bounds2, boundsUnionRect, f2);
        int i = pixelBoxScaleRectToRect.originY;
        int i2 = pixelBoxScaleRectToRect.originX;
        int i3 = pixelBoxScaleRectToRect2.originY;
        int i4 = pixelBoxScaleRectToRect2.originX;
        if (f <= 0.0f) {
            return pixelBoxScaleRectToRect;
        }
        if (f >= 1.0f) {
            return pixelBoxScaleRectToRect2;
        }
        // Right and bottom edges are interpolated, not widths and heights, and the size is taken
        // from the rounded edges. This keeps the box edges from drifting apart through rounding.
        int offset = Helpers.roundToInt(((i4 - i2) * f) + i2);
        int i5 = Helpers.roundToInt(((i3 - i) * f) + i);
        int i6 = i2 + pixelBoxScaleRectToRect.width;
        int i7 = Helpers.roundToInt((((i4 + pixelBoxScaleRectToRect2.width) - i6) * f) + i6);
        int i8 = i + pixelBoxScaleRectToRect.height;
        int i9 = Helpers.roundToInt((((i3 + pixelBoxScaleRectToRect2.height) - i8) * f) + i8);
        return new PixelBox(offset, i5, i7 - offset, i9 - i5);
    }

    public static final CodecInfo findAvcEncoderLimits(String str) {
        Comparable lower;
        Comparable upper;
        Comparable lower2;
        Comparable upper2;
        Comparable lower3;
        Comparable upper3;
        try {
            // Lists the regular codec set and picks the first encoder that lists "video/avc" and,
            // when a name is given, has exactly that name. A codec with a different name breaks
            // only the inner loop, so the search goes on with the next codec.
            MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
            Intrinsics.checkNotNullExpressionValue(codecInfos, "getCodecInfos(...)");
            MediaCodecInfo mediaCodecInfo2 = null;
            search:
            for (MediaCodecInfo mediaCodecInfo : codecInfos) {
                if (mediaCodecInfo.isEncoder()) {
                    String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
                    Intrinsics.checkNotNullExpressionValue(supportedTypes, "getSupportedTypes(...)");
                    for (String supportedType : supportedTypes) {
                        if (StringSearch.textEquals(supportedType, "video/avc")) {
                            if (str != null && !Intrinsics.areEqual(mediaCodecInfo.getName(), str)) {
                                break;
                            }
                            mediaCodecInfo2 = mediaCodecInfo;
                            break search;
                        }
                    }
                }
            }
            MediaCodecInfo.VideoCapabilities capabilities = null;
            MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo2 != null ? mediaCodecInfo2.getCapabilitiesForType("video/avc") : null;
            if (capabilitiesForType != null) {
                capabilities = capabilitiesForType.getVideoCapabilities();
            }
            // Returns null when no matching encoder exists or it reports no video capabilities.
            if (mediaCodecInfo2 == null || capabilities == null) {
                return null;
            }
            String name2 = mediaCodecInfo2.getName();
            Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
            lower = capabilities.getSupportedWidths().getLower();
            Intrinsics.checkNotNullExpressionValue(lower, "getLower(...)");
            int iIntValue = ((Number) lower).intValue();
            upper = capabilities.getSupportedWidths().getUpper();
            Intrinsics.checkNotNullExpressionValue(upper, "getUpper(...)");
            int iIntValue2 = ((Number) upper).intValue();
            lower2 = capabilities.getSupportedHeights().getLower();
            Intrinsics.checkNotNullExpressionValue(lower2, "getLower(...)");
            int iIntValue3 = ((Number) lower2).intValue();
            upper2 = capabilities.getSupportedHeights().getUpper();
            Intrinsics.checkNotNullExpressionValue(upper2, "getUpper(...)");
            int iIntValue4 = ((Number) upper2).intValue();
            int widthAlignment = capabilities.getWidthAlignment();
            int heightAlignment = capabilities.getHeightAlignment();
            lower3 = capabilities.getBitrateRange().getLower();
            Intrinsics.checkNotNullExpressionValue(lower3, "getLower(...)");
            int iIntValue5 = ((Number) lower3).intValue();
            upper3 = capabilities.getBitrateRange().getUpper();
            Intrinsics.checkNotNullExpressionValue(upper3, "getUpper(...)");
            return new CodecInfo(name2, iIntValue, iIntValue2, iIntValue3, iIntValue4, widthAlignment, heightAlignment, iIntValue5, ((Number) upper3).intValue(), new CallbackAdapter(7, capabilities));
        } catch (Exception e) {
            Log.w("QualaZa", "encoder limits not read: " + e);
            return null;
        }
    }

    /**
     * A finished future is answered at once: an ExecutionException is replaced by its cause, and a
     * missing cause raises NullPointerException. Otherwise a cancellable continuation is created, a
     * listener on a direct executor resumes it when the future completes, and a cancellation
     * handler receives the operation. The continuation's getResult value is returned.
     */
    public static final Object awaitFuture(ListenableFuture asyncOperation, kotlin.coroutines.Continuation continuation) {
        try {
            if (asyncOperation.isDone()) {
                return a1.FutureResults.getUninterruptibly(asyncOperation);
            }
        } catch (Exception e) {
            if (!(e instanceof ExecutionException)) {
                // Rethrows without wrapping, so checked exceptions reach the caller unchanged.
                throw sneakyThrow(e);
            }
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            NullPointerException nullValueException = new NullPointerException();
            p6.Intrinsics.sanitizeStackTrace(nullValueException, Intrinsics.class.getName());
            throw nullValueException;
        }
        z6.CancellableContinuation cancellableContinuation = new z6.CancellableContinuation(1, kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        asyncOperation.addListener(new n0.ResultRunnable(asyncOperation, 1, cancellableContinuation), androidx.concurrent.futures.DirectExecutor.INSTANCE);
        cancellableContinuation.invokeOnCancellation(new androidx.activity.e0_2(2, asyncOperation));
        return cancellableContinuation.getResult();
    }

    /**
     * Accepts radix values from 2 to 36 inclusive. Anything else throws with the valid range in
     * the message.
     */
    public static final void checkRadix(int i) {
        if (2 > i || i >= 37) {
            throw new IllegalArgumentException(androidx.activity.m_2.r("radix ", i, " was not in valid range ")
                    .append(new IntRange2(2, 36, 1)).toString());
        }
    }

    /**
     * f and f2 are the content size and f3 and f4 the viewport size. The lowest scale that fills
     * the viewport sets the top limit: max(4, twice that scale). A scale of 1 or less resets to a
     * default Zoom. Translation is clamped to half the scaled overflow. For example, content
     * 100x50 and viewport 200x200 need scale 4, so the cap is 8; at scale 6 the limits are ±200
     * horizontally and ±50 vertically.
     */
    public static final Zoom computeZoomBounds(Zoom zoom, float f, float f2, float f3, float f4) {
        Intrinsics.checkNotNullParameter(zoom, "z");
        float fMax = 1.0f;
        // A zero or negative content size would divide by zero, so the fill scale stays at 1.
        if (!(f <= 0.0f) && !(f2 <= 0.0f)) {
            fMax = Math.max(1.0f, Math.max(f3 / f, f4 / f2));
        }
        float fCoerceIn = AppHelper.coerceInFloat(zoom.scale, 1.0f, Math.max(4.0f, 2.0f * fMax));
        if (fCoerceIn <= 1.0f) {
            return new Zoom();
        }
        float fMax2 = Math.max(0.0f, ((f * fCoerceIn) - f3) / 2.0f);
        float fMax3 = Math.max(0.0f, ((f2 * fCoerceIn) - f4) / 2.0f);
        return new Zoom(fCoerceIn, AppHelper.coerceInFloat(zoom.translateX, -fMax2, fMax2), AppHelper.coerceInFloat(zoom.translateY, -fMax3, fMax3));
    }

    /**
     * Ignores null and swallows only IOException. Runtime exceptions from close still propagate.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Copies until read returns -1 and returns the total bytes written. A read of 0 bytes simply
     * loops again. An IOException is rethrown unchecked.
     */
    public static final long copyStream(InputStream inputStream, OutputStream outputStream, int i) {
        try {
            byte[] bArr = new byte[i];
            long j = 0;
            for (int i2 = inputStream.read(bArr); i2 >= 0; i2 = inputStream.read(bArr)) {
                outputStream.write(bArr, 0, i2);
                j += i2;
            }
            return j;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The resource stream is closed in the finally block whether or not the copy succeeds.
     * copyStreamToFile does not close its input.
     */
    public static final boolean copyRawResource(File file, Resources resources, int i) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(i);
            return copyStreamToFile(inputStream, file);
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static final boolean copyStreamToFile(InputStream inputStream, File file) {
        // Disk writes are allowed under StrictMode only for the copy. The previous policy is
        // restored in the finally block, even after an error.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            // Opened in overwrite mode, so any old contents of the file are replaced.
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(outputStream);
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * From API 29 the writer is created with the requested format. Older releases cannot set a
     * format, so it is ignored with a warning and the writer is made with a maximum of one image.
     * The wrapper is registered as the image-released listener on the given handler.
     */
    public static final Closeable0 createImageWriter(Surface surface, int i, ImageFormatConfig imageFormatConfig, Handler handler) {
        ImageWriter imageWriterNewInstance;
        int i2 = imageFormatConfig.format;
        Intrinsics.checkNotNullParameter(handler, "handler");
        if (Build.VERSION.SDK_INT >= 29) {
            imageWriterNewInstance = AccessibilityUtils.newWriterWithFormat(i2, surface);
            Intrinsics.checkNotNullExpressionValue(imageWriterNewInstance, "newInstance(...)");
        } else {
            StringBuilder sb = new StringBuilder("Ignoring format (");
            sb.append(ImageFormatConfig.toName(i2));
            sb.append(") for ");
            sb.append(String.valueOf("Input-" + i));
            sb.append(". Android ");
            int i3 = Build.VERSION.SDK_INT;
            sb.append(i3);
            sb.append(" does not support creating ImageWriters with formats. This may lead to unexpected behaviors.");
            Log.w("CXCP", sb.toString());
            imageWriterNewInstance = ImageWriter.newInstance(surface, 1);
            Intrinsics.checkNotNull(imageWriterNewInstance);
        }
        Closeable0 serviceImageWriter = new Closeable0(imageWriterNewInstance, i);
        imageWriterNewInstance.setOnImageReleasedListener(serviceImageWriter, handler);
        return serviceImageWriter;
    }

    /**
     * No sinks gives an EmptySink, and one sink is returned as it is. Two or more are combined in
     * CombinedFilter over a list view of the array.
     */
    public static final ResultSink combineFilters(ResultSink... resultSinkArr) {
        List listAsList = Arrays.asList(resultSinkArr);
        if (listAsList.isEmpty()) {
            return new EmptySink();
        }
        if (listAsList.size() == 1) {
            return (ResultSink) listAsList.get(0);
        }
        return new CombinedFilter(listAsList);
    }

    /**
     * The ratio returned is never above or below 1 by accident of direction. With z set, f2/f is
     * returned only when f is not larger, so it is at least 1: (2, 4, true) gives 2. Without z, it
     * is returned only when f is larger, so it is below 1: (4, 2, false) gives 0.5. All other
     * cases return 1.
     */
    public static final float minScaleRatio(float f, float f2, boolean z) {
        if (z) {
            if (!(f > f2)) {
                return f2 / f;
            }
        } else if (f > f2) {
            return f2 / f;
        }
        return 1.0f;
    }

    /**
     * The mirror of minScaleRatio, using f/f2. With z set it is returned only when f is larger:
     * (4, 2, true) gives 2. Without z, only when f is not larger: (2, 4, false) gives 0.5.
     * Otherwise it returns 1.
     */
    public static final float maxScaleRatio(float f, float f2, boolean z) {
        if (z) {
            if (f > f2) {
                return f / f2;
            }
        } else if (!(f > f2)) {
            return f / f2;
        }
        return 1.0f;
    }

    public static final ParcelValue unmarshallParcelable(byte[] bArr, Parcelable.Creator creator) {
        java.util.Objects.requireNonNull(creator);
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.unmarshall(bArr, 0, bArr.length);
        // unmarshall leaves the read position at the end of the data, so it must be reset to 0
        // before the creator reads.
        parcelObtain.setDataPosition(0);
        ParcelValue parcelValue = (ParcelValue) creator.createFromParcel(parcelObtain);
        parcelObtain.recycle();
        return parcelValue;
    }

    public static final boolean charsEqual(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        // Comparing the lower-case forms after the upper-case ones covers characters whose
        // upper-case forms differ but whose lower-case forms match.
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    /**
     * Linear search that returns the first entry with the given value, or null when none matches.
     */
    public static final FormatEntry findByValue(int i) {
        Iterator it = FormatEntry.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            FormatEntry formatEntry = (FormatEntry) it.next();
            if (formatEntry.value == i) {
                return formatEntry;
            }
        }
    }

    /**
     * Primitive classes are mapped to their wrapper classes, with void becoming Void.
     * Non-primitive classes come back unchanged.
     */
    public static final Class toBoxedClass(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        Class javaClass = ((ClassBasedDeclarationContainer) kClass).getJClass();
        if (javaClass.isPrimitive()) {
            String name = javaClass.getName();
            // Each case checks the name with equals after the hash matches. A name that does not
            // match falls through and the primitive class itself is returned.
            switch (name.hashCode()) {
                case -1325958191:
                    if (name.equals("double")) {
                        return Double.class;
                    }
                    break;
                case 104431:
                    if (name.equals("int")) {
                        return Integer.class;
                    }
                    break;
                case 3039496:
                    if (name.equals("byte")) {
                        return Byte.class;
                    }
                    break;
                case 3052374:
                    if (name.equals("char")) {
                        return Character.class;
                    }
                    break;
                case 3327612:
                    if (name.equals("long")) {
                        return Long.class;
                    }
                    break;
                case 3625364:
                    if (name.equals("void")) {
                        return Void.class;
                    }
                    break;
                case 64711720:
                    if (name.equals("boolean")) {
                        return Boolean.class;
                    }
                    break;
                case 97526364:
                    if (name.equals("float")) {
                        return Float.class;
                    }
                    break;
                case 109413500:
                    if (name.equals("short")) {
                        return Short.class;
                    }
                    break;
            }
        }
        return javaClass;
    }

    public static final Object getParcelableCompat(Bundle bundle, String str, Class cls) {
        Object parcelable;
        // From API 34 the typed getter is used. Older releases read the value without a type and
        // return null unless it is an instance of cls, so a wrong type or a missing key both give
        // null.
        if (Build.VERSION.SDK_INT >= 34) {
            parcelable = BundleCompat.getParcelable(bundle, str, cls);
            return parcelable;
        }
        Parcelable parcelable2 = bundle.getParcelable(str);
        if (cls.isInstance(parcelable2)) {
            return parcelable2;
        }
        return null;
    }

    public static final File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Names look like ".font<pid>-<tid>-<n>", so threads and processes do not compete for the
        // same names. Only n from 0 to 99 is tried.
        StringBuilder sb = new StringBuilder(".font");
        sb.append(android.os.Process.myPid());
        sb.append('-');
        sb.append(android.os.Process.myTid());
        sb.append('-');
        String string = sb.toString();
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, string + i);
            try {
                // createNewFile returns true only when this call created the file, so a name
                // already on disk is passed over. An IOException just moves on to the next number.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    /**
     * Takes the shared URI from the stream extra, or else from the first ClipData item, and
     * accepts only content URIs whose authority is not empty and is not this app's own file
     * provider. A rejected or missing URI shows an error toast and resets the editor. Video is
     * read on a background thread; other types go to queueSharedFile.
     */
    public static final void handleIncomingIntent(MainActivity mainActivity, Intent intent) {
        Uri streamExtra;
        if (Build.VERSION.SDK_INT >= 33) {
            streamExtra = (Uri) androidx.activity.r_2.o(intent);
        } else {
            streamExtra = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
        }
        Uri sharedUri = null;
        if (streamExtra == null) {
            ClipData clipData = intent.getClipData();
            streamExtra = (clipData == null || clipData.getItemCount() <= 0) ? null : clipData.getItemAt(0).getUri();
        }
        String mimeType = "";
        if (streamExtra != null) {
            String scheme = streamExtra.getScheme();
            String authority = streamExtra.getAuthority();
            String ownAuthority = mainActivity.getPackageName() + ".fileprovider";
            Intrinsics.checkNotNullParameter(ownAuthority, "ownAuthority");
            if ("content".equalsIgnoreCase(scheme)) {
                // The host is the part after the last '@', trimmed, which removes any user-info
                // prefix before comparing with the app's own authority.
                String host = authority != null ? StringUtils.trim(StringUtils.substringAfterLast(authority, '@', authority)).toString() : null;
                if (host == null) {
                    host = "";
                }
                // Only foreign content providers are accepted
                if (host.length() > 0 && !host.equalsIgnoreCase(ownAuthority)) {
                    sharedUri = streamExtra;
                }
            }
        }
        if (sharedUri == null) {
            ViewHelper.showToast(mainActivity, Strings.localize("Не удалось открыть файл"), null, null, null, null, false, 3500L, 58);
            mainActivity.closeCamera(false);
            return;
        }
        String type = intent.getType();
        if (type != null) {
            mimeType = type;
        }
        int i = MainActivity.classInitTrigger;
        // The editor is reset before the new file is handled, so the earlier editing state does
        // not mix with the shared file.
        mainActivity.closeCamera(false);
        if (StringSearch.startsWith(mimeType, "video/", false)) {
            mainActivity.getHome().setSharedFileHint(Strings.localize("Читаю файл…"));
            new Thread(new ShareUriTask(mainActivity, sharedUri, mimeType, 4)).start();
        } else {
            queueSharedFile(sharedUri, mainActivity, mimeType);
        }
    }

    /**
     * A zero or negative dimension gives (1, 1). Otherwise the longer side becomes 1 and the
     * shorter side its fraction: 1920 by 1080 gives (0.5625, 1), and 1080 by 1920 gives (1,
     * 0.5625).
     */
    public static final Pair<Float, Float> aspectRatioPair(float f, float f2) {
        if (f2 <= 0.0f || f <= 0.0f) {
            return new Pair<>(Float.valueOf(1.0f), Float.valueOf(1.0f));
        }
        return f2 < f ? new Pair<>(Float.valueOf(f2 / f), Float.valueOf(1.0f)) : new Pair<>(Float.valueOf(1.0f), Float.valueOf(f / f2));
    }

    /**
     * True only for a SEND action whose MIME type starts with "image/" or "video/". A null intent
     * or missing type gives false.
     */
    public static final boolean isSharedMediaIntent(MainActivity mainActivity, Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.SEND")) {
            String type = intent.getType();
            if (type != null && (StringSearch.startsWith(type, "image/", false) || StringSearch.startsWith(type, "video/", false))) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isBlankChar(char c) {
        // isSpaceChar adds Unicode space separators, such as the non-breaking space, that
        // isWhitespace leaves out.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)", so the
        // calling code is seen to end there while a checked exception is thrown undeclared.
        throw (T) thrown;
    }
}
