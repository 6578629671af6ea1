/*
 * Single Runnable that dispatches one of many posted jobs by kind, casting payload and
 * payloadExtra to the types each branch needs. Most branches forward to activity, settings or
 * camera objects. Kind 5, set by the file constructor, copies a recorded video into the shared
 * media collection, builds a small thumbnail and hands both to the UI thread. Callers must pair
 * each kind with payloads of the matching types, since a mismatch fails with ClassCastException
 * when run; any kind outside 0 to 9 falls to the default branch.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import app.camera.internal.BackgroundTask;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object payloadExtra;

    /**
     * Argument order is payload, kind, extra, unlike the field order.
     */
    public TaskRunnable(Object payload, int kind, Object payloadExtra) {
        super();
        this.kind = kind;
        this.payload = payload;
        this.payloadExtra = payloadExtra;
    }

    /**
     * Kind-5 constructor: the activity is the payload and the video file is the extra.
     */
    public TaskRunnable(MainActivity activity, File file) {
        super();
        this.kind = 5;
        this.payloadExtra = file;
        this.payload = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                VisionRenderer renderer = ((MainActivity) payload).getRenderer();
                renderer.stopRecording(false);
                ((CountDownLatch) payloadExtra).countDown();
                break;
            }
            case 1: {
                ((MainActivity) payload).updateMicrophone();
                // When camPill is absent, only the microphone state is refreshed.
                if (((MainActivity) payload).camPill != null) {
                    ParamSelectorView paramSelector = ((MainActivity) payload).camPill;
                    paramSelector.setParams(AuthService.paramItems((EffectGraph) payloadExtra));
                }
                break;
            }
            case 2: {
                ((MainActivity) payload).offerUpdate((UpdateInfo) payloadExtra);
                break;
            }
            case 3: {
                MovieClips.refreshNodes(((MainActivity) payload), (ArrayList) payloadExtra);
                break;
            }
            case 4: {
                UpdateInfo info = (UpdateInfo) payload;
                SettingsView sv = (SettingsView) payloadExtra;
                // A null info means no update was found, so a short toast (length 0) is shown
                // instead of an offer.
                if (info != null) {
                    Context ctx = sv.getContext();
                    // The offer goes through only if the settings view's context is the main
                    // activity; any other context drops it silently.
                    MainActivity act = (MainActivity) (ctx instanceof MainActivity ? ctx : null);
                    if (act != null) {
                        act.offerUpdate(info);
                    }
                } else {
                    Toast.makeText(sv.getContext(), Translations.translate("Обновлений нет"), 0).show();
                }
                break;
            }
            case 5: {
                File file = (File) payloadExtra;
                MainActivity activity = (MainActivity) payload;
                try {
                    // Files that are missing or under 1024 bytes write nothing; the activity
                    // runnable of kind 11 runs instead.
                    if (!file.exists() || file.length() < 1024L) {
                        activity.runOnUiThread(new MainActivityRunnable(activity, 11));
                        break;
                    }
                    // Сохраняем в MediaStore (галерея)
                    ContentValues cv = new ContentValues();
                    cv.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                    cv.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    // RELATIVE_PATH exists only from API 29, so older releases insert without it.
                    if (Build.VERSION.SDK_INT >= 29) {
                        cv.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/R3al");
                    }
                    Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv);
                    // A null uri means the insert failed; the branch ends without a UI callback
                    // and leaves the file in place.
                    if (uri == null) {
                        break;
                    }
                    java.io.OutputStream os = activity.getContentResolver().openOutputStream(uri);
                    // Nested try blocks close the input stream, then the output stream. On
                    // failure, each open stream is passed with the error to a.a_2.k, and the error
                    // is rethrown to the outer catch.
                    if (os != null) {
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            try {
                                y.c_2.n(fis, os);
                            } catch (Throwable ex) {
                                a.a_2.k(fis, ex);
                                throw ex;
                            }
                            fis.close();
                        } catch (Throwable ex) {
                            a.a_2.k(os, ex);
                            throw ex;
                        }
                        os.close();
                    }
                    // Генерируем миниатюру из первого кадра
                    android.graphics.Bitmap thumb;
                    try {
                        // The retriever is released on both paths. Any exception while reading the
                        // first frame leaves thumb null instead of aborting the save.
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(activity, uri);
                            thumb = mmr.getFrameAtTime(0L);
                        } catch (Throwable ex) {
                            mmr.release();
                            throw ex;
                        }
                        mmr.release();
                    } catch (Exception ignored) {
                        thumb = null;
                    }
                    if (thumb != null) {
                        // Scales to 160 px wide while keeping the aspect ratio; for example,
                        // 1920×1080 becomes 160×90. Both max(1, …) guards avoid division by zero
                        // and a zero height.
                        android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(thumb, 160, Math.max(1, thumb.getHeight() * 160 / Math.max(1, thumb.getWidth())), true);
                        thumb = scaled;
                    }
                    // Удаляем временный файл
                    file.delete();
                    // Thumb may be null here; the UI job receives it together with the uri and the
                    // already deleted file.
                    activity.runOnUiThread(new BackgroundTask(thumb, activity, uri, file, 5));
                } catch (Exception e) {
                    // Any Exception from inserting, copying or deleting lands here and triggers
                    // the activity runnable of kind 12.
                    activity.runOnUiThread(new MainActivityRunnable(activity, 12));
                }
                break;
            }
            case 6: {
                kotlin.jvm.internal.Ref.ObjectRef first = (kotlin.jvm.internal.Ref.ObjectRef) payload;
                kotlin.jvm.internal.Ref.ObjectRef second = (kotlin.jvm.internal.Ref.ObjectRef) payloadExtra;
                r3.y_2.e((r3.v_2) first.element);
                r3.y_2.e((r3.v_2) second.element);
                break;
            }
            case 7: {
                m1.e_2 holder = (m1.e_2) payload;
                e0.g1_2 consumer = (e0.g1_2) payloadExtra;
                consumer.a(holder);
                break;
            }
            case 8: {
                y.u_2 session = (y.u_2) payload;
                v0.i_2 completer = (v0.i_2) payloadExtra;
                j.e_2 camFlow8 = session.g;
                // getAndSet makes the teardown below run at most once, even if several kind-8 jobs
                // run.
                boolean old = camFlow8.j.getAndSet(true);
                if (!old) {
                    j.c_2 camHolder = camFlow8.e;
                    camHolder.g = false;
                    // The reset is done under camHolder.b, so it is atomic with respect to other
                    // code holding the same lock.
                    synchronized (camHolder.b) {
                        camHolder.c = null;
                        camHolder.d = kotlin.collections.SetsKt.emptySet();
                        camHolder.f = 0;
                        camHolder.e.clear();
                    }
                    j.h0_2 idFlow = camFlow8.f;
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet lets only one caller stop the collection and clear its
                    // collector.
                    if (idFlow.h.compareAndSet(true, false)) {
                        r3.i1_2 collector = idFlow.i;
                        if (collector != null) {
                            collector.b(null);
                        }
                        idFlow.i = null;
                    }
                    // Inside the lock, d marks that shutdown has run; a second pass throws
                    // IllegalStateException.
                    if (camFlow8.a.a()) {
                        r.y_2 lazyValue = (r.y_2) camFlow8.a.getValue();
                        synchronized (lazyValue.c) {
                            if (lazyValue.d) {
                                throw new IllegalStateException("Check failed.");
                            }
                            ((w.g_2) lazyValue.a.e.get()).b();
                            lazyValue.d = true;
                        }
                    }
                }
                // When f is set, a y.m_2 executor is shut down under its own lock, only if not
                // already shut down, before f is told to quit.
                if (session.f != null) {
                    Executor executor = session.d;
                    if (executor instanceof y.m_2) {
                        y.m_2 it = (y.m_2) executor;
                        synchronized (it.c) {
                            if (!it.d.isShutdown()) {
                                it.d.shutdown();
                            }
                        }
                    }
                    session.f.quit();
                }
                // The completer is signalled with null after teardown, whether or not this job
                // performed it.
                completer.a(null);
                break;
            }
            case 9: {
                y.l0_2 presenter = (y.l0_2) payload;
                e0.g1_2 action9 = (e0.g1_2) payloadExtra;
                action9.a(presenter);
                break;
            }
            default: {
                ((y.n0_2) payload).c((y.c1_2) payloadExtra);
                break;
            }
        }
    }
}
