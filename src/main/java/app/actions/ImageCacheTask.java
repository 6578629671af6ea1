/*
 * Runs one of three jobs, chosen by mode, that share the same fields. Mode 0 is a draft poll that
 * evaluates a script only while its token is current. Mode 1 saves a raw RGBA frame as a cover
 * JPEG. Mode 2 loads a sized thumbnail through a memory cache and reports it to listeners. target
 * holds the MainActivity or the source File, payload holds a String, a ByteBuffer or a
 * done callback, and width doubles as the poll token in mode 0. A saved cover bumps its version
 * and asks the home view to refresh through UiActionTask case 6.
 */
package app.actions;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import app.author.PresetRepository;
import app.author.ThumbResult;
import app.image.BitmapLoader;
import app.prefs.AppSettings;
import app.ui3.ThumbnailOwnerCache;
import kotlin.jvm.functions.Function1;

public final class ImageCacheTask implements Runnable {
    public final int mode;
    public final int width;
    public final Object target;
    public final String path;
    public final Object payload;
    public final int height;

    @Override
    public final void run() {
        boolean saved = false;
        int mode = this.mode;
        int height = this.height;
        Object original = this.target;
        int token = this.width;
        String id = this.path;
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) original;
                // A newer editor open changes pageGeneration, so a task holding an older token does
                // nothing.
                if (token == activity.pageGeneration) {
                    // path holds the script here; the callback receives the token, the height and
                    // the payload string to handle the script's result.
                    activity.getWebView().evaluateJavascript(id, new DraftPollCallback(token, height, activity, (String) this.payload));
                }
                break;
            }
            case 1: {
                MainActivity activity2 = (MainActivity) original;
                ByteBuffer buffer = (ByteBuffer) this.payload;
                Context applicationContext = activity2.getApplicationContext();
                File local = CoverCache.localPreviewFile(applicationContext, id);
                // The buffer must hold at least width times height times 4 bytes of RGBA. A
                // smaller buffer, or no local file, means nothing is written.
                if (local != null && buffer.capacity() >= token * height * 4) {
                    // a frame is only stored when one of the sampled pixels is not black
                    int offset = 0;
                    boolean blank = true;
                    // Steps 16 bytes at a time, checking one pixel in four and only its R, G and B
                    // bytes. For a 2 by 2 frame of 16 bytes, only the first pixel is checked.
                    while (blank && offset < token * height * 4) {
                        if (buffer.get(offset) != 0 || buffer.get(offset + 1) != 0 || buffer.get(offset + 2) != 0) {
                            blank = false;
                        }
                        offset += 16;
                    }
                    if (!blank) {
                        File localParent = local.getParentFile();
                        if (localParent != null) {
                            localParent.mkdirs();
                        }
                        // The JPEG is written to a .tmp file and then renamed, so the cover path
                        // never holds a half-written file.
                        File tmp = new File(local.getParentFile(), id.concat(".tmp"));
                        try {
                            FileOutputStream out = new FileOutputStream(tmp);
                            try {
                                Bitmap bitmap = BitmapLoader.bitmapFromRgba(token, height, buffer);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                            } catch (Throwable writeError) {
                                // closeFinally closes the stream alongside the write error before
                                // the error is rethrown.
                                AppSettings.closeFinally(out, writeError);
                                throw writeError;
                            }
                            out.close();
                            // An existing cover wins: if one is already present, the new file is
                            // not renamed and saved stays false.
                            if (!CoverCache.hasCover(applicationContext, id)) {
                                boolean renamed = tmp.renameTo(local);
                                if (renamed) {
                                    // Each successful save sets this id's version from the shared
                                    // counter, so it is higher than any version handed out before.
                                    CoverCache.coverVersions.put(id, CoverCache.versionCounter.incrementAndGet());
                                }
                                saved = renamed;
                            }
                        } catch (Exception ignored) {
                        } finally {
                            try {
                                // After a successful rename the tmp file no longer exists;
                                // otherwise this removes the leftover. Delete failures are
                                // ignored.
                                tmp.delete();
                            } catch (Exception deleteError) {
                            }
                        }
                    }
                }
                if (saved) {
                    // UiActionTask case 6 refreshes the home view if it is visible.
                    activity2.runOnUiThread(new UiActionTask(6, activity2));
                    Context ctx = activity2.getApplicationContext();
                    ThumbnailOwnerCache.downloadThumb(ctx, id);
                }
                break;
            }
            case 2: {
                File file = (File) original;
                Function1 callback = (Function1) this.payload;
                // Nothing is loaded or reported when thumbnailLoader finds this id's waiters done.
                if (!PresetRepository.thumbnailLoader.discardIfDone(id)) {
                    Bitmap bitmap = null;
                    ThumbResult empty = new ThumbResult(null, false);
                    ThumbResult result;
                    try {
                        Bitmap cached = (Bitmap) PresetRepository.getThumbnailCache().get(id);
                        if (cached == null) {
                            // The file is decoded at the requested width and height only on a
                            // cache miss. A null decode is not cached and yields a result with a
                            // null bitmap.
                            Bitmap decoded = PresetRepository.decodeSampled(file, token, height);
                            if (decoded != null) {
                                PresetRepository.getThumbnailCache().put(id, decoded);
                                bitmap = decoded;
                            }
                        } else {
                            bitmap = cached;
                        }
                        result = new ThumbResult(bitmap, false);
                    } catch (Throwable th) {
                        // Listeners still receive the empty result before the error propagates.
                        PresetRepository.notifyListeners(id, callback, empty);
                        throw th;
                    }
                    PresetRepository.notifyListeners(id, callback, result);
                }
                break;
            }
        }
    }

    /**
     * Mode 0: width carries the poll token and path carries the script.
     */
    public ImageCacheTask(int token, int height, MainActivity original, String id, String payload) {
        this.mode = 0;
        this.width = token;
        this.target = original;
        this.path = id;
        this.payload = payload;
        this.height = height;
    }

    public ImageCacheTask(MainActivity original, String id, int width, int height, ByteBuffer payload) {
        this.mode = 1;
        this.target = original;
        this.path = id;
        this.width = width;
        this.height = height;
        this.payload = payload;
    }

    public ImageCacheTask(String id, File cached, int width, int height, Function1 data) {
        this.mode = 2;
        this.path = id;
        this.target = cached;
        this.width = width;
        this.height = height;
        this.payload = data;
    }
}
