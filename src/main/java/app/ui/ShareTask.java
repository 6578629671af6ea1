/*
 * Runs one of three background jobs picked by the constructor: loading a pack and handing the
 * result to a RemoveItemTask on the view, building a GL context and reporting success through a
 * LazyValue, or decoding an image from a Uri and drawing it onto a SurfaceTexture for
 * MainActivity. Each constructor stores its arguments in the same seven shared fields, and run()
 * casts them back according to mode. The fields are final and set once, so one instance always
 * does the same job. In the image branch, the activity's currentUri is checked repeatedly, so that
 * a decode finished after the user moved on is not shown.
 */
package app.ui;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.util.Log;
import android.view.Surface;

import app.actions.EditorLauncher;
import app.author.SizeBoundedCache;
import app.decoding.DecodeResult;
import app.image.BitmapLoader;
import app.loading.HeifExtensions;
import app.loading.LoadingWheel;
import app.loading.ShowResult;
import app.media2.MovieCache;
import app.overlay.SourceSupplier;
import app.pack.PackResult;
import app.pack.Services;
import app.render.GlContext;
import app.render.LazyValue;
import app.text.StringUtils;
import com.qualaza.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Runnable with three kinds of work, chosen by the constructor.
 */
public final class ShareTask implements Runnable {
    /**
     * Set only by the constructor: 0 for the pack job, 1 for the GL job, 2 for the image job;
     * run() treats any value other than 0 and 1 as the image job.
     */
    public final int mode;
    /**
     * The slots change meaning with mode; for example, extra is the message in mode 0, the
     * EGLDisplay in mode 1 and the source in mode 2, so run() must read each one with the cast
     * that matches its constructor.
     */
    public final Object input;
    public final Object context;
    public final Object data;
    public final int index;
    public final Object target;
    public final Object extra;

    public ShareTask(String name, HomeView views, List current, ArrayList updated, int offset, String message) {
        this.mode = 0;
        this.input = name;
        this.context = views;
        this.data = current;
        this.target = updated;
        this.index = offset;
        this.extra = message;
    }

    public ShareTask(GlContext context, EGLDisplay display, EGLContext glContext, int[] configAttributes,
                    int requiredGeneration, LazyValue result) {
        this.mode = 1;
        this.input = context;
        this.extra = display;
        this.context = glContext;
        this.data = configAttributes;
        this.index = requiredGeneration;
        this.target = result;
    }

