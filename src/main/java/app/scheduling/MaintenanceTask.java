/*
 * Runs one of several independent jobs picked by mode, each working on static state held by other
 * classes. The jobs cancel or trigger mark and order syncs, refresh the loading wheel, or switch
 * to an EGL fallback when the window surface never gets created. Others show a one-time prompt on
 * the resumed main activity, reset thumbnail and vision state, or, for any mode above 13, send
 * pending logout requests. Modes 7 and 11 do nothing. run() keeps no state of its own, so one
 * instance can be posted or scheduled repeatedly.
 */
package app.scheduling;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.activity.m_2;

import app.actions.MainActivityTask;

import app.settings.AdState;
import app.settings.LaunchTask;
import app.settings.PromptMode;

import app.author.MarkList;
import app.author.MarkSync;
import app.author.OrderSync;

import app.loading.LoadingWheel;

import app.render.EglFallback;

import app.capture.ClickNoOp;

import app.ui2.ActionItem;
import app.ui2.AppBarState;
import app.ui2.ButtonStyle;
import app.ui2.ModalDialog;
import app.ui2.Strings;

import app.ui3.AccountManager;
import app.ui3.ApiClient;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.EmptyResult;
import app.ui3.JsonResult;
import app.ui3.SignOutStore;
import app.ui3.ThumbnailOwnerCache;

import app.collections.ArrayUtils;
import collections.EmptyLists;
import collections.ListUtils;
import collections.SortOrder;

import com.qualaza.app.MainActivity;

import app.ui.Vision;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

// Runnable whose work is chosen by the mode passed to the constructor.
public final class MaintenanceTask implements Runnable {
    public final int mode;

    public MaintenanceTask(int mode) {
        this.mode = mode;
    }

    /**
     * The arguments are not kept; the task runs as mode 7, which returns at once.
     */
    public MaintenanceTask(effects.EffectsResult result, Set set) {
        this(7);
    }

    private void releaseResources() {
    }

