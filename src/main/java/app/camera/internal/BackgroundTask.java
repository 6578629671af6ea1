/*
 * Runs one of several unrelated jobs chosen by kind, using up to four untyped arguments fixed at
 * construction and cast back to their real types inside run. Kinds 0 and 1 pass camera capture
 * completion and failure on to wrapper.a. Kind 2 applies an opened effect graph to MainActivity,
 * kind 3 delivers a message to a handler or a toast, and kind 4 posts a JSON report and hands the
 * HTTP status to a callback. Kinds 5 and 6 show a saved video or photo, kind 7 downloads an
 * update, and any other kind installs an APK through PackageInstaller. The casts happen only when
 * run executes, so a wrong argument order shows up there as a ClassCastException, not at
 * construction.
 */
package app.camera.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualaza.app.InstallResultReceiver;
import com.qualaza.app.MainActivity;

import compat.SessionParamsCompat;
import ui.CallbackTask;
import app.ui.EffectGraph;
import app.ui.EffectItem;
import app.ui.EndpointSelector;
import app.ui.PresetStore;
import app.ui.OpenedTabs;
import app.ui.Translations;
import app.ui.AuthService;
import app.ui.UpdateInfo;
import app.ui.UpdateInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
   /**
    * Selects the branch in run: values 0 to 7 each have their own case, and every other value
    * takes the install branch.
    */
   public final int kind;
   /**
    * The four slots mean different things per kind, so the same slot may hold a camera session, an
    * activity, a file or a callback. Each case gives them meaning through local casts.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   /**
    * Stores the arguments as given; nothing is checked or cast until run.
    */
   public BackgroundTask(Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            j.o_2 wrapper = (j.o_2) this.first;
            CameraCaptureSession session = (CameraCaptureSession) this.second;
            CaptureRequest request = (CaptureRequest) this.third;
            TotalCaptureResult result = (TotalCaptureResult) this.fourth;
            // Only forwards the call, so the callback runs on whichever thread executes this task.
            wrapper.a.onCaptureCompleted(session, request, result);
            return;
         }
         case 1: {
            j.o_2 wrapper = (j.o_2) this.first;
            CameraCaptureSession session = (CameraCaptureSession) this.second;
            CaptureRequest request = (CaptureRequest) this.third;
            CaptureFailure failure = (CaptureFailure) this.fourth;
            wrapper.a.onCaptureFailed(session, request, failure);
            return;
         }
         case 2: {
            EffectGraph graph = (EffectGraph) this.first;
            MainActivity activity = (MainActivity) this.second;
            String error = (String) this.third;
            EffectItem item = (EffectItem) this.fourth;
            // A null graph means the open failed. The toast then shows error when one was given,
            // and otherwise a fixed translated fallback text.
            if (graph == null) {
               Toast.makeText(activity,
                     error == null
                     ? Translations.translate("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043a\u0440\u044b\u0442\u044c")
                     : error, 1).show();
            } else {
               // The item is recorded as an open tab; items that are not the user's own open
               // under a "remix:" name.
               OpenedTabs.addOpenedItem(activity, item, graph);
               String id = item.id;
               activity.applyDefinition(graph);
               // The carousel position is the tab's index plus one, as OpenResultCallback scrolls.
               activity.getCarousel().scrollTo(activity.carouselItems.indexOf(id) + 1);
               AuthService.refreshTabs(activity);
            }
            return;
         }
         case 3: {
            Function2 handler = (Function2) this.first;
            String target = (String) this.second;
            String message = (String) this.third;
            Context context = (Context) this.fourth;
            // handled stays false unless the handler returns true. A thrown exception, or a null
            // result that fails unboxing to boolean, is caught and leaves it false, so the toast
            // still shows.
            boolean handled = false;
            if (handler != null) {
               try {
                  handled = (Boolean) handler.invoke(target, message);
               } catch (Exception ignored) {
               }
            }
            if (!handled) {
               try {
                  // The toast is also guarded, so a failure to show it is swallowed instead of
                  // escaping run.
                  Toast.makeText(context, message, 1).show();
               } catch (Exception ignored) {
               }
            }
            return;
         }
         case 4: {
            String path = (String) this.first;
            Function1 callback = (Function1) this.second;
            String reason = (String) this.third;
            String note = (String) this.fourth;
            // The host is read once and used both for the connection and for the later markFailed
            // or markUsed call, so both refer to the same base even if the selector's choice
            // changes meanwhile.
            String host = EndpointSelector.INSTANCE.currentBase();
            // Stays -1 when anything throws before getResponseCode returns, so the callback gets
            // either a real status or -1.
            int responseCode = -1;
            try {
               HttpURLConnection connection = PresetStore.openConnection(host, PresetStore.apiUrl(host) + path);
               connection.setRequestMethod("POST");
               connection.setDoOutput(true);
               connection.setRequestProperty("Content-Type", "application/json");
               OutputStream outputStream = connection.getOutputStream();
               try {
                  JSONObject body = new JSONObject();
                  body.put("reason", reason);
                  // The note passes through p3.c_2.l0 and then p3.c_2.k0 with 500, and the note
                  // key is left out when the result is empty. For reason "spam" and a note that
                  // comes out empty, the body is {"reason":"spam"}.
                  String trimmedNote = p3.c_2.k0(500, p3.c_2.l0(note).toString());
                  if (trimmedNote.length() > 0) {
                     body.put("note", trimmedNote);
                  }
                  byte[] bytes = body.toString().getBytes(kotlin.text.Charsets.UTF_8);
                  outputStream.write(bytes);
               } catch (Throwable e) {
                  // On a write failure, a.a_2.k is given the stream and the error before the error
                  // is rethrown to the outer catch. That catch calls markUsed and leaves
                  // responseCode at -1.
                  a.a_2.k(outputStream, e);
                  throw e;
               }
               outputStream.close();
               responseCode = connection.getResponseCode();
               connection.disconnect();
               // Any HTTP status counts as good here, including 4xx and 5xx. Only an exception
               // marks the host bad. (EndpointSelector's markFailed keeps the choice for its time
               // to live; its markUsed makes the next choice probe again, as ApiClient uses them.)
               EndpointSelector.INSTANCE.markFailed(host);
            } catch (Exception e) {
               EndpointSelector.INSTANCE.markUsed(host);
            }
            // Runs on the same thread as this task, after the host has been marked.
            callback.invoke(responseCode);
            return;
         }
         case 5: {
            Bitmap bitmap = (Bitmap) this.first;
            MainActivity activity = (MainActivity) this.second;
            Uri uri = (Uri) this.third;
            File file = (File) this.fourth;
            // A null bitmap only skips the thumbnail; the URI, MIME type and toast are still set.
            if (bitmap != null) {
               ImageView view = activity.lastFrameThumb;
               view.setImageBitmap(bitmap);
            }
            activity.lastCaptureUri = uri;
            // Kind 5 marks the capture as video/mp4 and kind 6 as image/jpeg. Otherwise they
            // differ in the bitmap null check and in whether the toast shows a file's name or a
            // given name.
            activity.captureMimeType = "video/mp4";
            Toast.makeText(activity,
                  Translations.translate("\u0412\u0438\u0434\u0435\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043e")
                  + ": " + file.getName(), 0).show();
            return;
         }
         case 6: {
            MainActivity activity = (MainActivity) this.first;
            Bitmap bitmap = (Bitmap) this.second;
            Uri uri = (Uri) this.third;
            String name = (String) this.fourth;
            // Unlike kind 5, the bitmap is not checked for null here.
            ImageView view = activity.lastFrameThumb;
            view.setImageBitmap(bitmap);
            activity.lastCaptureUri = uri;
            activity.captureMimeType = "image/jpeg";
            Toast.makeText(activity,
                  Translations.translate("\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043e") + ": " + name, 0).show();
            return;
         }
         case 7: {
            MainActivity activity = (MainActivity) this.first;
            UpdateInfo info = (UpdateInfo) this.second;
            Function2 progress = (Function2) this.third;
            Function2 callback = (Function2) this.fourth;
            // busy is reset in finally, so it is cleared whether downloadUpdate returns or throws;
            // a thrown error still leaves run afterwards.
            AtomicBoolean busy = UpdateInstaller.busy;
            try {
               UpdateInstaller.INSTANCE.downloadUpdate(activity, info, progress, callback);
            } finally {
               busy.set(false);
            }
            return;
         }
         default: {
            Activity activity = (Activity) this.first;
            UpdateInfo info = (UpdateInfo) this.second;
            File apk = (File) this.third;
            Function1 listener = (Function1) this.fourth;
            // Stays -1 until createSession succeeds, which is how the failure path knows whether
            // there is a session to abandon.
            int sessionId = -1;
            boolean success = true;
            try {
               PackageInstaller packageInstaller = activity.getPackageManager().getPackageInstaller();
               // Drop sessions left unsealed by earlier attempts
               if (Build.VERSION.SDK_INT >= 26) {
                  try {
                     // A failure while listing or abandoning is ignored, so this cleanup does not
                     // stop the new install.
                     for (PackageInstaller.SessionInfo existing : packageInstaller.getMySessions()) {
                        if (!existing.isSealed()) {
                           try {
                              packageInstaller.abandonSession(existing.getSessionId());
                           } catch (Exception ignored) {
                           }
                        }
                     }
                  } catch (Exception ignored) {
                  }
               }
               PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(1);
               params.setAppPackageName(activity.getPackageName());
               int sdk = Build.VERSION.SDK_INT;
               if (sdk >= 31) {
                  // Runs only on SDK 31 and above. sdk is also reused below to pick the
                  // PendingIntent flags.
                  SessionParamsCompat.configure(params);
               }
               sessionId = packageInstaller.createSession(params);
               PackageInstaller.Session session = packageInstaller.openSession(sessionId);
               try {
                  // The write is declared from offset 0 with the APK's full length. fsync runs
                  // before the stream closes, so the bytes are flushed to storage before commit.
                  OutputStream output = session.openWrite("qualaza.apk", 0L, apk.length());
                  try {
                     FileInputStream input = new FileInputStream(apk);
                     try {
                        // y.c_2.n receives the input and output streams. A failure is passed with
                        // the input to a.a_2.k and rethrown outward through each enclosing catch,
                        // ending at the outer catch.
                        y.c_2.n(input, output);
                     } catch (Throwable e) {
                        a.a_2.k(input, e);
                        throw e;
                     }
                     input.close();
                     session.fsync(output);
                  } catch (Throwable e) {
                     a.a_2.k(output, e);
                     throw e;
                  }
                  output.close();
                  Intent intent = new Intent(activity, InstallResultReceiver.class);
                  intent.setAction("com.qualaza.app.INSTALL_RESULT");
                  // For version "2.1" and code 21, target is "2.1 (21)"; a null info gives an
                  // empty string.
                  String target = info == null ? "" : info.version + " (" + info.code + ")";
                  intent.putExtra("target", target);
                  // The session id doubles as the PendingIntent request code, so each session gets
                  // its own broadcast. The install outcome arrives later at InstallResultReceiver,
                  // so success here means only that commit was reached without an exception.
                  session.commit(PendingIntent.getBroadcast(activity, sessionId, intent,
                        sdk >= 31 ? 167772160 : 134217728).getIntentSender());
               } catch (Throwable e) {
                  a.a_2.k(session, e);
                  throw e;
               }
               session.close();
            } catch (Exception e) {
               Log.w("QualaZaUpdate", "session install failed: " + e);
               // Only a session that was actually created is abandoned, and a failure to abandon
               // it is ignored.
               if (sessionId >= 0) {
                  try {
                     activity.getPackageManager().getPackageInstaller().abandonSession(sessionId);
                  } catch (Exception ignored) {
                  }
               }
               // After a failure, the report is posted and app.task.BackgroundTask kind 19 is
               // queued on the UI thread with the activity, APK and info. success then becomes
               // false.
               UpdateInstaller.INSTANCE.postReport(activity, info, "install", "session-error", e.toString());
               activity.runOnUiThread(new app.task.BackgroundTask(activity, apk, info, 19));
               success = false;
            }
            try {
               // In both paths the listener hears the outcome through CallbackTask kind 5 on the
               // UI thread; an error while posting it is ignored.
               activity.runOnUiThread(new CallbackTask(listener, success, 5));
            } catch (Exception ignored) {
            }
            return;
         }
      }
   }
}
