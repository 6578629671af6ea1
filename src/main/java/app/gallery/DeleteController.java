/*
 * Shows delete outcomes as toasts and saves shots to the device. deleteBatch works out a phase
 * from the batch's lists. For an undoable batch it records the batch in the shared undoStore under
 * a new serial number. requestSystemDelete launches the system's own delete confirmation.
 * saveToDevice adds to the shared progressCounter, registers this activity and a result handler in
 * saveQueue, then starts an ItemLoader chain at the first shot. showSaveProgress and
 * postSaveResult render the running count and the final summary. The static fields are shared by
 * every controller in the process, so concurrent saves and deletes from different activities feed
 * the same counters, queue and undo store.
 */
package app.gallery;

import android.content.IntentSender;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.result.IntentSenderRequest;

import app.actions.ListTask;
import app.actions.ProgramBinary;
import app.camera.TaskDispatcher;
import app.handler.PresetRequest;
import app.media.ActivityHelpers;
import app.net.AppUtils;
import app.pack.PageStack;
import app.rotation.ValueFactory;
import app.ui2.ActionItem;
import app.ui2.AppBarState;
import app.ui2.ButtonStyle;
import app.ui2.ModalDialog;
import app.ui2.ResourceIcon;
import app.ui2.ShadowSpec;
import app.ui2.SnackbarHost;
import app.ui2.SnackbarItem;
import app.ui2.Strings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.Collection;
import java.util.List;

/**
 * Delete / save-to-device workflow with undo batching.
 */
public final class DeleteController {

    /** Recent undoable delete batches. */
    public static final ProgramBinary undoStore = new ProgramBinary(new ContributionSet(1));

    /** Whether the "save to device?" opt-in has been offered this process. */
    public static boolean saveDialogShown;

    /** Progress counters for device saves. */
    public static final SelectionAccumulator progressCounter = new SelectionAccumulator();

    /** Current owner activity, its result callback and pending save results. */
    public static final CallbackQueue saveQueue = new CallbackQueue(new ValueFactory(3));

    public final MainActivity activity;
    public final PageStack pages;
    /**
     * Its invoke() result is cast to Boolean; true makes every toast here use the caller's thumbInset
     * as its bottom offset instead of the page's insetDp().
     */
    public final Function0 preferenceSupplier;

    public DeleteController(MainActivity activity, PageStack pages, Function0 preferenceSupplier) {
        Intrinsics.checkNotNullParameter(activity, "a");
        Intrinsics.checkNotNullParameter(pages, "pages");
        this.activity = activity;
        this.pages = pages;
        this.preferenceSupplier = preferenceSupplier;
    }

    /** p_2 kind 12's gate for a queued job: the same supplier (the owner still alive, or always true). */
    public final Function0 getCondition() {
        return this.preferenceSupplier;
    }

    /** Show the aggregated save progress toast for {@code shown} / {@code total}. */
    public static final void showSaveProgress(DeleteController controller, float thumbInset,
                                              String title, int shown, int total) {
        PageStack ui = controller.pages;
        SnackbarHost toasts = ui.getToasts();
        ShadowSpec shadow = ShotUtils.zoomBounds;
        // The fraction is left at 0 when total is 0, so no division by zero happens. For example,
        // shown 3 of total 8 passes 0.375 with bounds 0 and 1.
        float fraction = total > 0
                ? c0.d_2.x((float) shown / total, 0.0f, 1.0f)
                : 0.0f;
        // The caption shows the raw counts, such as "3 / 8", even when the fraction is held at 0.
        String caption = shown + " / " + total;
        // Use the caller's inset when the supplier says so, the page inset otherwise.
        float bottom = ((Boolean) controller.preferenceSupplier.invoke())
                ? thumbInset
                : ui.insetDp();
        // The long 600000 ms duration keeps the progress toast up while the save runs, and later
        // calls replace it with fresh counts.
        toasts.show(new SnackbarItem(title, null, null, null,
                                     null, false, 600000L, bottom,
                                     null, fraction, caption,
                                     0.0f, 0.0f, 50430));
    }

