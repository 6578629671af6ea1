/*
 * Runs one of two background jobs chosen by constructor: an API request whose Response is handed
 * to a callback through the Handler in ApiClient.sharedExecutor, or a copy of a content Uri into a
 * file. The copy streams in 64 KiB chunks with a 512 MiB cap. The copy always ends by posting a
 * MovieKeepTask to the UI thread with a success flag, so follow-up work runs on failure too.
 */
package app.ui;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class FileCopyTask implements Runnable {
    /**
     * The four Object fields change meaning by mode. Mode 0 holds the path, JSON body, extra
     * string and callback; mode 1 holds the directory, file name ref, activity and source Uri.
     */
    public final Object input;
    public final Object payload;
    public final int mode;
    public final Object activity;
    public final Object uri;
    public final String movieKey;

    /**
     * Mode 0. The onResult callback is kept in the uri field.
     */
    public FileCopyTask(String key, String path, JSONObject body, String extra, kotlin.jvm.functions.Function1 onResult) {
        this.mode = 0;
        this.movieKey = key;
        this.input = path;
        this.activity = body;
        this.payload = extra;
        this.uri = onResult;
    }

    /**
     * Mode 1: the value of pick is the file name used inside dir.
     */
    public FileCopyTask(File dir, Ref.ObjectRef pick, MainActivity activity, Uri uri, String movieKey) {
        this.mode = 1;
        this.input = dir;
        this.payload = pick;
        this.activity = activity;
        this.uri = uri;
        this.movieKey = movieKey;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Response response;
        switch (mode) {
            case 0:
                // The request runs on the calling thread, and only the result delivery is posted
                // to the shared Handler.
                response = ApiClient.request(movieKey, (String) input, (JSONObject) activity, (String) payload);
                ((Handler) ApiClient.sharedExecutor.getValue()).post(() -> ((kotlin.jvm.functions.Function1) uri).invoke(response));
                return;
            default:
                File dir = (File) input;
                Ref.ObjectRef pick = (Ref.ObjectRef) payload;
                MainActivity activity = (MainActivity) this.activity;
                Uri uri = (Uri) this.uri;

                // The file name is read from the Ref when run starts, not when the task was built.
                String name = (String) pick.element;

                File target = new File(dir, name);

                boolean ok = false;

                try {
                    // The mkdirs result is ignored: false for an existing directory is fine, and a
                    // real failure shows up when the output stream opens.
                    dir.mkdirs(); // на всякий случай папка
                    InputStream in = activity.getContentResolver().openInputStream(uri);
                    // A provider that returns no stream is treated like any other copy failure:
                    // logged, with ok left false.
                    if (in == null) {
                        throw new IOException("no stream");
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(target);
                        try {
                            // копируем кусками, не читая весь файл в память
                            byte[] buf = new byte[65536];
                            // Counts bytes read so the cap is checked before each write.
                            long copied = 0;
                            int n;
                            while ((n = in.read(buf)) >= 0) {
                                copied += n;

                                // 536870912 is 2^29, 512 MiB. The check uses >, so a file of
                                // exactly that size passes and one more byte fails. Up to that
                                // point, bytes already written stay in the target.
                                if (copied > 536870912L) {
                                    throw new IOException("over 536870912 bytes");
                                }

                                out.write(buf, 0, n);
                            }
                        } catch (Throwable th) {
                            // On failure the output stream and the throwable go to a.a_2.k, then
                            // the throwable is rethrown to the outer handlers.
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                a.a_2.k(out, th);
                                throw th2;
                            }
                        }
                        // Reached only when the copy loop ended at end of stream (read returned
                        // −1).
                        out.close();
                    } catch (Throwable th) {
                        // The input stream gets the same treatment before the error moves on to
                        // the Exception handler that logs it.
                        a.a_2.k(in, th);
                        throw th;
                    }
                    // ok turns true only after both streams have closed without error.
                    in.close();
                    ok = true;
                } catch (Exception e) {
                    // An Exception is logged, and control still reaches the post below with ok
                    // false.
                    Log.w("QualaZaMovie", "copy of " + uri + " failed", e);
                }

                // Hands the outcome to the UI thread, where the stored movie references are
                // updated or a session-only notice is shown.
                activity.runOnUiThread(new MovieKeepTask(
                    dir, activity, ok, target, movieKey));
                return;
        }
    }
}
