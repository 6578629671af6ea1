/*
 * Packs many unrelated callbacks into one ValueCallback2: kind picks the branch apply runs, and
 * first, second and third hold that branch's captured objects. The argument v is cast to whatever
 * input the branch expects, such as a preset list, a download base, a thrown cause, a visibility
 * flag, a sign-in token or a server reply. Branches cover camera setup, preset lookup,
 * redirect-aware and resumable model downloads, pack imports, result bridging, remembered view
 * visibility and account requests. The account branches coordinate only through the captured
 * form's requestPending flag and busy button. Any throwable leaves apply unchecked through
 * rethrow.
 */
package androidx.camera.lifecycle;

import app.ui3.Account;
import app.ui3.AccountResultCallback;
import app.ui3.ApiClient;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import account.AuthCancelled;
import account.AuthRejected;
import app.ui3.AuthResult;
import app.ui3.AuthStep;
import app.ui3.AuthStep2;
import app.ui3.AuthText;
import app.ui3.BaseFormView;
import app.ui3.ChangeCredentialScreen;
import app.ui3.ErrorTextView;
import app.ui3.Failed;
import app.ui3.GoogleLinkCallback;
import app.ui3.GoogleLinkPage;
import app.ui3.GoogleSignInButton;
import app.ui3.JsonResult;
import app.ui3.ReplyHandler2;
import app.ui3.Token;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.activity.m_2;

import async.CompletableResult;
import async.PendingResult;
import async.ScopeLauncher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import camera.CameraError;

import app.ui.EndpointSelector;
import capture.CaptureException;
import app.capture.LambdaDispatch;

import client.ProgressListener;

import com.qualaza.app.MainActivity;

import continuations.DispatchLambda;

import vision.DownloadOutcome;
import vision.DownloadResult;
import vision.DownloadUtils;
import vision.TimestampedEntry;

import app.forms.TabHost;

import functions.ValueCallback2;

import app.gallery.ActionHandler;
import app.gallery.CallbackAdapter;
import app.gallery.DeferredActivityTask;
import app.gallery.DeferredTask;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import media.MediaSupport;

import org.json.JSONObject;

import app.pack.ExportResult;
import app.pack.PackEditorView;
import app.pack.PackResult;
import app.pack.PackRef;
import app.pack.PendingChange;
import app.pack.ReadyState;

import app.author.Preset;
import app.author.PresetRepository;

import session.CaptureSession;
import app.capture2.RepeatingRequest;
import session.SaveRequest;

import kotlin.jvm.internal.Ref;

import app.ui2.Strings;
import app.ui2.ViewHelper;

import app.net.AppUtils;

/**
 * Instances are immutable. The meaning of first, second and third is fixed per kind, so a caller
 * must pass them in the order the chosen branch casts them, or apply fails with a
 * ClassCastException.
 */
public final class c_2 implements ValueCallback2 {
    /**
     * Selects the branch in apply: 0 to 12 each have a case, and every other value, negatives
     * included, runs the password-change default.
     */
    public final int kind;
    public final Object first, second, third;

    public c_2(Object first, Object second, Object third, int kind) {
        this.kind = kind; this.first = first; this.second = second; this.third = third;
    }
    /**
     * Drops its third argument, so the fourth argument becomes field third; kind still comes last.
     */
    public c_2(Object first, Object second, Object ignored, Object third, int kind) {
        this(first, second, third, kind);
    }