    /**
     * Shows the save result. If this activity is destroyed, hands the result to the live
     * owner or keeps it for later.
     */
    public static final void postSaveResult(DeleteController controller, float thumbInset, SelectionSummary summary) {
        // A live activity shows the summary at once, with the same inset rule as showSaveProgress.
        if (!controller.activity.isDestroyed()) {
            AppUtils.showSaveResult(controller.pages.getToasts(),
                                    !((Boolean) controller.preferenceSupplier.invoke())
                                            ? controller.pages.insetDp()
                                            : thumbInset,
                                    summary);
            return;
        }
        // The owner and loader are read under the queue lock, but the handler runs after the lock
        // is released, so the UI thread never waits on it.
        SelectionHandler deliver = null;
        CallbackQueue queue = saveQueue;
        synchronized (queue) {
            Object owner = queue.cached;
            if (owner != null && !((MainActivity) owner).isDestroyed()) {
                deliver = queue.loader;
            }
        }
        if (deliver != null) {
            // The handler registered by the owning activity's saveToDevice receives the summary on
            // the UI thread.
            controller.activity.runOnUiThread(new androidx.activity.p_2(deliver, 11, summary));
        } else {
            // With no live owner, the summary is parked in the queue with a timestamp taken from
            // queue.source, replacing any summary parked earlier.
            synchronized (queue) {
                queue.listener = summary;
                queue.timestamp = ((Number) queue.source.invoke()).longValue();
            }
        }
    }

    /** Default-argument bridge for {@link #deleteBatch}. */
    public static void deleteBatchWithDefaults(DeleteController controller, ListConfig batch, float thumbInset,
                                               Function1 onUndoSettled, int flags) {
        // Bit 8 of flags turns audible off. For example, flags 0 gives audible true and flags 8
        // gives false. The batch-settled callback is always a new h_2(4).
        controller.deleteBatch(batch, thumbInset,
                onUndoSettled,
                (flags & 8) == 0,
                new androidx.camera.lifecycle.h_2(4));
    }

