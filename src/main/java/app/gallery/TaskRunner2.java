/*
 * Bundles up to three captured objects and a kind number into one no-argument callback, so one
 * class can serve many unrelated UI, storage and background tasks. invoke() switches on kind,
 * casts the three slots to the types that branch expects, and either acts at once, hands work to a
 * thread, executor or the UI thread, or returns a computed value. Most branches return
 * Unit.INSTANCE; kinds 7, 8, 12 and 16 return data. The constructor used must put each object in
 * the slot its kind reads, or the casts throw ClassCastException when invoked.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import jobs.ShotJob;

import actions.ActionRunnable;
import albums.NameInput;
import albums.OverlayPanel;
import app.pack.EntityState;
import app.media.OverlayView;
import app.pack.ChangeType;
import app.pack.Page;
import app.pack.PackActions;
import app.pack.PackEditorView;
import app.pack.PageStack;
import app.pack.PendingChange;
import app.pack.ReadyState;
import app.camera.AppHelper;
import app.main.SplashController;
import app.pack.PackRef;
import app.settings.SettingsPage;
import app.settings.VibrationTestScreen;
import app.ui.Card;
import app.ui.HomeView;
import app.ui2.ViewHelper;
import app.ui2.CheckRow;
import app.ui2.ListItemView;
import app.ui2.ModalDialog;
import app.ui2.SnackbarHost;
import app.ui2.SnackbarItem;
import app.ui2.Strings;
import app.ui2.WaveSpec;
import app.ui3.AccountManager;
import app.ui3.AuthMode2;
import app.ui3.AuthStep;
import app.ui3.BaseFormView;
import app.ui3.ErrorTextView;
import app.ui3.GoogleSignInButton;
import app.ui3.ReplyHandler2;
import app.util.AppUtils;
import android.os.Build;
import anim.FadeState;
import anim.FadeStep;
import app.ui2.SwitchRow;
import editor.EditorRow;
import editor.EditorScreen;
import editor.RowRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import media.CopyResult;
import app.media2.MediaEntry;
import app.media2.MovieCache;
import app.audio.PageHistory;
import offers.OfferPlan;
import app.client.TaskRunnable;
import app.main.DispatchRunnable;
import video.VideoVariant;

public final class TaskRunner2 implements Function0 {
    /**
     * Chooses the branch of invoke(); any value above 26 falls to the default branch, which starts
     * a ShotJob thread.
     */
    public final int kind;
    /**
     * The three slots have no fixed type; each kind casts them differently, so their meaning is
     * defined only by the matching switch case.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Fixed slot order for this overload: the activity goes to primary, the data to secondary and
     * the callback to tertiary, as kinds 5 and the default branch read them.
     */
    public TaskRunner2(MainActivity activity, Object data, Function1 callback, int kind) {
        this.kind = kind;
        this.primary = activity;
        this.secondary = data;
        this.tertiary = callback;
    }

    @Override
    public final Object invoke() {
        // Declared outside the switch but only assigned and read by kind 16; it stays null unless
        // that branch's check passes.
        i0.b2_2 state = null;
        switch (this.kind) {
            case 0: {
                AutosavePrompt prompt = (AutosavePrompt) this.primary;
                PromptChoice item = (PromptChoice) this.tertiary;
                // The sheet is dismissed before the callback runs, so the callback sees the prompt
                // already closing.
                Util.dismiss(prompt.sheet);
                ((Function1) this.secondary).invoke(item);
                return Unit.INSTANCE;
            }
            case 1: {
                kotlin.jvm.internal.Ref.ObjectRef n2 = (kotlin.jvm.internal.Ref.ObjectRef) this.secondary;
                SharedPreferences sharedPreferences = (SharedPreferences) this.tertiary;
                AutoSaveBanner row = (AutoSaveBanner) n2.element;
                // If the row was never set, nothing is saved and the sheet stays open.
                if (row != null) {
                    boolean currentSetting = row.getSwitchOn();
                    boolean isChecked = row.getNever();
                    // Both flags are written in one editor and one apply(), so the two preferences
                    // are never stored half-updated.
                    sharedPreferences.edit().putBoolean("autosave_device", currentSetting)
                            .putBoolean("autosave_ask_never", isChecked).apply();
                    // The dialog's button closes the dialog itself (DispatchClickListener kind 8).
                }
                return Unit.INSTANCE;
            }
            case 2: {
                EditorScreen z2Var = (EditorScreen) this.primary;
                RowRequest x0Var = (RowRequest) this.secondary;
                EditorRow it = (EditorRow) this.tertiary;
                // A closed editor ignores the request entirely, so neither openRow nor onCancel
                // runs after close.
                if (!z2Var.closed) {
                    if (x0Var.ready) {
                        z2Var.openRow(it);
                    } else {
                        x0Var.onCancel.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Card row = (Card) this.secondary;
                String id = (String) this.tertiary;
                HomeView editor = (HomeView) this.primary;
                // Renaming to the same name is a no-op; only a changed id starts the background
                // TaskRunnable of kind 7.
                if (!Intrinsics.areEqual(id, row.name)) {
                    new Thread(new TaskRunnable(row, id, editor, 7)).start();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                OverlayView spec = (OverlayView) this.primary;
                // The state that SwitchRunnable chose from the fetch's status is shown on the
                // overlay.
                spec.bindState((EntityState) this.tertiary);
                return Unit.INSTANCE;
            }
            case 5: {
                MainActivity context = (MainActivity) this.primary;
                Object entry = this.secondary;
                Function1 onResult = (Function1) this.tertiary;
                // The work is posted to the UI thread, so this branch may be invoked from any
                // thread.
                context.runOnUiThread(new TaskRunnable(context, entry, onResult, 12));
                return Unit.INSTANCE;
            }
            case 6: {
                MainActivity context = (MainActivity) this.primary;
                Uri uri = (Uri) this.secondary;
                String duration = (String) this.tertiary;
                context.runOnUiThread(new ActionRunnable(context, uri, duration, 2));
                return Unit.INSTANCE;
            }
            case 7: {
                MainActivity activity = (MainActivity) this.primary;
                String id = (String) this.secondary;
                CopyResult copy = (CopyResult) this.tertiary;
                // Points every stored movie entry that referred to id at the newly copied file.
                File target = (File) copy.file;
                SharedPreferences prefs = MovieCache.prefs(activity);
                Map<String, ?> all = prefs.getAll();
                LinkedHashMap park = new LinkedHashMap();
                for (Map.Entry<String, ?> e : all.entrySet()) {
                    String key = e.getKey();
                    // Only keys that pass the "movie:" check and whose stored value equals id are
                    // collected; the LinkedHashMap keeps them in scan order.
                    if (x6.p_2.o0(key, "movie:", false) && Intrinsics.areEqual(e.getValue(), id)) {
                        park.put(e.getKey(), e.getValue());
                    }
                }
                Set<String> reused = ((LinkedHashMap) park).keySet();
                // With no matching keys nothing is written, the cache is untouched and the empty
                // set is returned.
                if (!reused.isEmpty()) {
                    String uri = Uri.fromFile(target).toString();
                    SharedPreferences.Editor edit = prefs.edit();
                    Iterator<String> it = reused.iterator();
                    while (it.hasNext()) {
                        String next = it.next();
                        edit.putString(next, uri);
                    }
                    edit.apply();
                    // The in-memory cache is updated after the preferences so later lookups by id
                    // get the file URI without rereading storage.
                    MovieCache.partners.put(id, uri);
                    Log.i("QualaZaMovie", "kept " + target.getName() + ", " + copy.size + " bytes, for " + b6.l_2.R0(reused, null, null, null, null, 63));
                }
                // Returns the rewritten keys, which callers can use to know which entries now
                // point at the copy.
                return reused;
            }
            case 8: {
                MainActivity activity = (MainActivity) this.primary;
                String id = (String) this.secondary;
                VideoVariant copy = (VideoVariant) this.tertiary;
                // Looks up the single key "movie:" + id + ":" + variant key; returns null when no
                // copy is recorded for that variant.
                return MovieCache.prefs(activity).getString("movie:" + id + ":" + copy.key, null);
            }
            case 9: {
                Page page = (Page) this.primary;
                PageStack stack = (PageStack) this.secondary;
                Page omitting = (Page) this.tertiary;
                // A page that is no longer alive or no longer on top of the history gets no show
                // handling, so late callbacks for closed pages do nothing.
                if (page.getAlive()) {
                    PageHistory history = stack.history;
                    MainActivity activity = stack.activity;
                    if (b6.l_2.T0((java.util.List) history.items) == page) {
                        if (omitting != null) {
                            // The page being left is made INVISIBLE rather than removed, so it
                            // keeps its place in the stack.
                            omitting.setVisibility(4);
                        }
                        // The preview is restored only when no page was left behind, no sheet is
                        // open and the viewer is not VISIBLE.
                        if (omitting == null && !activity.getSheets().isOpen() && activity.getViewer().getVisibility() != 0) {
                            activity.showPreview();
                        }
                        page.onShow();
                    }
                }
                return Unit.INSTANCE;
            }
            case 10: {
                PageStack stack = (PageStack) this.primary;
                // Slides the page out, then runs the given step (PageStack's ActionJob kind 13).
                AppHelper.slideOutPage(stack.activity, (Page) this.secondary, (ActionJob) this.tertiary);
                return Unit.INSTANCE;
            }
            case 11: {
                EditText input = (EditText) this.primary;
                NameInput ui = (NameInput) this.secondary;
                i.n_2 callback = (i.n_2) this.tertiary;
                String rawName = input.getText().toString();
                String s = x6.h_2.N0(rawName).toString();
                // accept a non-empty single line of at most 24 characters
                if (!(s.length() > 0) || s.codePointCount(0, s.length()) > 24 || x6.h_2.q0(s, '\n')) {
                    s = null;
                }
                // codePointCount lets a character outside the basic plane count once, so 24 such
                // emoji pass even though s.length() is 48.
                if (s != null) {
                    // Only a valid name reaches submit; an invalid one is dropped with no message.
                    ui.submit(new PendingAction(callback, 15, s));
                }
                return Unit.INSTANCE;
            }
            case 12: {
                ArrayList movedIds = (ArrayList) this.primary;
                PackRef album = (PackRef) this.secondary;
                PackEditorView panel = (PackEditorView) this.tertiary;
                String targetId = panel.packId;
                long now = System.currentTimeMillis();
                // The timestamp is taken when invoked, not when this runner was built.
                PendingChange diff = PackActions.applyPackChange(ChangeType.MOVE, movedIds, album, targetId, now);
                // The move is returned wrapped in a ReadyState with false as its flag rather than
                // applied here.
                return new ReadyState(diff, false);
            }
            case 13: {
                OverlayPanel overlay = (OverlayPanel) this.primary;
                PackEditorView doneId = (PackEditorView) this.secondary;
                Function0 onDone = (Function0) this.tertiary;
                // The animator is cancelled before the view is detached, so it cannot keep
                // updating a removed overlay.
                overlay.animator.cancel();
                doneId.removeView(overlay);
                onDone.invoke();
                return Unit.INSTANCE;
            }
            case 14: {
                MainActivity context = (MainActivity) this.primary;
                SharedPreferences prefs = ((SettingsPage) this.secondary).prefs;
                Ref.ObjectRef row = (Ref.ObjectRef) this.tertiary;
                // Without storage access the autosave preference is forced off and the switch is
                // turned off to match before a notice is shown.
                if (MediaQuery.isBelowApi29(Build.VERSION.SDK_INT)
                        && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    prefs.edit().putBoolean("autosave_device", false).apply();
                    Object current = row.element;
                    if (current == null) {
                        // Mirrors a Kotlin lateinit check: reading the row before it was assigned
                        // throws instead of returning null.
                        Intrinsics.throwUninitializedPropertyAccessException("row");
                        throw null;
                    }
                    ((SwitchRow) current).getSwitch().setChecked(false, true);
                    ViewHelper.showToast(context, Strings.localize("Нужен доступ к памяти"), null, R.drawable.ds_ic_save_alt, null, null, false, null, 122);
                }
                Object d2 = row.element;
                if (d2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("row");
                    throw null;
                }
                SwitchRow settingRow = (SwitchRow) d2;
                // The subtitle is rebuilt from the stored preference in every case, so it also
                // reflects the forced-off value.
                boolean auto = prefs.getBoolean("autosave_device", false);
                settingRow.setSubtitle(SettingsPage.autosaveSubtitle(auto));
                return Unit.INSTANCE;
            }
            case 15: {
                VibrationTestScreen page = (VibrationTestScreen) this.primary;
                WaveSpec item = (WaveSpec) this.secondary;
                kotlin.jvm.internal.Ref.ObjectRef value = (kotlin.jvm.internal.Ref.ObjectRef) this.tertiary;
                Context dc = page.getContext();
                int ordinal = item.index;
                // Stores the option's value under "shutterHaptic" in the "qualaza" preferences
                // with mode 0 (MODE_PRIVATE).
                dc.getSharedPreferences("qualaza", 0).edit().putInt("shutterHaptic", ordinal).apply();
                Object row = value.element;
                if (row == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("row");
                    throw null;
                }
                // The rows are marked from the value just saved.
                page.selectRow(ordinal);
                return Unit.INSTANCE;
            }
            case 16: {
                n.f0_2 cameraState = (n.f0_2) this.primary;
                s.j_2 exitProcess = (s.j_2) this.secondary;
                n.v_2 asState = (n.v_2) this.tertiary;
                // state is set only when the value of e reports c() as true; otherwise it stays
                // null.
                if (((i0.a2_2) cameraState.e.getValue()).c()) {
                    state = (i0.b2_2) cameraState.f.getValue();
                }
                int result;
                // result ends as the state's h when a state exists, and 0 when none does.
                if (state != null) {
                    result = state.h;
                    if (result == 1) {
                        result = 1;
                    } else if (result != 0) {
                        if (result == 0 || result == 1) {
                            Log.e("CXCP", "Custom operating mode " + result + " conflicts with standard modes");
                            throw new IllegalArgumentException("kotlin.Unit");
                        }
                    } else {
                        result = 0;
                    }
                } else {
                    result = 0;
                }
                return exitProcess.a(result, state, false, asState, null, (Map) cameraState.c.getValue(), (Map) cameraState.d.getValue());
            }
            case 17: {
                ModalDialog adapter = (ModalDialog) this.primary;
                Dialog dialog = (Dialog) this.secondary;
                Function0 layout = (Function0) this.tertiary;
                // Only the dialog that is still current is dismissed; a stale callback for an
                // older dialog does nothing and skips layout.
                if (adapter.dialog == dialog) {
                    adapter.dismissDialog(dialog);
                    layout.invoke();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                ListItemView cycle = (ListItemView) this.secondary;
                SnackbarHost asOp = (SnackbarHost) this.primary;
                SnackbarItem animator = (SnackbarItem) this.tertiary;
                // current is cleared only if it still refers to this message, so a newer message
                // shown meanwhile is kept; onHidden runs either way.
                if (asOp.currentView == cycle) {
                    asOp.currentView = null;
                }
                animator.onDismiss.invoke();
                return Unit.INSTANCE;
            }
            case 19: {
                FadeState info = (FadeState) this.secondary;
                Function0 output = (Function0) this.tertiary;
                Ref.BooleanRef shared = (Ref.BooleanRef) this.primary;
                // The shared flag makes this run at most once even if both an animation end and
                // another trigger fire.
                if (!shared.element) {
                    shared.element = true;
                    // Clearing the listener stops the animation's own end callback from reaching
                    // this path again.
                    info.view.animate().setListener(null);
                    output.invoke();
                    long now = SystemClock.uptimeMillis();
                    // The fade step starts from the current uptime, measured after the end action
                    // has run.
                    new FadeStep(now, info).run();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                MainActivity activity = (MainActivity) this.primary;
                OfferPlan acp = (OfferPlan) this.secondary;
                Ref.ObjectRef dialog = (Ref.ObjectRef) this.tertiary;
                Object offer = dialog.element;
                // The offer dialog must be assigned before this runs; otherwise the lateinit-style
                // exception is thrown.
                if (offer != null) {
                    activity.showOffer(acp, (ModalDialog) offer);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("offer");
                throw null;
            }
            case 21: {
                SplashController transition = (SplashController) this.primary;
                View source = (View) this.secondary;
                ActionJob copy = (ActionJob) this.tertiary;
                // The view is removed first, so the pending action runs with the container already
                // cleared of it.
                transition.rootLayout.removeView(source);
                copy.invoke();
                return Unit.INSTANCE;
            }
            case 22: {
                Executor bound = (Executor) this.primary;
                q1.c_2 csv = (q1.c_2) this.secondary;
                // Kinds 22 to 24 only hand work to the given executor; nothing runs on the calling
                // thread.
                bound.execute(new DispatchRunnable(csv, 4, this.tertiary));
                return Unit.INSTANCE;
            }
            case 23: {
                Executor progress = (Executor) this.primary;
                q1.c_2 safeCall = (q1.c_2) this.secondary;
                q1.k_2 buildOp = (q1.k_2) this.tertiary;
                progress.execute(new DispatchRunnable(safeCall, 5, buildOp));
                return Unit.INSTANCE;
            }
            case 24: {
                Executor bound = (Executor) this.primary;
                q1.c_2 csv = (q1.c_2) this.secondary;
                r1.f_2 displayPayload = (r1.f_2) this.tertiary;
                bound.execute(new w1.b_2(csv, displayPayload, 1));
                return Unit.INSTANCE;
            }
            case 25: {
                BaseFormView page = (BaseFormView) this.primary;
                GoogleSignInButton form = (GoogleSignInButton) this.secondary;
                ErrorTextView active = (ErrorTextView) this.tertiary;
                // An inactive page ignores the request, so no keyboard hiding or sign-in starts.
                if (page.getAlive()) {
                    AppUtils.hideKeyboard(page);
                    // The form's controller runs the Google path on this button and its own error
                    // line; the ID token it yields is posted to "/google" with the device token,
                    // which is read from the page's context at the moment of the request.
                    page.bindButton(form, active, AuthStep.SIGN_IN, (Function1) idToken -> {
                        JSONObject body = new JSONObject();
                        try {
                            body.put("id_token", idToken);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        String id = AccountManager.instance.getToken(page.getContext());
                        page.postRequest(form, "/google", body, id, new ReplyHandler2(page, 0, AuthMode2.GOOGLE), null);
                        return Unit.INSTANCE;
                    });
                    form.performClick();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                BaseFormView page = (BaseFormView) this.primary;
                app.ui3.PageStack stack = (app.ui3.PageStack) this.secondary;
                BaseFormView origin = (BaseFormView) this.tertiary;
                // Runs only for a live page that is still the last in the stack.
                if (page.getAlive() && b6.l_2.T0(stack.pages) == page) {
                    Iterator it = stack.pages.iterator();
                    while (it.hasNext()) {
                        BaseFormView next = (BaseFormView) it.next();
                        if (next != page) {
                            // Every other page is set INVISIBLE, leaving only the top page shown.
                            next.setVisibility(4);
                        }
                    }
                    // The preview is shown only when there is no origin page.
                    if (origin == null) {
                        stack.activity.showPreview();
                    }
                    page.onResume2();
                }
                return Unit.INSTANCE;
            }
            default: {
                MainActivity context = (MainActivity) this.primary;
                Shot file = (Shot) this.secondary;
                Function1 onResult = (Function1) this.tertiary;
                // The shot job runs on a new plain thread, so onResult may be called off the UI
                // thread.
                Thread thread = new Thread(new ShotJob(context, file, onResult, 4));
                thread.start();
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General form: each argument goes to the slot of the same name.
     */
    public TaskRunner2(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Always builds kind 1; note the arguments arrive in secondary, tertiary, primary order.
     */
    public TaskRunner2(kotlin.jvm.internal.Ref.ObjectRef n2, SharedPreferences prefs, DeleteController onResult) {
        this.kind = 1;
        this.secondary = n2;
        this.tertiary = prefs;
        this.primary = onResult;
    }
}