    @Override
    public final Object apply(Object v) {
        try {
        switch (kind) {
            case 0: {
                e_2 provider = (e_2) first;
                y.u_2 runtime = (y.u_2) second;
                Context context = (Context) third;
                Void result = (Void) v;
                // The context is turned into media support before both go to the provider; v is
                // returned unchanged.
                provider.configure(runtime, MediaSupport.resolve(context));
                return result;
            }
            case 1: {
                MainActivity activity = (MainActivity) first;
                String doc = (String) second;
                DeferredTask task = (DeferredTask) third;
                List<Preset> known = (List<Preset>) v;
                Preset found = null;
                // A null list is treated like an empty one, so the refresh path runs. The first
                // preset whose presetId equals doc wins, and later duplicates are ignored.
                if (known != null) {
                    for (Object o : known) {
                        if (Intrinsics.areEqual(((Preset) o).presetId, doc)) { found = (Preset) o; break; }
                    }
                }
                if (found != null) {
                    // Posting through runOnUiThread keeps the activity work on the UI thread,
                    // whichever thread delivered the list.
                    activity.runOnUiThread(new DeferredActivityTask(activity, found, 0));
                } else {
                    PresetRepository repository = PresetRepository.INSTANCE;
                    // An unknown id triggers an asynchronous repository refresh; ActionHandler
                    // gets the activity, doc and task, and no preset is opened in this call.
                    PresetRepository.refreshAsync((kotlin.jvm.functions.Function2) new ActionHandler(activity, doc, task, 0));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                DispatchLambda download = (DispatchLambda) first;
                h_2 owner = (h_2) second;
                Ref.ObjectRef sample = (Ref.ObjectRef) third;
                String base = (String) v;
                Intrinsics.checkNotNullParameter(base, "base");
                // A null outcome skips the redirect check and is returned as is.
                DownloadOutcome outcome = (DownloadOutcome) download.invoke(base);
                if (outcome != null) {
                    int status = outcome.bytesCount;
                    // bytesCount holds the status compared here. Only a REFUSED outcome with a
                    // status from 300 to 399 whose base owner.d accepts counts: 302
                    // qualifies, while 299 or 400 falls through and the outcome is returned
                    // normally.
                    if (outcome.result == DownloadResult.REFUSED && 300 <= status && status < 400
                            && (Boolean) owner.invoke(base)) {
                        // The outcome is stored in sample before throwing, so whoever catches the
                        // CaptureException can still read the refused response; the IOException
                        // message carries the status.
                        sample.element = outcome;
                        throw new CaptureException(base, new IOException(m_2.i(status, "redirect ")));
                    }
                }
                return outcome;
            }
            case 3: {
                PackEditorView editor = (PackEditorView) first;
                PackRef snap = (PackRef) second;
                Set<String> before = (Set<String>) third;
                PackResult res = (PackResult) v;
                Intrinsics.checkNotNullParameter(res, "r");
                // The selection lock is cleared first, on every result, whatever kind of result
                // arrives.
                editor.selectionLocked = false;
                // Only a ReadyState carries a PendingChange. Any other PackResult gives null,
                // which skips the selection step but still reaches onImportResult.
                PendingChange changed = res instanceof ReadyState
                        ? (PendingChange) ((ReadyState) res).value : null;
                // Both DONE and PARTIAL apply the snapshot and the earlier set to the home screen;
                // any other kind leaves the selection as it was.
                if ((changed != null ? changed.kind : null) == ExportResult.DONE
                        || (changed != null ? changed.kind : null) == ExportResult.PARTIAL) {
                    editor.getActivity().getHome().applySelection(snap, before);
                }
                editor.onImportResult(changed);
                return Unit.INSTANCE;
            }
            case 4: {
                PendingResult real = (PendingResult) first;
                CompletableResult settled = (CompletableResult) second;
                LambdaDispatch fn = (LambdaDispatch) third;
                Throwable err = (Throwable) v;
                if (err != null) {
                    // A CancellationException cancels settled rather than failing it, so its
                    // waiters can tell cancellation from failure.
                    if (err instanceof CancellationException) settled.cancel((CancellationException) err);
                    else settled.fail(err);
                } else {
                    // fn sees real.get() before settled completes. If fn or get throws, settled is
                    // left unsettled and the throwable leaves apply.
                    fn.invoke(real.get());
                    settled.complete(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                CaptureSession cap = (CaptureSession) first;
                RepeatingRequest rec = (RepeatingRequest) third;
                Throwable cause = (Throwable) v;
                // Only a CameraError with code 3 goes on to the relaunch; every other cause, null
                // included, ends this branch by throwing.
                if (!(cause instanceof CameraError) || ((CameraError) cause).code != 3) throw rethrow(cause);
                // A SaveRequest built from the session and rec is launched in the host's scope.
                ScopeLauncher.launch(cap.host.scope, null, new SaveRequest(cap, rec, null, null), 3);
                return Unit.INSTANCE;
            }
            case 6: {
                View child = (View) first;
                Ref.IntRef remembered = (Ref.IntRef) second;
                MainActivity activity = (MainActivity) third;
                boolean wantVisible = (Boolean) v;
                int s = MainActivity.classInitTrigger;
                if (child != null) {
                    // Showing saves the child's current visibility into remembered before forcing
                    // VISIBLE, so a later hide restores GONE or INVISIBLE as it was. A hide with
                    // no show before it restores whatever remembered already holds.
                    if (wantVisible) {
                        remembered.element = child.getVisibility();
                        child.setVisibility(View.VISIBLE);
                        // The container is shown too, since a visible child inside a hidden parent
                        // stays off screen.
                        if (child.getParent() == activity.getAccountPages()) activity.getAccountPages().setVisibility(View.VISIBLE);
                    } else {
                        child.setVisibility(remembered.element);
                        // On hide the container goes INVISIBLE only while it is not loaded, and so
                        // keeps its layout space; a loaded container stays as it is.
                        if (child.getParent() == activity.getAccountPages() && !activity.getAccountPages().isLoaded()) {
                            activity.getAccountPages().setVisibility(View.INVISIBLE);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                // downloads one model; hands back the result, or null when the attempt failed
                String label = (String) first;
                TimestampedEntry meta = (TimestampedEntry) second;
                File target = (File) third;
                String base = (String) v;
                Intrinsics.checkNotNullParameter(base, "base");
                // Example: base B and entry name n give B/qualaza/dist/models/n, which is passed
                // to the progress listener and used in the log lines.
                String modelUrl = m_2.m(base, "/qualaza/dist/models/", meta.name);
                String expectedSha = meta.url;
                long expectedSize = meta.createdAt;
                // Bytes land in a sibling file named after the target plus .part, so model.bin
                // becomes model.bin.part in the same folder. Its length is what the logs report.
                File part = new File(target.getParentFile(), m_2.k(target.getName(), ".part"));
                DownloadResult result = null;
                // The ProgressListener fills these boxes during the transfer, so the catch block
                // can report the last HTTP code and decide on the timeout rethrow.
                Ref.IntRef code = new Ref.IntRef();
                Ref.BooleanRef stalled = new Ref.BooleanRef();
                System.nanoTime();
                try {
                    DownloadOutcome outcome = DownloadUtils.download(
                            part, target, expectedSha,
                            new ProgressListener(stalled, modelUrl, code, 5),
                            expectedSize, new CallbackAdapter(2, label));
                    result = outcome.result;
                    EndpointSelector info = EndpointSelector.INSTANCE;
                    // markUsed runs after every download call that returns, whatever its result;
                    // markFailed takes its place when the call throws.
                    info.markUsed(base);
                    // Ordinal 0 is silent, and 1 to 4 each log one warning. The same result is
                    // returned in every case, so callers tell the cases apart by the value, not by
                    // the log.
                    switch (result.ordinal()) {
                        case 0:
                            break;
                        case 1:
                            Log.w("QualaZa",
                                    "model download HTTP " + outcome.bytesCount + " for " + modelUrl);
                            break;
                        case 2:
                            Log.w("QualaZa", "model " + target.getName()
                                    + ": the body stopped at " + part.length()
                                    + " bytes; the next attempt goes on from there");
                            break;
                        case 3:
                            Log.w("QualaZa", "model " + target.getName()
                                    + " did not match its hash and was deleted");
                            break;
                        case 4: {
                            File whereTo = target.getParentFile();
                            Log.w("QualaZa", "model " + target.getName() + ": no room for it, "
                                    + (whereTo != null ? whereTo.getUsableSpace() : null) + " bytes free, "
                                    + part.length() + " bytes of it there");
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                } catch (Exception e) {
                    // The warning reports the exception type, the last HTTP code the listener saw
                    // and the bytes already in the part file.
                    Log.w("QualaZa", "model download failed (" + e.getClass().getSimpleName()
                            + ", http " + code.element + ", " + part.length() + " bytes there): " + e.getMessage());
                    // a read timeout while the flag is set goes up to the caller
                    if (e instanceof SocketTimeoutException && stalled.element) throw new CaptureException(base, e);
                    EndpointSelector info = EndpointSelector.INSTANCE;
                    // Every other exception is swallowed here after markFailed records the base.
                    info.markFailed(base);
                    result = null;
                }
                return result;
            }
            case 8: {
                ChangeCredentialScreen page = (ChangeCredentialScreen) first;
                String mail = (String) second;
                Account owner = (Account) third;
                String token = (String) v;
                Intrinsics.checkNotNullParameter(token, "token");
                GoogleSignInButton loader = page.loader;
                Set keys = AuthText.signInStates;
                ApiClient client = ApiClient.INSTANCE;
                // The token from sign-in is sent with mail and the language code to /email,
                // authenticated with the owner's token; loader goes along to postRequest, and
                // ReplyHandler2 built with mail and 3 receives the reply.
                page.postRequest(loader, "/email",
                        (JSONObject) AuthText.buildEmailRequest(mail, ApiClient.languageCode(), null, token).body,
                        owner.token, null,
                        new ReplyHandler2(mail, 3, page));
                return Unit.INSTANCE;
            }
            case 9: {
                ReplyHandler2 done = (ReplyHandler2) first;
                TabHost binding = (TabHost) second;
                ReplyHandler2 doneEither = (ReplyHandler2) third;
                ApiResult r = (ApiResult) v;
                Intrinsics.checkNotNullParameter(r, "r");
                // done always sees the reply first, even when the form is already gone; only
                // doneEither is gated by the alive check.
                done.invoke(r);
                // a reply that lands after the form is gone must not touch it
                BaseFormView form = (BaseFormView) binding.api;
                if (form.getAlive()) {
                    // The form is marked idle and the button released before doneEither runs.
                    form.requestPending = false;
                    ((GoogleSignInButton) binding.signIn).setBusy(false);
                    doneEither.invoke(r);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                TabHost binding = (TabHost) first;
                GoogleSignInButton button = (GoogleSignInButton) binding.signIn;
                ValueCallback2 useToken = (ValueCallback2) second;
                AuthStep providerFlow = (AuthStep) third;
                AuthResult g = (AuthResult) v;
                Intrinsics.checkNotNullParameter(g, "g");
                // a result that lands after the form is gone must not touch it
                BaseFormView form = (BaseFormView) binding.api;
                if (form.getAlive()) {
                    if (g instanceof Token) {
                        // requestPending is cleared before useToken runs, so a request that
                        // useToken starts can set it again.
                        form.requestPending = false;
                        useToken.apply(((Token) g).idToken);
                        // release the button only if useToken started no request
                        if (!form.requestPending) button.setBusy(false);
                    } else {
                        Set keys = AuthText.signInStates;
                        String why = null;
                        // A cancelled result leaves why null, so showError is called with null
                        // once the button is released.
                        if (!(g instanceof Token) && !g.equals(AuthCancelled.INSTANCE)) {
                            int reason2;
                            if (g.equals(AuthRejected.INSTANCE)) {
                                // The flow's ordinal picks the text: 0 sign-in, 1 confirmation, 2
                                // linking. A rejected sign-in gets the longer text that points to
                                // email and password or password reset; flows 1 and 2 share the
                                // same retry-later text with the failed case.
                                reason2 = providerFlow.ordinal();
                                if (reason2 == 0)
                                    why = Strings.localize("Вход через Google сейчас не удался. Войдите или создайте аккаунт с почтой и паролем. Если аккаунт заведён через Google и пароля нет, нажмите «Забыли пароль?».");
                                else if (reason2 == 1)
                                    why = Strings.localize("Подтвердить через Google сейчас не получилось. Попробуйте позже.");
                                else if (reason2 == 2)
                                    why = Strings.localize("Привязать Google сейчас не получилось. Попробуйте позже.");
                                else throw new NoWhenBranchMatchedException();
                            } else {
                                // Any result other than Token, cancelled, rejected or Failed
                                // throws NoWhenBranchMatchedException before the form is reset, leaving
                                // requestPending and the busy button as they were.
                                if (!(g instanceof Failed)) throw new NoWhenBranchMatchedException();
                                reason2 = providerFlow.ordinal();
                                if (reason2 == 0) why = Strings.localize("Не удалось войти через Google");
                                else if (reason2 == 1) why = Strings.localize("Подтвердить через Google сейчас не получилось. Попробуйте позже.");
                                else if (reason2 == 2) why = Strings.localize("Привязать Google сейчас не получилось. Попробуйте позже.");
                                else throw new NoWhenBranchMatchedException();
                            }
                        }
                        // Every non-token result, cancelled included, ends with the form idle and
                        // the button released before the message is shown.
                        form.requestPending = false;
                        button.setBusy(false);
                        ((ErrorTextView) binding.clock).showError(why);
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                GoogleLinkPage page = (GoogleLinkPage) first;
                String password = (String) second;
                Account returnToAccount = (Account) third;
                String token = (String) v;
                Intrinsics.checkNotNullParameter(token, "token");
                GoogleSignInButton submitButton = page.submitButton;
                Set keys = AuthText.signInStates;
                ApiClient client = ApiClient.INSTANCE;
                String lang = ApiClient.languageCode();
                Intrinsics.checkNotNullParameter(password, "password");
                // The body carries the password, the sign-in token as google_token and the
                // language code as lang.
                JSONObject arg = new JSONObject()
                        .put("password", password)
                        .put("google_token", token)
                        .put("lang", lang);
                Intrinsics.checkNotNullExpressionValue(arg, "put(...)");
                // The request is authenticated with returnToAccount's token; both callbacks get
                // the page and true, and GoogleLinkCallback also gets that account.
                page.postRequest(submitButton, "/google/link", arg, returnToAccount.token,
                        new GoogleLinkCallback(returnToAccount, page, true),
                        new AccountResultCallback(page, true));
                return Unit.INSTANCE;
            }
            case 12: {
                ChangeCredentialScreen page = (ChangeCredentialScreen) first;
                String label = (String) second;
                Long duration = (Long) third;
                ApiResult r = (ApiResult) v;
                Intrinsics.checkNotNullParameter(r, "r");
                // A JsonResult counts as success: autofill is committed, label is toasted for the
                // given duration and the pages are shown.
                if (r instanceof JsonResult) {
                    AppUtils.commitAutofill(page.getActivity());
                    ViewHelper.showToast(page.getActivity(), label, null, null, null, null, false, duration, 62);
                    page.getPages().popToProfile();
                } else if (!page.handleSignInError(r)) {
                    if (r instanceof ApiError && ((ApiError) r).code.equals("bad_credentials")) {
                        // bad_credentials goes to the GOOGLE step when passwordSet is true, and
                        // otherwise to mainField under the PASSWORD step. bad_password points at
                        // confirmField, and every other error shows under PASSWORD with no field.
                        if (page.passwordSet) {
                            page.showResult(r, AuthStep2.GOOGLE);
                        } else {
                            page.showResult(r, AuthStep2.PASSWORD, page.mainField);
                        }
                    } else if (r instanceof ApiError && ((ApiError) r).code.equals("bad_password")) {
                        page.showResult(r, AuthStep2.PASSWORD, page.confirmField);
                    } else {
                        page.showResult(r, AuthStep2.PASSWORD);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Every kind not matched above, 13 included, sends a password change for
                // returnToAccount built from current, the language code and the sign-in token.
                ChangeCredentialScreen page = (ChangeCredentialScreen) first;
                String current = (String) second;
                Account returnToAccount = (Account) third;
                String token = (String) v;
                Intrinsics.checkNotNullParameter(token, "token");
                GoogleSignInButton loader = page.loader;
                Set keys = AuthText.signInStates;
                ApiClient client = ApiClient.INSTANCE;
                page.sendPasswordChange(loader,
                        AuthText.buildPasswordRequest(current, ApiClient.languageCode(), null, token),
                        returnToAccount);
                return Unit.INSTANCE;
            }
        }
        } catch (Throwable $e$) { throw rethrow($e$); }
    }
    /**
     * Casting to the type parameter T lets any throwable, checked ones included, pass as
     * unchecked, so apply rethrows it unchanged without declaring it. It never returns; the
     * RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
