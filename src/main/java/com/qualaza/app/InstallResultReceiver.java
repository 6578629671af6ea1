/*
 * Handles the results that a PackageInstaller session broadcasts for an app update. onReceive
 * first refreshes the language flag and the endpoint state, then reads the status, the message and
 * the "target" extra. A pending-user-action status leads to launching the system confirmation
 * activity, but only after isSystemActivity has pinned it to an explicit system component. Any
 * other status is mapped to a short result code and reported to UpdateInstaller.INSTANCE. That is
 * then followed by cache cleanup on success, or by a translated message posted to the main thread
 * on failure.
 */
package com.qualaza.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import callbacks.ResultHolder;

import compat.IntentExtras;

import app.ui.EndpointSelector;
import app.ui.MainActivityActions;
import app.ui.Translations;
import app.ui.UpdateInstaller;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.camera.internal.BackgroundTask;

/**
 * Receives PackageInstaller session results: opens the system confirmation
 * screen when asked, reports the outcome and shows a panel on failure.
 */
public final class InstallResultReceiver extends BroadcastReceiver {
    /**
     * Equal to STATUS_SUCCESS; compared against the received status to choose cleanup over the
     * failure panel.
     */
    public static final int installedStatus = PackageInstaller.STATUS_SUCCESS;

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Throws on null arguments rather than letting a null reach the later calls.
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Russian stays the default language; English only when chosen in settings.
        try {
            Translations.isEnglish = Intrinsics.areEqual(
                    ctx.getSharedPreferences("qualaza", 0).getString("lang", "ru"), "en");
        } catch (Exception ignored) { }
        // Endpoint state is loaded only when stateFile is still null; failures are swallowed so a
        // result is still reported.
        try { if (EndpointSelector.stateFile == null) EndpointSelector.load(ctx); } catch (Exception ignored) { }
        // A missing status extra counts as STATUS_FAILURE, which ends in the "failed" branch
        // below.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        String msg = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        if (msg == null) msg = "";
        // A missing target becomes "", so every reportInstall call gets a non-null string.
        String rawTarget = intent.getStringExtra("target");
        String target = rawTarget == null ? "" : rawTarget;
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // The system wants the user to confirm: launch its confirmation activity.
            Intent confirm;
            // From API 33 the extra is read through the compat helper; older releases use the
            // untyped getParcelableExtra with a cast.
            if (Build.VERSION.SDK_INT >= 33) {
                confirm = IntentExtras.getExtraIntent(intent);
            } else {
                confirm = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            // Only a confirmation screen of a system package is launched.
            if (confirm != null && !isSystemActivity(ctx, confirm)) confirm = null;
            if (confirm != null) {
                // Clearing the grant flags keeps the launch from passing URI permissions from this
                // app to the confirmation activity.
                confirm.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                // NEW_TASK is required because ctx is a receiver context, not an Activity.
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // API 36+: lift the intent's launch security protection before starting it.
            if (Build.VERSION.SDK_INT >= 36 && confirm != null) {
                // Reached by name: the platform jar the app builds against is API 35.
                try { Intent.class.getMethod("removeLaunchSecurityProtection").invoke(confirm); } catch (ReflectiveOperationException ignored) { }
            }
            // A missing or rejected intent and a failed startActivity both report "confirm-failed"
            // and reach the same panel; only a successful start returns early.
            if (confirm == null) {
                UpdateInstaller.INSTANCE.reportInstall(ctx, target, "confirm-failed", "no intent", null);
            } else {
                try {
                    ctx.startActivity(confirm);
                    return;
                } catch (Exception e) { // falls through to the panel below
                    UpdateInstaller.INSTANCE.reportInstall(
                            ctx, target, "confirm-failed", e.toString(), null);
                }
            }
            // The text is translated to English only when isEnglish was set above.
            String translationEnabled = Translations.translate("Не удалось открыть окно установки.");
            MainActivityActions listener = UpdateInstaller.listener;
            try {
                new Handler(Looper.getMainLooper()).post(
                        new BackgroundTask(listener, "confirm-failed", translationEnabled, ctx, 3));
            } catch (Exception e) { // ignore: the in-app panel is best-effort
                return;
            }
            return;
        }

        // Maps the status to a short code; for example, STATUS_FAILURE_ABORTED gives "cancelled",
        // and any status not listed, such as plain STATUS_FAILURE, gives "failed".
        String res;
        if (status == PackageInstaller.STATUS_SUCCESS) {
            res = "installed";
        } else {
            switch (status) {
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                    res = "conflict";
                    break;
                case PackageInstaller.STATUS_FAILURE_STORAGE:
                    res = "no-storage";
                    break;
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                    res = "incompatible";
                    break;
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                    res = "cancelled";
                    break;
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                    res = "blocked";
                    break;
                case PackageInstaller.STATUS_FAILURE_INVALID:
                    res = "invalid";
                    break;
                default:
                    res = "failed";
                    break;
            }
        }

        // goAsync lets the report finish after onReceive returns; the PendingResult must be
        // finished once and is handed to reportInstall inside the ResultHolder. If goAsync throws,
        // null is passed instead.
        PendingResult pr = null;
        try { pr = this.goAsync(); } catch (Exception ignored) { }
        UpdateInstaller.INSTANCE.reportInstall(ctx, target, res, msg, new ResultHolder(14, pr));

        // On success the downloaded APK, the partial download and the "update.part.for" preference
        // are removed; errors are ignored because the install already succeeded.
        if (status == installedStatus) {
            try {
                new File(ctx.getCacheDir(), "qualaza-update.apk").delete();
                new File(ctx.getCacheDir(), "qualaza-update.part").delete();
                ctx.getSharedPreferences("qualaza", 0).edit().remove("update.part.for").apply();
            } catch (Exception ignored) { }
        } else {
            String statusClean;
            // Picks the user text by result code. Only the default case appends the installer's
            // raw message: "failed" with msg "x" gives the translated prefix followed by "x".
            // "invalid" also falls to default.
            switch (res) {
                case "conflict":
                    statusClean = Translations.translate("Установленная версия несовместима. Удалите приложение и поставьте заново с downloads.example/download.");
                    break;
                case "incompatible":
                    statusClean = Translations.translate("Установленная версия несовместима. Удалите приложение и поставьте заново с downloads.example/download.");
                    break;
                case "blocked":
                    statusClean = Translations.translate("Установку заблокировала система. Разрешите установку из этого приложения в настройках.");
                    break;
                case "no-storage":
                    statusClean = Translations.translate("Не хватает места на телефоне.");
                    break;
                case "cancelled":
                    statusClean = Translations.translate("Установка отменена.");
                    break;
                default:
                    statusClean = Translations.translate("Установка не прошла: ") + msg;
                    break;
            }

            // The listener is read now and posted with the message to the main looper; exceptions
            // from posting are ignored so the receiver still returns normally.
            MainActivityActions listenerclearStatus = UpdateInstaller.listener;

            try {
                new Handler(Looper.getMainLooper()).post(
                        new BackgroundTask(listenerclearStatus, res, statusClean, ctx, 3));
            } catch (Exception ignored2) {
            }
        }
    }

    /**
     * Accepts the intent only when it resolves to an activity of an app flagged FLAG_SYSTEM that
     * is not this app. On acceptance it rewrites the intent to that explicit component, so the
     * activity started is the one that was checked. No resolution, or any exception, yields false,
     * which the caller treats as having no intent.
     */
    private static boolean isSystemActivity(Context ctx, Intent intent) {
        try {
            ResolveInfo ri = ctx.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || ri.activityInfo == null) return false;
            ApplicationInfo ai = ri.activityInfo.applicationInfo;
            if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) return false;
            if (ctx.getPackageName().equals(ri.activityInfo.packageName)) return false;
            intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