    private void resetState() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The alarm receiver's upload callback: nothing is left to do once the upload ran.
                return;
            case 1:
                Iterator it = MarkSync.pendingSyncs.values().iterator();
                while (it.hasNext()) {
                    ((ScheduledFuture) it.next()).cancel(false);
                }
                MarkSync.pendingSyncs.clear();
                MarkSync.activeLists.clear();
                MarkSync.syncScheduled = false;
                return;
            case 2:
                Iterator it2 = ((List) MarkSync.getAllLists()).iterator();
                while (it2.hasNext()) {
                    MarkSync.performSync((MarkList) it2.next(), false);
                }
                return;
            case 3:
                // Runs only when lists are active and at least 30000 ms have passed since the last
                // sync; with lastSyncTime 100000 and now 125000 the gap is 25000, so nothing is
                // rescheduled yet.
                if (!MarkSync.activeLists.isEmpty() && SystemClock.elapsedRealtime() - MarkSync.lastSyncTime >= 30000) {
                    Iterator it3 = ListUtils.toList(MarkSync.activeLists).iterator();
                    while (it3.hasNext()) {
                        // Delay 0 asks for each active list to be synced right away.
                        MarkSync.scheduleDelayedSync((MarkList) it3.next(), 0L);
                    }
                    return;
                }
                return;
            case 4:
                Iterator it4 = OrderSync.pendingTasks.values().iterator();
                while (it4.hasNext()) {
                    ((ScheduledFuture) it4.next()).cancel(false);
                }
                OrderSync.pendingTasks.clear();
                OrderSync.pendingKeys.clear();
                OrderSync.syncing = false;
                return;
            case 5:
                Iterator it5 = OrderSync.ORDER_TYPES.iterator();
                while (it5.hasNext()) {
                    OrderSync.fetchOrder((String) it5.next());
                }
                return;
            case 6:
                // Same 30000 ms throttle as mode 3, measured from the last order fetch.
                if (!OrderSync.pendingKeys.isEmpty() && SystemClock.elapsedRealtime() - OrderSync.lastFetchTime >= 30000) {
                    Iterator it6 = ListUtils.toList(OrderSync.pendingKeys).iterator();
                    while (it6.hasNext()) {
                        OrderSync.scheduleRetry((String) it6.next(), 0L);
                    }
                    return;
                }
                return;
            case 7:
                return;
            case 8:
                MainActivity mainActivity = LoadingWheel.activity;
                // Does nothing while no activity is registered with LoadingWheel.
                if (mainActivity != null) {
                    LoadingWheel.refreshWheel(mainActivity);
                    return;
                }
                return;
            case 9:
                Context context = EglFallback.appContext;
                if (context != null) {
                    boolean watching = EglFallback.fallbackArmed;
                    boolean surfaceAccepted = EglFallback.surfaceOk;
                    boolean surfaceCreated = EglFallback.surfaceCreated;
                    long elapsedRealtime = SystemClock.elapsedRealtime() - EglFallback.lastSurfaceTime;
                    String reason = null;
                    // A fallback is chosen only while watching and before onSurfaceCreated. A
                    // refused surface triggers it at once; an accepted one does so only after 3000
                    // ms. With surfaceTime 10000 and now 12500 the gap is 2500 ms, so the check
                    // waits for a later run.
                    if (watching && !surfaceCreated) {
                        if (!surfaceAccepted) {
                            reason = "the window surface was refused";
                        } else if (elapsedRealtime >= 3000) {
                            reason = "no onSurfaceCreated 3000 ms after the surface (eglMakeCurrent failed or the driver is stuck)";
                        }
                    }
                    if (reason != null) {
                        // watching is cleared first so later runs of this mode cannot trigger the
                        // fallback twice.
                        EglFallback.fallbackArmed = false;
                        // commit() writes synchronously, so the preferences are stored before the
                        // fallback is recorded and its handler runs.
                        context.getApplicationContext().getSharedPreferences("egl_guard", 0).edit().putInt("mark", 0).putInt("fallback", 249).commit();
                        EglFallback.reportFallback(context, reason);
                        MainActivityTask onFallback = EglFallback.eglErrorSink;
                        if (onFallback != null) {
                            onFallback.run();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                Activity resumed = AdState.resumedActivity;
                // Only a resumed MainActivity can show the prompt; any other activity, or none,
                // ends the run.
                MainActivity activity = resumed instanceof MainActivity ? (MainActivity) resumed : null;
                if (activity == null) {
                    return;
                }
                boolean crashAsked = activity.getSharedPreferences("qualaza", 0).getBoolean("crashAsked", false);
                boolean closing = activity.isFinishing() || activity.isDestroyed();
                boolean hasFocus = activity.hasWindowFocus();
                boolean dialogOpen = AdState.cachedAd != null;
                boolean signedIn = AccountManager.current != null;
                boolean paused = AdState.paused;
                boolean idle = activity.isIdleScreen();
                // The prompt is considered only if it was not answered before, the activity is not
                // closing, no dialog is cached, a session exists, and the app is paused or on its
                // idle screen. In that case, lacking window focus gives WAIT and having it gives
                // ASK; otherwise the result is SKIP.
                PromptMode promptMode = !crashAsked && !closing && !dialogOpen && signedIn && (paused || idle)
                        ? (!hasFocus ? PromptMode.WAIT : PromptMode.ASK)
                        : PromptMode.SKIP;
                int ordinal = promptMode.ordinal();
                // Ordinal 0 shows the dialog, ordinal 1 counts down and retries, and ordinal 2
                // does nothing.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            return;
                        }
                        throw new app.core.IllegalStateError();
                    } else if (AdState.countdownSeconds-- > 0) {
                        AdState.getHandler().postDelayed(AdState.refreshTask, 1000L);
                        return;
                    } else {
                        return;
                    }
                }
                ClickNoOp choice = new ClickNoOp(26);
                // Both buttons hand LaunchTask the same choice, with 0 for the first button and 1
                // for the second.
                AppBarState dialogSpec = new AppBarState(Strings.translate("Отправлять разработчику отчёты о сбоях?"), m_2.m(Strings.translate("Если приложение упадёт, при следующем запуске оно отправит модель телефона, версии Android и приложения и текст ошибки. Фото и данные аккаунта в отчёт не попадают. Передумать можно в настройках, в разделе «Отчёты о сбоях»."), " ", Strings.translate("Выбор относится и к журналу обновлений. Он записывает версии, шаг и итог обновления, а также модель телефона и версию Android.")), null, ArrayUtils.asList(new ActionItem[]{new ActionItem(Strings.translate("Не отправлять"), ButtonStyle.PLAIN, new LaunchTask(activity, choice, 0), 28), new ActionItem(Strings.translate("Отправлять"), ButtonStyle.PRIMARY, new LaunchTask(activity, choice, 1), 28)}), null, null, 948);
                ModalDialog dialog = new ModalDialog(activity, dialogSpec);
                // Caching the dialog makes dialogOpen true on later runs, so a second prompt is
                // not stacked on top.
                AdState.cachedAd = dialog;
                AdState.ownerActivity = activity;
                dialog.show();
                // If show() left nothing on screen, choice.invoke() is called at once instead of
                // waiting for a button.
                if (!dialog.isShowing()) {
                    choice.invoke();
                    return;
                }
                return;
            case 11:
                return;
            case 12:
                Vision.setStep(null);
                return;
            case 13:
                ThumbnailOwnerCache.fetchTimes.clear();
                ThumbnailOwnerCache.pendingDownloads.clear();
                ThumbnailOwnerCache.lastUserId = null;
                SortOrder empty = SortOrder.EMPTY;
                // Both id fields are set to the single SortOrder.EMPTY value.
                ThumbnailOwnerCache.draftThumbIds = empty;
                ThumbnailOwnerCache.currentIds = empty;
                ThumbnailOwnerCache.missingThumbs.clear();
                return;
            default:
                List tokens;
                // Tokens are read under the lock but sent without it, so network calls do not
                // block other users of SignOutStore.
                synchronized (SignOutStore.lock) {
                    File file = SignOutStore.signOutFile;
                    tokens = file != null ? SignOutStore.readSignOuts(file) : EmptyLists.EMPTY;
                }
                for (String token : (List<String>) tokens) {
                    ApiResult api = ApiClient.INSTANCE.send("POST", "/logout", null, token, null);
                    // A JSON reply or a 401 both count as done for that token. The file is re-read
                    // under the lock and only this token is removed, so tokens added meanwhile are
                    // kept, and signOutPending tracks whether any remain.
                    if (api instanceof JsonResult || (api instanceof ApiError && ((ApiError) api).status == 401)) {
                        synchronized (SignOutStore.lock) {
                            File file = SignOutStore.signOutFile;
                            if (file != null) {
                                ArrayList remaining = ListUtils.minus(SignOutStore.readSignOuts(file), token);
                                SignOutStore.writeSignOuts(file, remaining);
                                SignOutStore.signOutPending = !remaining.isEmpty();
                            }
                        }
                        continue;
                    }
                    // An EmptyResult stops the loop and leaves the remaining tokens for a later
                    // run; any other failure moves on to the next token and keeps this one in the
                    // file.
                    if (api instanceof EmptyResult) {
                        break;
                    }
                }
                return;
        }
    }
}