    /**
     * Records the batch for undo when it has undoable items and shows the matching toast.
     */
    public final void deleteBatch(ListConfig batch, float thumbInset,
                                  Function1 onUndoSettled, boolean audible,
                                  Function1 onBatchSettled) {
        Integer trashIcon = R.drawable.ds_ic_delete_outline;
        Intrinsics.checkNotNullParameter(batch, "batch");
        ShadowSpec shadow = ShotUtils.zoomBounds;
        ItemStatus phase;
        // The checks run in order: a non-empty first list wins, then non-empty items, and only an
        // empty batch falls to the enabled flag.
        if (!((Collection) batch.first).isEmpty()) phase = ItemStatus.UNDO;
        else if (!batch.items.isEmpty()) phase = ItemStatus.PLAIN;
        else phase = batch.enabled ? ItemStatus.FAILED : ItemStatus.SYSTEM_ONLY;
        int serial;
        SnackbarHost toasts;
        String title;
        // The branches are keyed by ordinal, so reordering the ItemStatus constants changes which
        // toast each phase gets.
        switch (phase.ordinal()) {
            case 0 -> {
                // This undo branch adds the batch with its timestamp to the shared bucket, then
                // reads back recentBatch(now). The toast counts and describes that returned batch,
                // not only the one passed in.
                long now = System.currentTimeMillis();
                ProgramBinary store = undoStore;
                store.getClass();
                ContributionSet bucket = (ContributionSet) store.payload;
                bucket.contributions.add(new TimedBatch(batch, now));
                ListConfig merged = bucket.recentBatch(now);
                // The serial rises once per undoable batch and goes to ListTask, which ties the
                // toast's settle callback to this batch.
                serial = ++store.currentId;
                toasts = pages.getToasts();
                if (audible) {
                    title = ActivityHelpers.localized("Deleted", "Удалено");
                } else {
                    // Without audible, the title counts the files: English gives "1 file deleted"
                    // for 1 and "4 files deleted" for 4. The other language takes one of three
                    // plural forms from pluralize.
                    int count = ((List) merged.first).size();
                    boolean englishTitle = Strings.isEnglish;
                    if (!Strings.isEnglish) {
                        title = count + " "
                                + ShotUtils.pluralize(
                                "файл удалён", "файла удалено", count, "файлов удалено");
                    } else if (count == 1) {
                        title = "1 file deleted";
                    } else {
                        title = count + " files deleted";
                    }
                }
                boolean englishDetail = Strings.isEnglish;
                String detail = ShotUtils.describeKeptCopies(
                        (List) merged.first, Strings.isEnglish);
                // The undo toast lasts 5000 ms. The trash icon appears only in audible mode, and
                // the second flag is the opposite of audible.
                toasts.show(new SnackbarItem(title, detail,
                                             audible ? trashIcon : null,
                                             ActivityHelpers.localized("Undo", "Отменить"),
                                             new LoadHistoryAction(this, onUndoSettled),
                                             !audible, 5000L, thumbInset,
                                             new ListTask(serial, onBatchSettled, this),
                                             null, null, 0.0f, 0.0f, 55312));
            }
            // This branch is for a batch with nothing to undo. It shows a plain "Deleted" toast
            // with no action button and hands onBatchSettled to LoadHistoryAction.
            case 1 -> {
                toasts = pages.getToasts();
                String title2 = ActivityHelpers.localized("Deleted", "Удалено");
                boolean english = Strings.isEnglish;
                String detail2 = ShotUtils.describeKeptCopies(
                        batch.items,
                        Strings.isEnglish);
                toasts.show(new SnackbarItem(title2, detail2, trashIcon,
                                             null, null, false, null, thumbInset,
                                             new LoadHistoryAction(onBatchSettled, this),
                                             null, null, 0.0f, 0.0f,
                                             55800));
            }
            // Ordinal 3 shows no toast at all.
            case 3 -> {
            }
            // The failure toast carries only a title, with no icon, action or callbacks.
            case 2 -> {
                SnackbarHost toasts2 = pages.getToasts();
                String failTitle = ActivityHelpers.localized(
                        "Could not delete", "Не удалось удалить");
                toasts2.show(new SnackbarItem(failTitle, null, null,
                                              null, null, false, null,
                                              thumbInset, null, null, null,
                                              0.0f, 0.0f, 56830));
            }
            default -> throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Asks the system to confirm deleting the given items.
     */
    public final void requestSystemDelete(List targets, Function1 onResult) {
        MainActivity a = activity;
        IntentSender sender = null;
        try {
            // Any exception while building the request leaves sender null. In that case nothing is
            // launched and onResult is not called here.
            sender = ShotStore.createDeleteRequest(a, targets);
        } catch (Exception e) {
        }
        if (sender != null) {
            // The pending request is stored before launch so the launcher's result can reach
            // onResult. It is cleared again if launch throws, so no stale handler remains.
            a.pendingSystemDelete = new PresetRequest(this, 1, onResult);
            try {
                a.intentSenderLauncher.launch(new IntentSenderRequest(sender, null, 0, 0));
            } catch (Exception e) {
                a.pendingSystemDelete = null;
                Log.w("QualaZa", "system delete not started: " + e);
            }
        }
    }

    /**
     * Saves the shots to the device with a progress toast, then offers autosave once per
     * process unless autosave is on or the user chose never to be asked.
     */
    public final void saveToDevice(List shots, float thumbInset, Function0 onFinish) {
        // An empty list starts no save and never offers the autosave dialog.
        if (!shots.isEmpty()) {
            int startCount = shots.size();
            String title = ActivityHelpers.localized(
                    "Saving to device", "Сохраняем на устройство");
            SelectionAccumulator pc = progressCounter;
            int total;
            // remaining counts save runs and total counts shots across all runs in flight. A
            // second run of 2 added to a run of 3 makes total 5.
            synchronized (pc) {
                pc.remaining++;
                pc.total += startCount;
            }
            int shown;
            // elapsed and total are read together under a second lock, so the toast shows a
            // matching pair even if another thread changes the counter between the two blocks.
            synchronized (pc) {
                shown = pc.elapsed;
                total = pc.total;
            }
            // A save of one shot with nothing else in flight (total 1) shows no progress toast.
            if (total > 1) {
                showSaveProgress(this, thumbInset, title, shown, total);
            }
            CallbackQueue sq = saveQueue;
            MainActivity a = activity;
            SelectionHandler deliver = new SelectionHandler(this, thumbInset);
            // This activity becomes the queue's owner, and its handler replaces any earlier
            // loader. postSaveResult from a destroyed activity then delivers here.
            synchronized (sq) {
                Intrinsics.checkNotNullParameter(a, "owner");
                if (sq.cached != a) sq.cached = a;
                sq.loader = deliver;
            }
            // The fresh token marks this run, and the same token goes to the success and failure
            // callbacks and to the queue entry below.
            Object token = new Object();
            kotlin.jvm.internal.Ref.BooleanRef allOk = new kotlin.jvm.internal.Ref.BooleanRef();
            CallbackAdapter source = new CallbackAdapter(0, this);
            TaskDispatcher advance = new TaskDispatcher(3, this);
            ToastProgressUpdater render =
                    new ToastProgressUpdater(this, title, thumbInset);
            ThreeArgAction onSaved =
                    new ThreeArgAction(token, startCount, allOk, this, onFinish, thumbInset);
            TwoArgFunction onFailed =
                    new TwoArgFunction(token, startCount, this, thumbInset);
            TaskDispatcher onFinished = new TaskDispatcher(2, allOk);
            ItemLoader chain = new ItemLoader(
                    shots, source, advance, render, onSaved, onFailed, onFinished);
            // The queue entry ties this run's chain to the owning activity, and it is added before
            // the chain starts.
            synchronized (sq) {
                Intrinsics.checkNotNullParameter(a, "owner");
                ValueTriple entry = new ValueTriple(token, a, chain);
                sq.callbacks.add(entry);
            }
            // The chain starts at index 0, the first shot.
            chain.loadItem(0);
        }
        if (!shots.isEmpty()) {
            // The flags come from the app's private preferences file. Both default to false when
            // missing.
            SharedPreferences sp = activity.getSharedPreferences("qualaza", 0);
            Intrinsics.checkNotNull(sp);
            boolean saveAlways = sp.getBoolean("autosave_device", false);
            boolean neverAsk = sp.getBoolean("autosave_ask_never", false);
            boolean firstShown = saveDialogShown;
            // The dialog is offered only when autosave is off, "never ask" is off, and it has not
            // yet been offered in this process.
            if (!saveAlways && !neverAsk && !firstShown) {
                // The flag is set before the dialog is shown, so a second save during this process
                // never stacks another dialog. It is static and resets only when the process
                // restarts.
                saveDialogShown = true;
                kotlin.jvm.internal.Ref.ObjectRef resultHolder = new kotlin.jvm.internal.Ref.ObjectRef();
                Object titleStyle = ModalDialog.titleStyle;
                MainActivity activity1 = activity;
                String title2 = Strings.localize(
                        "Сохранять снимки на устройство?");
                String message = Strings.localize(
                        "Новые снимки тоже будут сохраняться на "
                        + "устройство. Это можно изменить позже в настройках.");
                ResourceIcon icon = new ResourceIcon(R.drawable.ds_ic_save_alt);
                String confirm = Strings.localize("Готово");
                TaskRunner2 doneAction = new TaskRunner2(resultHolder, sp, this);
                ButtonStyle buttonStyle = ButtonStyle.PRIMARY;
                ActionItem doneButton = new ActionItem(confirm, buttonStyle, doneAction, 28);
                List actions = AppUtils.singletonList2(doneButton);
                androidx.camera.lifecycle.b_2 banner = new androidx.camera.lifecycle.b_2(3, resultHolder);
                app.functions.ValueCallback2 onClick = new app.functions.ValueCallback2() { public Object invoke(Object c) { return banner.invoke(c); } };
                AppBarState spec = new AppBarState(
                        title2, message, icon, actions, null, onClick, 240);
                // The dialog has one primary button, whose TaskRunner2 action gets the preferences
                // and resultHolder. The onClick handler shares that same holder.
                new ModalDialog(activity1, spec).show();
            }
        }
    }
}
