package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

import app.camera.internal.BackgroundTask;
import app.ui.DialogActionListener;
import app.ui.Translations;
import app.ui.UpdateInfo;
import app.ui.UpdateInstaller;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The end of an update download, on the UI thread. Kind 1: a checked file is installed through a
 * PackageInstaller session when this app may install packages; without that permission the update
 * waits in pendingUpdate and the user is asked to allow it. A null file closes the dialog and
 * shows the message; an empty message (a stop by the user) shows nothing.
 */
public final class DownloadResultTask implements Runnable {
    public final Activity host;
    public final File file;
    public final AlertDialog dialog;
    public final UpdateInfo info;
    public final ProgressBar bar;
    public final String message;
    public final int kind;

    public DownloadResultTask(Activity host, File file, AlertDialog dialog, UpdateInfo info, ProgressBar bar,
            String message, int kind) {
        this.host = host;
        this.file = file;
        this.dialog = dialog;
        this.info = info;
        this.bar = bar;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) host;
        if (activity.isFinishing()) {
            return;
        }
        if (file == null) {
            dismiss();
            if (message == null || message.length() > 0) {
                Toast.makeText(activity, message == null
                        ? Translations.translate("Не удалось загрузить обновление") : message, 1).show();
            }
            return;
        }
        if (!UpdateInstaller.canInstall(activity)) {
            dismiss();
            // onResume starts the download again once the permission is given, within 5 minutes.
            activity.pendingUpdate = info;
            activity.pendingUpdateTime = SystemClock.elapsedRealtime();
            UpdateInstaller.INSTANCE.postReport(activity, info, "install", "no-install-permission");
            new AlertDialog.Builder(activity)
                    .setTitle(Translations.translate("Нужно разрешение"))
                    .setMessage(Translations.translate("Android не даёт приложению установить обновление, пока вы это ")
                            + Translations.translate("не разрешите. Откройте настройки и включите установку из этого ")
                            + Translations.translate("приложения, затем вернитесь в Qualaza."))
                    .setPositiveButton(Translations.translate("Открыть настройки"), new DialogActionListener(3, activity))
                    .setNegativeButton(Translations.translate("Отмена"), null).show();
            return;
        }
        dialog.setTitle(Translations.translate("Устанавливаю…"));
        bar.setIndeterminate(true);
        // The session is written off the UI thread; the dialog closes once it is committed or failed.
        Function1<Boolean, Unit> done = committed -> {
            dismiss();
            return Unit.INSTANCE;
        };
        new Thread(new BackgroundTask(activity, info, file, done, 8)).start();
    }

    private void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }
}
