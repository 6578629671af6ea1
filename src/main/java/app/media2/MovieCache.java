/*
 * Keeps a per-app cache of downloaded and copied media under the no-backup "movies" directory and
 * shows that media on the nodes' surface textures. Shared preferences map keys of the form
 * "movie:<scope>:<nodeId>" to file uris, and every function reads those keys to decide what is
 * still needed. requestMovie and copyToCache fill per-sha directories under "sha", while
 * onDownloaded records the new file and refreshes the node. setNodePicture, startMovie and
 * stopMovie manage per-node players, uris and revision numbers held by MainActivity. trimCache
 * ties these together by deleting directories that no pref refers to and evicting downloads beyond
 * a size limit.
 */
package app.media2;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.webkit.MimeTypeMap;

import com.qualaza.app.MainActivity;

import app.actions.UiActionTask;

import media.CopyResult;
import app.author.SizeBoundedCache;

import streams.Closeables;

import app.image.BitmapLoader;

import app.diagnostics.CrashReportHub;

import decoding.DecodeResult;

import app.media.BackgroundTask;

import app.gallery.CaptureResult2;
import gallery.StatusRunnable;
import app.gallery.TaskRunner2;

import app.camera.AppHelper;


import app.loading.LoadingWheel;
import app.loading.PickerSource;

import app.ui.MultiTaskRunnable;
import app.ui.PreviewSurface;
import app.ui.TextureRegistry;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import app.main.MiscUtilsKt;

public abstract class MovieCache {
  /**
   * Handler on the main looper; switchScope posts its deferred node updates through it.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /** Maps a picture uri to the uri it is a copy of. */
  public static final HashMap<String, String> partners = new HashMap<>();
  /** Temp file names in the sha directory that are still being written. */
  public static final HashSet<String> inProgress = new HashSet<>();

  /** Sha keys whose download is known to be broken. */
  public static final HashSet<String> brokenKeys = new HashSet<>();
  /** Sha keys that are not to be downloaded. */
  public static final HashSet<String> skippedKeys = new HashSet<>();

  /** Sha keys with a started download; trimCache keeps their directories. */
  public static final ConcurrentHashMap.KeySetView<String, Boolean> activeIds =
      ConcurrentHashMap.newKeySet();

  /** One lock object per content uri being copied. */
  public static final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();

  /**
   * Extension to mime type pairs for the formats listed here.
   */
  public static final Object extensionMimeTypes = b6.x_2.J0(new Pair[] {
      new Pair<>("heic", "image/heic"),
      new Pair<>("heif", "image/heif"),
      new Pair<>("avif", "image/avif"),
      new Pair<>("webp", "image/webp"),
      new Pair<>("mov", "video/quicktime"),
      new Pair<>("mkv", "video/x-matroska"),
      new Pair<>("webm", "video/webm"),
      new Pair<>("3gp", "video/3gpp")});

  /** Running downloads by sha key. */
  public static final ConcurrentHashMap<String, StateHolder> downloads = new ConcurrentHashMap<>();
  /** Time of the last failed download by sha key. */
  public static final ConcurrentHashMap<String, Long> failedAt = new ConcurrentHashMap<>();

  /**
   * Draws the bitmap once onto the node's texture and returns false if any drawing step throws.
   */
  public static final boolean drawPicture(MainActivity activity, String nodeId, Uri uri, SurfaceTexture texture,
      Bitmap bitmap, int revision) {
    // A new Surface wraps the texture for this single frame and is released in the finally block,
    // whether drawing succeeds or fails.
    Surface surface = new Surface(texture);
    try {
      // The buffer gets the bitmap's exact size, so the bitmap drawn at 0,0 fills it without
      // scaling.
      texture.setDefaultBufferSize(bitmap.getWidth(), bitmap.getHeight());
      Canvas canvas = surface.lockCanvas(null);
      canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
      surface.unlockCanvasAndPost(canvas);
      // The revision was captured when the request began; startMovie and stopMovie both merge into
      // pendingRequests, so a finished draw from an older request no longer matches.
      Integer current = (Integer) activity.pendingRequests.get(nodeId);
      // Only the latest request for this node reports its size.
      if (current != null && current.intValue() == revision) {
        activity.getRenderer().setPictureSize(nodeId, bitmap.getWidth(), bitmap.getHeight());
      }
    } catch (Exception e) {
      Log.w("QualaZaMovie", "node " + nodeId + ": picture not drawn: " + uri, e);
      return false;
    } finally {
      surface.release();
    }
    return true;
  }