    public ShareTask(String mimeType, MainActivity main, Uri uri, int size,
                    SurfaceTexture video, String source) {
        this.mode = 2;
        this.input = mimeType;
        this.context = main;
        this.data = uri;
        this.index = size;
        this.target = video;
        this.extra = source;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                String name = (String) this.input;
                HomeView views = (HomeView) this.context;
                List current = (List) this.data;
                ArrayList updated = (ArrayList) this.target;
                int offset = this.index;
                String message = (String) this.extra;

                // The pack is loaded on the thread running this task, and only the result is
                // passed to the view through post.
                PackResult packResult = Services.getServices().loadPack(name);
                views.post(new RemoveItemTask(name, packResult, views, current, updated, offset, message));
                break;
            }
            case 1: {
                GlContext context = (GlContext) this.input;
                EGLDisplay display = (EGLDisplay) this.extra;
                EGLContext glContext = (EGLContext) this.context;
                int[] configAttributes = (int[]) this.data;
                int requiredGeneration = this.index;
                LazyValue result = (LazyValue) this.target;

                // Releases any earlier context first, so initContext always starts from a released
                // state.
                context.release();
                boolean ok;
                try {
                    Intrinsics.checkNotNull(display);
                    Intrinsics.checkNotNull(glContext);
                    context.initContext(display, glContext, configAttributes[0]);
                    ok = true;
                } catch (Exception e) {
                    Log.w("Viewfinder", "program builder: " + e.getMessage());
                    ok = false;
                }

                // After a failed init, the context is released again, so no half-built context is
                // left behind.
                if (!ok) {
                    context.release();
                }
                // The flags are written only if no newer build has bumped generation since this
                // task was made; a stale build still reports through result but leaves the
                // context's flags alone.
                if (context.generation == requiredGeneration) {
                    context.linkCheckOk = ok;
                    context.buildOnGlThread = !ok;
                }

                // value and failure are set before ready is counted down, so a thread woken by
                // ready reads the final values.
                result.value = ok;
                result.failure = null;
                result.ready.countDown();
                break;
            }
            default: {
                String mimeType = (String) this.input;
                MainActivity main = (MainActivity) this.context;
                Uri uri = (Uri) this.data;
                int size = this.index;
                SurfaceTexture video = (SurfaceTexture) this.target;
                String source = (String) this.extra;

                // STALE stays as the status unless the checks below choose SHOWN or FAILED; the
                // finally block reports whatever status is set by then.
                ShowResult status = ShowResult.STALE;
                try {
                    SizeBoundedCache cache = new SizeBoundedCache(new SourceSupplier(2));
                    DecodeResult decode = new DecodeResult();

                    // Resolve the media type when none was given.
                    if (mimeType != null && StringUtils.isBlank(mimeType)) {
                        mimeType = null;
                    }
                    if (mimeType == null) {
                        ContentResolver content = main.getContentResolver();
                        mimeType = BitmapLoader.queryMimeType(content, uri);
                    }
                    cache.mark("type");

                    Bitmap bitmap = null;
                    Throwable throwable;
                    boolean drawn = false;
                    boolean stale = false;

                    // Decode.
                    try {
                        ContentResolver content = main.getContentResolver();
                        bitmap = BitmapLoader.decode(content, uri, size, cache, decode,
                                mimeType, null);
                        // Stale means the activity switched to another Uri while this one was
                        // decoding.
                        stale = !Intrinsics.areEqual(main.currentUri, uri);

                        if (bitmap != null) {
                            // Show the picture.
                            Log.i("ViewfinderShare", "picture " + bitmap.getWidth() + "x" + bitmap.getHeight() +
                                    " in " + cache.elapsed() + " ms (" + cache.timingReport() + "; " + decode.decoder + ")");
                            // The surface is touched only if this Uri is still current, so an old
                            // picture never replaces a newer one.
                            if (Intrinsics.areEqual(main.currentUri, uri)) {
                                MediaPlayer player = main.mediaPlayer;
                                if (player != null) {
                                    // Any playing video is released before the picture takes over
                                    // the surface.
                                    player.release();
                                }
                                main.mediaPlayer = null;

                                main.getRenderer().imageWidth = bitmap.getWidth();
                                main.getRenderer().imageHeight = bitmap.getHeight();

                                // The buffer is sized to the bitmap, so drawing at 0,0 fills it
                                // exactly, for example 4000x3000.
                                video.setDefaultBufferSize(bitmap.getWidth(), bitmap.getHeight());
                                Surface surface = new Surface(video);
                                try {
                                    Canvas canvas = surface.lockCanvas(null);
                                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                                    surface.unlockCanvasAndPost(canvas);
                                } finally {
                                    surface.release();
                                }
                                drawn = true;
                                cache.mark("draw");
                                // Checked again because currentUri can change while the picture is
                                // being drawn; without a match, the renderer is not told it has an
                                // image.
                                if (Intrinsics.areEqual(main.currentUri, uri)) {
                                    main.getRenderer().hasImage = true;
                                    main.getRenderer().requestRender();

                                    Log.i("ViewfinderShare", "picture on the surface in " + cache.elapsed() + " ms");
                                    // getAndSet(false) clears the pending flag, so the editor
                                    // evaluation runs at most once per pending event.
                                    if (main.pendingMediaEvent.getAndSet(false)) {
                                        EditorLauncher.evaluateOnUiThread(main, "image");
                                    }
                                }
                            }
                            throwable = null;
                        } else {
                            Exception error = (Exception) decode.error;
                            Log.w("ViewfinderShare", "picture not decoded: " + uri);
                            EditorLauncher.setImageOnUi(uri, main, "");
                            throwable = error;
                        }
                    } catch (Exception caught) {
                        stale = !Intrinsics.areEqual(main.currentUri, uri);
                        Log.w("ViewfinderShare", "picture not shown: " + uri, caught);
                        EditorLauncher.setImageOnUi(uri, main,
                                "Не удалось открыть файл");
                        throwable = caught;
                    } catch (OutOfMemoryError memory) {
                        // Recomputed here because the out-of-memory error can escape before stale
                        // is set in the try block.
                        stale = !Intrinsics.areEqual(main.currentUri, uri);
                        Log.w("ViewfinderShare", "picture too big: " + uri, memory);
                        EditorLauncher.setImageOnUi(uri, main,
                                "Не удалось открыть файл");
                        throwable = memory;
                        // Clearing the reference lets the failed bitmap be collected, and it makes
                        // the status below FAILED.
                        bitmap = null;
                    }

                    // Report the result.
                    // Touches HeifExtensions so that it is initialised.
                    Set extensions = HeifExtensions.heifExtensions;
                    boolean shown = bitmap != null;
                    // A decoded bitmap counts only if its Uri is still current; a failed decode is
                    // reported as long as stale was not set.
                    if (!stale && (bitmap == null || Intrinsics.areEqual(main.currentUri, uri))) {
                        status = shown && drawn ? ShowResult.SHOWN : ShowResult.FAILED;
                    }
                    if (status != ShowResult.STALE) {
                        long elapsed = cache.elapsed();
                        // Details are logged for every non-successful status and for slow
                        // successes: a SHOWN picture after 6200 ms is logged, one after 800 ms is
                        // not.
                        boolean detail = !(status.isSuccessful() && elapsed <= 5000L);
                        if (detail) {
                            MovieCache.logPictureFailure(main, cache, status.isSuccessful(),
                                    uri, mimeType, decode, throwable);
                        }
                    }
                } finally {
                    // Runs even if the type lookup throws before the inner try, in which case the
                    // status is still STALE.
                    LoadingWheel.postNotice(main, source, status.isSuccessful());
                }
                break;
            }
        }
    }
}
