/*
 * Receives a download result as a file and a message, possibly on a background thread. It passes
 * both to a DownloadResultTask run on the activity's UI thread, together with the dialog, update
 * panel and progress bar captured at construction.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import update.DownloadResultTask;

import java.io.File;

public final class DownloadCompleteCallback implements Function2 {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final UpdateInfo panel;
    public final ProgressBar progressBar;

    public DownloadCompleteCallback(MainActivity activity, AlertDialog alertDialog, UpdateInfo updateInfo, ProgressBar progressBar) {
        this.activity = activity;
        this.dialog = alertDialog;
        this.panel = updateInfo;
        this.progressBar = progressBar;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both arguments are cast without checks, so the caller must pass a File and a String
        // (either may be null).
        File file = (File) p1;
        String message = (String) p2;
        int i = MainActivity.classInitTrigger;
        Activity host = this.activity;
        AlertDialog dialog = this.dialog;
        UpdateInfo panel = this.panel;
        ProgressBar progressBar = this.progressBar;
        host.runOnUiThread(new DownloadResultTask(host, file, dialog, panel, progressBar, message, 1));
        return Unit.INSTANCE;
    }
}