  /**
   * Starts or joins the download of one media item for a scope and node, stopping early at each
   * step where no new download is needed.
   */
  public static final void requestMovie(MainActivity activity, String scope, String nodeId, MediaInfo ref) {
    String mime = ref.mime;
    String key = ref.sha;
    // Broken or skipped keys are never fetched again here, however often they are requested.
    if (brokenKeys.contains(key) || skippedKeys.contains(key)) return;
    // The stored uri lets needsDownload keep a node whose existing file is still usable.
    String storedUriMovie = prefs(activity).getString("movie:" + scope + ":" + nodeId, null);
    if (!needsDownload(activity, storedUriMovie, ref)) return;

    // A file already in the sha directory is recorded right away, with no thread and no entry in
    // downloads.
    File cached = MediaFiles.findFirstFile(moviesDir(activity), key);
    if (cached != null) {
      onDownloaded(activity, scope, nodeId, ref, cached);
      return;
    }
    // Downloads are keyed by sha, so two nodes that share the same content share one transfer.
    StateHolder active = downloads.get(key);

    if (active != null) {
      // A running download only gets each listener once.
      for (Object item : active.listeners) {
        Pair entry = (Pair) item;
        if (Objects.equals(entry.getFirst(), scope) && Objects.equals(entry.getSecond(), nodeId)) return;
      }
      active.listeners.add(new Pair<>(scope, nodeId));
      return;
    }
    // A key that failed less than 20,000 ms ago is skipped; for example, a failure 15 s ago blocks
    // the request and one 25 s ago allows it.
    Long failure = failedAt.get(key);
    if (failure != null && System.currentTimeMillis() - failure < 20_000L) {
      return;
    }

    // The state is put into downloads before the thread starts, so a concurrent request for the
    // same key joins it as a listener instead of starting a second transfer.
    StateHolder state = new StateHolder(ref);
    state.listeners.add(new Pair<>(scope, nodeId));
    downloads.put(key, state);
    // Adding the key to activeIds keeps trimCache from deleting its directory while the transfer
    // runs.
    activeIds.add(key);

    // For example, a "video/mp4" item keeps its name if the name's own extension already maps to
    // video/mp4; otherwise ".mp4" is appended and the result is sanitized again.
    MimeTypeMap singleton = MimeTypeMap.getSingleton();
    String baseName = MediaFiles.sanitizeName(ref.name);
    String extension = singleton.getExtensionFromMimeType(mime);
    String currentExtension = x6.h_2.K0(baseName, '.', "").toLowerCase(Locale.ROOT);
    // The mime type's extension is added when the name's own one does not match it.
    String movieFileName = extension != null
        && !Objects.equals(singleton.getMimeTypeFromExtension(currentExtension), mime)
        ? MediaFiles.sanitizeName(baseName + "." + extension) : baseName;
    File dir = moviesDir(activity);

    // Posted to the UI thread before the worker starts.
    activity.runOnUiThread(new androidx.activity.l_2(
          activity,
          0,
          state,
          9
      )
    );
    // The transfer runs on its own thread and receives the shared state, which carries the
    // listeners collected so far.
    new Thread(new BackgroundTask(
            ref, dir, movieFileName, activity, state
        )
    ).start();
  }

  /**
   * Removes every pref stored under any of the given scopes, then trims the cache so files that
   * only those prefs referred to can go.
   */
  public static final void clearScopes(MainActivity activity, String... scopes) {
    SharedPreferences prefs = prefs(activity);
    List<String> stale = new ArrayList<>();
    // The break makes each key count once, even when it matches several scopes.
    for (String key : prefs.getAll().keySet()) {
      for (String scope : scopes) {
        if (key.startsWith("movie:" + scope + ":")) {
          stale.add(key);
          break;
        }
      }
    }
    // Nothing is written when no key matched.
    if (!stale.isEmpty()) {
      SharedPreferences.Editor editor = prefs.edit();
      for (String key : stale) editor.remove(key);
      editor.apply();
    }
    // Runs even when no pref was removed, so it can still evict over-limit downloads.
    trimCache(activity);
  }

  /** Copies a content uri into the movie cache while holding that uri's lock. */
  public static final CaptureResult2 copyToCache(MainActivity activity, Uri contentUri, String originalUri,
      String mimeType) {
    // The uri string serves both as the lock key and as the argument of the main-thread tasks.
    String string = contentUri.toString();
    ConcurrentHashMap<String, Object> concurrentHashMap = locks;
    androidx.camera.lifecycle.h_2 dispatcher = new androidx.camera.lifecycle.h_2(27);

    // computeIfAbsent returns the same object for every caller with this uri, so copies of one uri
    // run one at a time while different uris proceed in parallel.
    Object lock = concurrentHashMap.computeIfAbsent(string, new KindedFunction(0, dispatcher));

    synchronized (lock) {
      // The Boolean comes from PrefsTask on the UI thread; false skips the copy and yields the
      // busy result below.
      boolean booleanValue = (Boolean) runOnMainThread(activity, new PrefsTask(activity, string, 2));
      if (booleanValue) {
        CopyResult storeStream;
        try {
          ContentResolver contentResolver = activity.getContentResolver();
          InputStream openInputStream = contentResolver.openInputStream(contentUri);

          // openInputStream can return null, which is turned into the same failure path as any
          // exception and returns a result with no file.
          if (openInputStream == null) throw new IOException("no stream");
          storeStream = MediaFiles.storeStream(openInputStream, moviesDir(activity), originalUri, mimeType);
        } catch (Exception failure) {
          Log.w("QualaZaMovie", "copy of " + contentUri + " failed", failure);
          return new CaptureResult2(null, false);
        }

        // Deleting ".dl" marks the directory as a local copy, so trimCache never lists it as an
        // evictable download.
        new File(storeStream.file.getParentFile(), ".dl").delete();
        File parentFile = storeStream.file.getParentFile();
        // The fresh timestamp gives the directory trimCache's one-minute grace period before any
        // eviction check.
        if (parentFile != null) parentFile.setLastModified(System.currentTimeMillis());

        // Runs on the UI thread and waits for it before the result is returned.
        runOnMainThread(activity, new TaskRunner2(activity, string, storeStream, 7));
        return new CaptureResult2(storeStream, false);
      }
      // Busy: no copy made now.
      return new CaptureResult2(null, true);
    }
  }

  /**
   * Decides whether the stored uri must be replaced; it returns false when the stored file is
   * still good.
   */
  public static final boolean needsDownload(MainActivity activity, String storedUri, MediaInfo ref) {
    // No stored uri means the node has nothing yet.
    if (storedUri == null) return true;
    Uri uri = Uri.parse(storedUri);
    // Only file uris are checked on disk; an empty or missing file counts as absent.
    if (Objects.equals(uri.getScheme(), "file")) {
      String path = uri.getPath();
      if (path == null) return true;
      File file = new File(path);
      if (!file.isFile() || file.length() <= 0L) return true;
    }
    // Applies to any scheme whose path contains a sha.
    String path = Uri.parse(storedUri).getPath();
    if (path != null) {
      String sha = MediaFiles.extractSha(path);
      boolean isDotDl = sha != null && new File(MediaFiles.shaDir(moviesDir(activity), sha), ".dl").exists();
      // A stored file with a different sha is replaced only when its directory still has the ".dl"
      // marker; a copied local file with a different sha stays.
      if (sha != null && !sha.equals(ref.sha) && isDotDl) return true;
    }
    return false;
  }

  /**
   * The no-backup files directory keeps the cache out of device backups; every sha and node
   * directory lives under this root.
   */
  public static final File moviesDir(MainActivity activity) {
    return new File(activity.getNoBackupFilesDir(), "movies");
  }

  /**
   * Posts a StatusRunnable to the UI thread with the given values; the call returns without
   * waiting.
   */
  public static final void postStatus(MainActivity activity, String nodeId, String key, int rev, String message) {
    activity.runOnUiThread(new StatusRunnable(
            activity, key, message, nodeId, rev, 2
        )
    );
  }

  /** File name for a picked uri, with an extension that matches its mime type. */
  public static final String resolveFileName(Uri uri, MainActivity activity) {
    // Uses the same extension rule as requestMovie, but takes the name and mime type from the
    // content provider.
    ContentResolver contentResolver = activity.getContentResolver();

    String mimeType = BitmapLoader.getMimeType(contentResolver, uri);

    ContentResolver contentResolver1 = activity.getContentResolver();

    String sanitizedName = MediaFiles.sanitizeName(BitmapLoader.getDisplayName(contentResolver1, uri));
    MimeTypeMap singleton = MimeTypeMap.getSingleton();
    String extensionFromMimeType = singleton.getExtensionFromMimeType(mimeType);

    String strSubstringAfterLast = x6.h_2.K0(sanitizedName, '.', "");
    Locale locale = Locale.ROOT;
    String string = strSubstringAfterLast.toLowerCase(locale);

    // For example, a display name whose extension already maps to the provider's mime type is
    // returned unchanged.
    boolean z = extensionFromMimeType != null
        && !Objects.equals(singleton.getMimeTypeFromExtension(string), mimeType);

    return z ? MediaFiles.sanitizeName(sanitizedName + "." + extensionFromMimeType) : sanitizedName;
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE; every "movie:" key in this class lives in this one file.
   */
  public static final SharedPreferences prefs(MainActivity activity) {
    return activity.getSharedPreferences("qualaza", 0);
  }

  /** Runs the work on the UI thread and waits up to ten seconds for its result. */
  public static final Object runOnMainThread(MainActivity activity, Function0 work) {
    try {
      // Called on the UI thread, the work runs inline; posting it and then waiting would block
      // that thread for the full ten seconds.
      if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
        return work.invoke();
      }
      // The result and any failure are written by the runnable on the UI thread and counted down
      // on the latch before they are read here.
      Ref.ObjectRef result = new Ref.ObjectRef();
      Ref.ObjectRef failure = new Ref.ObjectRef();
      CountDownLatch latch = new CountDownLatch(1);
      MultiTaskRunnable runnable = new MultiTaskRunnable(result, work, failure, latch, 6);
      activity.runOnUiThread(runnable);
      // After ten seconds the caller stops waiting with an IOException; the posted work is not
      // cancelled and may still run later.
      if (!latch.await(10L, TimeUnit.SECONDS)) {
        throw new IOException("the UI thread did not answer");
      }
      // A throwable from the work is rethrown on the calling thread.
      Throwable thrown = (Throwable) failure.element;
      if (thrown != null) {
        throw thrown;
      }
      return result.element;
    } catch (Throwable error) {
      // sneakyThrow throws itself; the throw keyword only satisfies the compiler, and checked
      // exceptions reach the caller unwrapped.
      throw sneakyThrow(error);
    }
  }

  /**
   * Deletes cache content no pref needs, then evicts downloads until they fit in the limit. The
   * work runs in stages: node directories, stale temp files, sha-to-scope mapping, protection, and
   * finally eviction.
   */
  public static final void trimCache(MainActivity activity) {
    File dir = moviesDir(activity);
    SharedPreferences prefs = prefs(activity);
    Map<String, ?> all = prefs.getAll();
    // Only "movie:" entries count; iteration order follows getAll.
    LinkedHashMap<String, Object> movies = new LinkedHashMap<>();
    for (Map.Entry<String, ?> entry : all.entrySet()) {
      if (entry.getKey().startsWith("movie:")) {
        movies.put(entry.getKey(), entry.getValue());
      }
    }
    ArrayList<Object> storedUris = new ArrayList<>();
    for (Object value : movies.values()) {
      if (value instanceof String) {
        storedUris.add(value);
      }
    }
    // The set holds every stored uri string, so lookups for node directory files are direct.
    Set iterable = b6.l_2.l1(storedUris);

    long currentTimeMillis = System.currentTimeMillis();
    // A missing movies directory makes listFiles return null, and then nothing is trimmed.
    File[] listFiles = dir.listFiles();

    if (listFiles != null) {
      // Node directories without a referenced file are deleted.
      nodeDirs:
      for (File childDir : listFiles) {
        // Each node directory survives when at least one of its files is exactly a stored uri.
        if (!Objects.equals(childDir.getName(), "sha")) {
          File[] children = childDir.listFiles();
          if (children != null) {
            for (File child : children) {
              if (iterable.contains(Uri.fromFile(child).toString())) {
                continue nodeDirs;
              }
            }
          }
          FilesKt.deleteRecursively(childDir);
        }
      }
      // The rest of the method only runs when the "sha" directory can be listed.
      File shaDir = new File(dir, "sha");

      File[] shaEntries = shaDir.listFiles();
      if (shaEntries != null) {
        for (File entry : shaEntries) {
          if (entry.isFile()) {
            String name = entry.getName();
            // Temp files that are not being written are dropped after a minute.
            if (name.startsWith(".tmp-") && !inProgress.contains(entry.getName())) {
              // A negative age, which means a timestamp in the future, also counts as stale; for
              // example, ages of -5 ms and 60,000 ms are both deleted, and 59,999 ms is kept.
              long tmpAge = currentTimeMillis - entry.lastModified();
              if (0L > tmpAge || tmpAge >= 60000L) {
                entry.delete();
              }
            }
          }
        }
        // Builds a map from sha to the set of scopes whose prefs point into that sha directory.
        HashMap<String, Set<String>> shaToMovies = new HashMap<>();

        for (Map.Entry<String, Object> entry : movies.entrySet()) {
          String key = entry.getKey();
          Object raw = entry.getValue();
          String uriString;
          if (raw instanceof String) {
            uriString = (String) raw;
          } else {
            uriString = null;
          }
          if (uriString == null) continue;

          String path = Uri.parse(uriString).getPath();
          if (path == null) continue;
          String sha = MediaFiles.extractSha(path);
          if (sha == null) continue;

          String scope;
          if (key.startsWith("movie:")) {
            // "movie:" is six characters long, so for "movie:draft:n1" the rest is "draft:n1", the
            // first colon is at 5 and the scope is "draft".
            String rest = key.substring(6);
            int colon = rest.indexOf(':');
            // A key with an empty scope, like "movie::n1", yields no scope and so never protects a
            // directory.
            if (colon > 0) {
              scope = rest.substring(0, colon);
            } else {
              scope = null;
            }
          } else {
            scope = null;
          }
          if (scope != null) {
            Set<String> scopes = shaToMovies.get(sha);
            if (scopes == null) {
              scopes = new HashSet<>();
              shaToMovies.put(sha, scopes);
            }
            scopes.add(scope);
          }
        }
        // Shas with a running download are protected first.
        HashSet<String> protectedShas = new HashSet<>(activeIds);

        // Files currently shown on nodes stay even when no pref points at them.
        for (Object pictureUri : activity.sessionsById.values()) {
          File pictureFile = fileForUri(dir, (String) pictureUri);
          if (pictureFile != null) {
            String sha256 = MediaFiles.extractSha(pictureFile.getPath());
            if (sha256 != null) {
              protectedShas.add(sha256);
            }
          }
        }
        ArrayList<DeleteStrategy> shaDirs = new ArrayList<>();
        File[] childEntries = shaDir.listFiles();
        if (childEntries != null) {
          for (File childDir : childEntries) {
            // Only directories whose names match MediaInfo.SHA_PATTERN are considered; other
            // entries in "sha" are left alone.
            if (childDir.isDirectory() && MediaInfo.SHA_PATTERN.b(childDir.getName())) {
              File[] subEntries = childDir.listFiles();
              boolean hasRecentPart = false;
              if (subEntries != null) {
                // A ".part" file changed less than 86,400,000 ms, or one day, ago marks an
                // unfinished transfer.
                for (File part : subEntries) {
                  if (part.getName().endsWith(".part")
                      && currentTimeMillis - part.lastModified() < 86_400_000L) {
                    hasRecentPart = true;
                    break;
                  }
                }
              }
              // Directories with a recent part file or touched within the last minute are kept.
              if (hasRecentPart) {
                protectedShas.add(childDir.getName());
              } else {
                long childAge = currentTimeMillis - childDir.lastModified();
                if (0L <= childAge && childAge < 60000L) {
                  protectedShas.add(childDir.getName());
                }
              }
              // The size counts only regular files directly inside the directory, not nested
              // directories.
              File[] fileEntries = childDir.listFiles();
              long bytes;
              if (fileEntries != null) {
                List<File> regularFiles = new ArrayList<>();
                for (File item : fileEntries) {
                  if (item.isFile()) {
                    regularFiles.add(item);
                  }
                }
                bytes = 0L;
                for (File item : regularFiles) {
                  bytes = item.length() + bytes;
                }
              } else {
                bytes = 0L;
              }
              // A sha that no pref refers to gets emptySet() in place of a set.
              Set scopes = shaToMovies.get(childDir.getName());
              if (scopes == null) {
                scopes = kotlin.collections.SetsKt.emptySet();
              }
              // The last argument records whether ".dl" exists, so copyToCache copies, whose
              // marker was deleted, are never eviction candidates.
              shaDirs.add(new DeleteStrategy(
                  childDir.getName(),
                  bytes,
                  childDir.lastModified(),
                  scopes,
                  new File(childDir, ".dl").exists()));
            }
          }
          // evicted holds only the over-limit downloads, whose prefs must be removed; result also
          // holds unreferenced directories.
          HashSet<String> evicted = new HashSet<>();
          ArrayList<String> result = new ArrayList<>();
          List<DeleteStrategy> deleteCandidates = new ArrayList<>();

          candidates:
          for (DeleteStrategy info : shaDirs) {
            Set scopes = info.scopes;
            // Protected directories are neither deleted nor counted toward the limit.
            if (!protectedShas.contains(info.name)) {
              if (scopes.isEmpty()) {
                // No pref refers to it any more.
                result.add(info.name);
                continue;
              }
              if (info.downloaded) {
                // Downloads used by a draft or local scope are never evicted.
                for (Object item : scopes) {
                  String scope = (String) item;
                  if (scope.equals("draft") || scope.startsWith("draft-") || scope.startsWith("local:")) {
                    continue candidates;
                  }
                }
                deleteCandidates.add(info);
              }
            }
          }
          // Only candidates count toward the 1 GiB total; protected, local-scope and
          // non-downloaded directories are not included.
          long totalCached = 0L;
          for (DeleteStrategy info : deleteCandidates) {
            totalCached += info.size;
          }
          // Downloaded copies are evicted until at most 1 GiB remains.
          for (DeleteStrategy info : (List<DeleteStrategy>) b6.l_2.Z0(deleteCandidates,
              new ItemComparator())) {
            // For example, candidates totalling 1.3 GiB whose first item in comparator order is
            // 600 MiB lose just that item, leaving 700 MiB.
            if (totalCached <= 1073741824L) break;
            result.add(info.name);
            evicted.add(info.name);
            totalCached -= info.size;
          }
          // With nothing to delete, no prefs are edited.
          if (result.isEmpty()) return;

          // Prefs that point into an evicted sha are removed, so no node keeps a uri to a deleted
          // file; unreferenced directories have no such prefs.
          if (!evicted.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Object> entry : movies.entrySet()) {
              String key = entry.getKey();
              Object raw = entry.getValue();
              String uriString;
              if (raw instanceof String) {
                uriString = (String) raw;
              } else {
                uriString = null;
              }
              if (uriString == null) continue;
              String shaFromUri = Uri.parse(uriString).getPath();
              // The sha is taken from the uri's path the same way as when the map was built.
              if (shaFromUri == null || !b6.l_2.G0(evicted, MediaFiles.extractSha(shaFromUri))) continue;
              editor.remove(key);
            }
            editor.apply();
          }
          // Directories are deleted only after the pref edit has been applied.
          for (String shaName : result) {
            FilesKt.deleteRecursively(MediaFiles.shaDir(dir, shaName));
          }
          return;
        }
      }
    }
  }

  /** Describes a cached file, or null when its size, name or type is not accepted. */
  public static final MediaInfo fileRef(File file) {
    // Returns null when the path holds no sha.
    MovieMimeLookup movieMimeLookup = MovieMimeLookup.INSTANCE;
    String path = file.getPath();
    String sha = MediaFiles.extractSha(path);
    if (sha != null) {
      long length = file.length();
      String mimeType = (String) movieMimeLookup.invoke(file.getName());
      // Sizes from 1 byte to 104,857,600 bytes (100 MiB) inclusive are accepted; an empty file is
      // rejected.
      if (1L <= length && length < 104857601L) {
        String name = file.getName();
        // Both the file name and the looked-up mime type must pass; for example, an unknown type
        // fails MIME_PATTERN.
        if (AppUtils.isValidFileName(name) && MediaFiles.MIME_PATTERN.b(mimeType)) {
          return new MediaInfo(
              length, sha, file.getName(),
              mimeType
          );
        }
      }
    }
    return null;
  }

  /**
   * Posts a MultiTaskRunnable with these values to the UI thread without waiting.
   */
  public static final void postMovieReady(MainActivity activity, String nodeId, String fileName,
      MediaInfo fileRef) {
    activity.runOnUiThread(new MultiTaskRunnable(
            activity, nodeId, fileName, fileRef
        )
    );
  }

  /**
   * Logs one line describing a slow or failed picture decode and reports it to CrashReportHub as
   * an IllegalStateException.
   */
  public static final void logPictureFailure(MainActivity activity, SizeBoundedCache cache, boolean slow,
      Uri uri, String mimeType, DecodeResult cost, Throwable throwable) {
    String packageName = uri.getAuthority();
    long length = querySize(uri, activity);
    int width = cost.width;
    int height = cost.height;
    PickerSource pickerSource = (PickerSource) cost.source;
    int sdkInt = Build.VERSION.SDK_INT;
    // slow selects the message prefix; the throwable, when present, only adds its class name to
    // the end.
    String preamble = slow ? "slow picture" : "picture failed";
    String timing = cache.timingReport();
    String decoder = "?";
    if (packageName == null) {
      packageName = "?";
    }
    if (x6.h_2.x0(mimeType)) {
      mimeType = null;
    }
    if (mimeType == null) {
      mimeType = "?";
    }
    // querySize returns -1 for unknown, which prints as "? bytes"; non-positive dimensions print
    // as "? px".
    String sizeText = length >= 0L ? length + " bytes" : "? bytes";
    String dimensions = width > 0 && height > 0 ? width + "x" + height + " px" : "? px";
    if (pickerSource != null) {
      String pickerName = pickerSource.name();
      if (pickerName != null) {
        decoder = pickerName;
      }
    }
    StringBuilder builder = new StringBuilder();
    builder.append(preamble);
    builder.append(": ");
    builder.append(timing);
    builder.append("; provider ");
    builder.append(packageName);
    MiscUtilsKt.appendStrings(builder, ", type ", mimeType, ", ", sizeText);
    MiscUtilsKt.appendStrings(builder, ", ", dimensions, ", decoder ", decoder);
    // For example: "picture failed: <timing>; provider <authority>, type image/heic, 2048 bytes,
    // 4000x3000 px, decoder <name>, Android API <sdk>, error IOException".
    String message = builder.append(", Android API ").append(sdkInt).toString()
        + (throwable != null ? ", error ".concat(throwable.getClass().getSimpleName()) : "");
    Log.w("QualaZaMovie", message);
    // Logcat gets the same message in the line above.
    CrashReportHub.report(activity, "picture", new IllegalStateException(message));
  }

  /**
   * Points a node at a new uri, or at none when uriString is null, restarting its movie only when
   * the content really changes.
   */
  public static final void setNodePicture(MainActivity activity, String nodeId, String uriString) {
    // An unchanged uri does nothing, which includes null for a node with no picture.
    if (Objects.equals(uriString, activity.sessionsById.get(nodeId))) return;

    String current = (String) activity.sessionsById.get(nodeId);
    // A uri that is a copy of the current one keeps the running movie.
    if (Objects.equals(uriString, current) || uriString != null && current != null
        && (Objects.equals(partners.get(current), uriString) || Objects.equals(partners.get(uriString), current))) {
      // Here the new uri is a partner copy of the current one, so only the stored uri changes and
      // the player keeps running.
      HashMap pictureUris = activity.sessionsById;
      if (uriString != null) {
        pictureUris.put(nodeId, uriString);
      }
    } else {
      // Stops the old movie before the texture is marked not ready and before a new one starts.
      stopMovie(activity, nodeId);
      // A node without a texture entry still gets its movie started below; startMovie then returns
      // early because it has no surface.
      PreviewSurface entry = (PreviewSurface) activity.getRenderer().textureRegistry.textures.get(nodeId);
      if (entry != null) {
        entry.frameReady = false;
      }
      if (uriString != null) {
        Uri parse = Uri.parse(uriString);
        startMovie(activity, nodeId, parse, null, 12);
      }
    }
  }

  /**
   * Makes a scope current and re-applies its stored uris to the shown nodes, optionally limited to
   * names.
   */
  public static final void switchScope(MainActivity activity, String scope, Set names) {
    if (scope.equals(activity.graphName)) return;

    activity.graphName = scope;
    // graphName is set before the task is posted and before nodes are updated; onDownloaded
    // compares against it.
    LoadingWheel.handler.post(new UiActionTask(9, activity));
    List visible = activity.getRenderer().textureRegistry.textureNames;

    // A null names set means every shown node is updated.
    if (names != null) {
      ArrayList<Object> filtered = new ArrayList<>();
      for (Object name : visible) {
        if (names.contains((String) name)) {
          filtered.add(name);
        }
      }
      visible = filtered;
    }

    SharedPreferences prefs = prefs(activity);
    ArrayList<String> pending = new ArrayList<>();

    // Node ids come from the renderer's texture cache, so only shown nodes are touched.
    for (String nodeId : (List<String>) visible) {
      String stored = prefs.getString(activity.movieKey(nodeId), null);
      // A node that still shows a picture but has no pref in this scope is not cleared here; it is
      // collected and handed to TaskRunnable.
      if (stored == null && activity.sessionsById.containsKey(nodeId)) {
        pending.add(nodeId);
        continue;
      }
      setNodePicture(activity, nodeId, stored);
    }

    if (!pending.isEmpty()) {
      // The pending list is handled on a later main-loop pass.
      mainHandler.post(new TaskRunnable(activity, 0, pending));
    }
  }

  /** Re-applies the stored picture uri of each listed node that is shown. */
  public static final void refreshNodes(MainActivity activity, List nodeIds) {
    // Nodes that are not shown are skipped, and their prefs wait until the node is shown.
    List names = activity.getRenderer().textureRegistry.textureNames;
    SharedPreferences prefs = prefs(activity);
    for (String name : (List<String>) nodeIds) {
      if (names.contains(name)) {
        setNodePicture(activity, name, prefs.getString(activity.movieKey(name), null));
      }
    }
  }

  /** Size of the uri's content in bytes, or -1 when unknown. */
  public static final long querySize(Uri uri, MainActivity activity) {
    // The cursor is closed on every path that opens one, including failures while reading.
    Cursor cursor;
    try {
      ContentResolver resolver = activity.getContentResolver();
      String[] projection = new String[]{"_size"};
      // "_size" is the provider's size column; a null cursor or an exception during the query both
      // return -1.
      cursor = resolver.query(uri, projection, null, null, null);
      if (cursor == null) return -1L;
    } catch (Exception e) {
      return -1L;
    }
    long size;
    try {
      try {
        // An empty cursor or a null size value gives -1.
        size = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : -1L;
      } catch (Throwable thrown) {
        // Closes the cursor, passing the thrown error along, before rethrowing; the outer catch
        // turns any Exception into -1.
        Closeables.closeFinally(cursor, thrown);
        throw thrown;
      }
      cursor.close();
      return size;
    } catch (Exception e) {
      return -1L;
    }
  }

  /**
   * Starts decoding the uri for a node on a new thread, after stopping whatever the node showed
   * before.
   */
  public static void startMovie(MainActivity activity, String nodeId, Uri uri,
      androidx.fragment.app.u_2 fragmentHolder, int mask) {
    androidx.fragment.app.u_2 callback;
    // Bit 4 of the mask drops the holder; setNodePicture passes 12, which has that bit set, so its
    // calls run with no callback.
    if ((mask & 4) != 0) {
      callback = null;
    } else {
      callback = fragmentHolder;
    }
    // isPicture is true only when a callback holder is present.
    boolean isPicture = callback != null;

    TextureRegistry cache = activity.getRenderer().textureRegistry;
    PreviewSurface entry = (PreviewSurface) cache.textures.get(nodeId);
    SurfaceTexture surface = entry != null ? entry.surfaceTexture : null;

    // Without a surface nothing is started and the node's uri is not recorded.
    if (surface == null) {
      // compareAndSet flips the holder's Q flag only once, so the task in P runs at most once even
      // if several callers get here.
      if (callback != null && ((AtomicBoolean) callback.Q).compareAndSet(false, true)) {
        ((Function0) callback.P).invoke();
      }
      return;
    }
    // Stopping first releases any player and pending decode before the revision is merged again
    // below.
    stopMovie(activity, nodeId);
    String videoKey = activity.movieKey(nodeId);
    String videoUri = uri.toString();
    ConcurrentHashMap docs = activity.pendingRequests;
    Integer current = 1;

    // The merged value becomes this request's revision and is passed to the task, so later checks
    // like the one in drawPicture can tell whether it is still current.
    Integer merged = (Integer) docs.merge(nodeId, current, new KindedBiFunction(new e6.b_2(9), 1));

    int revision;
    if (merged != null) {
      revision = merged;
    } else {
      revision = 0;
    }
    // The uri is recorded right away, before decoding finishes, so setNodePicture sees the new
    // value at once.
    activity.sessionsById.put(nodeId, videoUri);

    Pair size = activity.getRenderer().getVideoSize();

    // The larger side of the renderer's frame size is compared with the screen's larger side.
    int nodeSize = Math.max(((Number) size.getFirst()).intValue(), ((Number) size.getSecond()).intValue());

    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
    // The decode target is based on the largest of the node and the two screen dimensions.
    int maxPixel = Math.max(nodeSize, Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels));

    // For example, a 1080x2400 screen with a smaller node gives 2400 × 1.5 = 3600, which then goes
    // through coerceInInt with 1536 and 4096.
    int targetPixel = AppHelper.coerceInInt(Math.round((maxPixel >= 0 ? maxPixel : 0) * 1.5F), 1536, 4096);

    String subresourceScope = "movie:".concat(nodeId);

    // Adding the revision gives each request its own loading event key, such as "movie:n1:3".
    String movieScopeKey = subresourceScope + ":" + revision;

    LoadingWheel.postEvent(activity, movieScopeKey, subresourceScope, isPicture);

    // All values are captured before the thread starts; the thread gets the surface taken from the
    // entry above.
    new Thread(new MoviePictureTask(activity,
        uri, targetPixel, nodeId, revision, videoKey, videoUri, surface, callback, movieScopeKey)).start();
  }

  /**
   * Ends a node's playback state: pending decode, revision entry, uri and player. The order
   * matters because the revision merge must happen before any new start.
   */
  public static final void stopMovie(MainActivity activity, String nodeId) {
    activity.pendingDecodes.remove(nodeId);
    ConcurrentHashMap docs = activity.pendingRequests;
    Integer one = 1;

    // The merge into pendingRequests uses a different function than startMovie's, so earlier
    // revision checks in running work can see the change.
    KindedBiFunction fn = new KindedBiFunction(new e6.b_2(8), 0);

    docs.merge(nodeId, one, fn);
    activity.sessionsById.remove(nodeId);
    // Removing the player from the map before releasing it means no other path can reach a
    // released player through the map.
    MediaPlayer player = (MediaPlayer) activity.playersById.remove(nodeId);
    if (player != null) {
      try {
        player.release();
      } catch (Exception e) {
        // Release failures are ignored.
      }
    }
  }

  /** The cached file of a file uri, if the uri points exactly at it. */
  public static final File fileForUri(File dir, String uri) {
    // Returns null for non-file uris, paths without a sha and sha directories with no file.
    Uri parsed = Uri.parse(uri);
    if (Objects.equals(parsed.getScheme(), "file")) {
      String path = parsed.getPath();
      if (path != null) {
        String sha = MediaFiles.extractSha(path);
        if (sha != null) {
          File file = MediaFiles.findFirstFile(dir, sha);
          // Only an exact string match counts, so a uri naming another file in the same sha
          // directory gives null.
          if (file != null && Objects.equals(Uri.fromFile(file).toString(), uri)) {
            return file;
          }
        }
      }
    }
    return null;
  }

  /**
   * Called once a file for the key exists, either already cached or newly downloaded.
   */
  public static final void onDownloaded(MainActivity activity, String scope, String nodeId, MediaInfo fileRef,
      File file) {
    SharedPreferences prefs = prefs(activity);
    StringBuilder sb = new StringBuilder("movie:");
    sb.append(scope);
    sb.append(":");
    sb.append(nodeId);

    String prefsKey = sb.toString();
    // The pref is written only when the stored uri is missing or stale, so a usable existing file
    // is kept.
    if (needsDownload(activity, prefs.getString(prefsKey, null), fileRef)) {
      prefs.edit().putString(prefsKey, Uri.fromFile(file).toString()).apply();
    }

    File parentDir = file.getParentFile();
    // The fresh timestamp keeps the directory inside trimCache's one-minute grace period.
    if (parentDir != null) parentDir.setLastModified(System.currentTimeMillis());

    // Nodes in other scopes get the pref only; they pick it up when switchScope makes their scope
    // current.
    if (Objects.equals(scope, activity.graphName)) {
      refreshNodes(activity, java.util.Collections.singletonList(nodeId));

      String string = file.getName();

      // The file is described again from disk; if fileRef rejects it, the given MediaInfo is
      // posted instead.
      MediaInfo ready = fileRef(file);

      postMovieReady(activity, nodeId, string, ready != null ? ready : fileRef);
    }
  }

  /**
   * The unchecked cast is erased at runtime, so any Throwable, checked or not, is thrown as is.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
