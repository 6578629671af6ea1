/*
 * Bundles fourteen unrelated callbacks behind one Function1, so a single class can be passed to
 * request, sign-in and view-state APIs. The case number fixed at construction decides how the two
 * captured objects are cast and what invoke does with its argument. Most cases receive an
 * ApiResult from an account request and route it. A JsonResult opens a verification page or
 * finishes sign-in, while an ApiError is shown against the step and, where its code names one, a
 * specific field. The remaining cases start the credential HiddenActivity, restyle camera overlay
 * views from an Anchor, or drive the pin button, timer and tab strips from a RecordState, with
 * only the static AccountManager.current read across cases.
 */
package app.ui3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.FrameLayout;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import app.animation.MotionUtils;
import app.author.Preset;
import app.camera.AppHelper;
import app.gallery.ViewActionRunnable;
import app.main.AccessState;
import app.net.AppUtils;
import app.overlay.FadingLabel;
import app.overlay.PinButton;
import app.overlay.RecordState;
import app.overlay.TabStripView;
import app.overlay.TabStripView2;
import app.overlay.TimerView;
import app.overlay.ViewStyleCallback;
import app.pipe.PinHolder;
import app.rotation.Anchor;
import app.tasks.PresetRunnable;
import app.tasks.ActionRunnable;
import app.ui2.RoundedShapeDrawable;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.forms.TabHost;

import com.qualaza.app.MainActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Callback shared by several reply and UI handlers; {@code caseId} selects
 * which handler runs and how {@code owner} and {@code target} are used.
 */
public final class ReplyHandler2 implements Function1 {

    /**
     * Cases 0 to 13 are named; any other value runs the default credential-intent branch, which
     * fails with a ClassCastException unless the captured objects happen to fit its casts.
     */
    public final int caseId;
    /**
     * Its meaning depends on caseId: usually the screen that issued the request, but in cases 1,
     * 3, 6, 7, 8 and 9 and the default it carries data such as an account, an email, a callback, a
     * flag or a cancellation signal.
     */
    public final Object owner;
    public final Object target;

    /**
     * Parameter order is owner, caseId, target, and nothing is checked here, so the types must
     * match what the chosen case casts to.
     */
    public ReplyHandler2(Object owner, int caseId, Object target) {
        this.caseId = caseId;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Every case returns Unit.INSTANCE; the argument's type is fixed per case: ApiResult,
     * AuthResult, Anchor, RecordState, Boolean, PendingIntent or an i3.f_2 value.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (caseId) {
            case 0: {
                BaseFormView _this = (BaseFormView) owner;
                AuthMode2 mode = (AuthMode2) target;
                ApiResult r = (ApiResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                // The reply is acted on only while alive is false and nobody is signed in, so a
                // JSON reply arriving after an account is already current is dropped.
                if (!_this.alive && (r instanceof JsonResult) && AccountManager.current == null) {
                    AppUtils.handleAuthResult(_this.getActivity(), ((JsonResult) r).json, mode);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Account verifyAcc = (Account) owner;
                VerifyCodePage _this = (VerifyCodePage) target;
                ApiResult r = (ApiResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof JsonResult) {
                    Account current = AccountManager.current;
                    // The reply is applied only if the signed-in account still has the token the
                    // verification started with; after a switch or sign-out in the meantime the
                    // result is dropped.
                    if (Intrinsics.areEqual(current != null ? current.token : null, verifyAcc.token)) {
                        app.ui.AuthService.updateAccount(_this.getActivity(), ((JsonResult) r).json.optJSONObject("account"), "email");
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                VerifyCodePage _this = (VerifyCodePage) owner;
                InputField field = (InputField) target;
                ApiResult r = (ApiResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof JsonResult) {
                    // A false return from handleAuthResult is reported as a bad_reply error for
                    // the reset step rather than leaving the page silent.
                    if (!AppUtils.handleAuthResult(_this.getActivity(), ((JsonResult) r).json, AuthMode2.RESET)) {
                        _this.getError().showError(AppHelper.errorMessageFor("bad_reply", AuthStep2.RESET, null, null));
                    }
                } else if (r instanceof ApiError && Intrinsics.areEqual(((ApiError) r).code, "bad_password")) {
                    _this.showResult(r, AuthStep2.RESET, field);
                } else {
                    _this.handleResult(r);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Here target is the screen and owner is the typed email, the reverse of most
                // cases.
                ChangeCredentialScreen _this = (ChangeCredentialScreen) target;
                String email = (String) owner;
                ApiResult r = (ApiResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof JsonResult) {
                    JSONObject json = ((JsonResult) r).json;
                    // An email value in the reply wins over the typed one, so the verification
                    // page shows the server's form of the address; without it the typed email is
                    // used, and resend_in defaults to 60.
                    String resolvedEmail = AuthText.optTrimmed(json, "email");
                    if (resolvedEmail == null) resolvedEmail = email;
                    PageStack.push(_this.getPages(),
                            new VerifyCodePage(_this.getPages(), AuthMode.EMAIL, resolvedEmail,
                                    json.optInt("resend_in", 60)), 14);
                } else if (!_this.handleSignInError(r)) {
                    // handleSignInError gets the first chance at every failure; the branches below
                    // run only when it returns false.
                    boolean isError = r instanceof ApiError;
                    if (isError) {
                        String code = ((ApiError) r).code;
                        // Address problems are attached to mainField and return early, so they
                        // never reach the bad_credentials check below.
                        if (code.equals("email_taken") || code.equals("bad_email")) {
                            _this.showResult(r, AuthStep2.EMAIL, _this.mainField);
                            return Unit.INSTANCE;
                        }
                    }
                    if (isError && ((ApiError) r).code.equals("bad_credentials")) {
                        // With passwordSet the failure is reported for the GOOGLE step without a
                        // field; otherwise it is attached to confirmField for the EMAIL step.
                        if (_this.passwordSet) {
                            _this.showResult(r, AuthStep2.GOOGLE);
                        } else {
                            _this.showResult(r, AuthStep2.EMAIL, _this.confirmField);
                        }
                    } else {
                        _this.showResult(r, AuthStep2.EMAIL);
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                AccountFormPage _this = (AccountFormPage) owner;
                String email = (String) target;
                ApiResult r = (ApiResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof JsonResult) {
                    // resend_in sets the countdown on the new page, and a missing value gives 60.
                    PageStack.push(_this.getPages(),
                            new VerifyCodePage(_this.getPages(), AuthMode.RESET, email,
                                    ((JsonResult) r).json.optInt("resend_in", 60)), 14);
                } else if (r instanceof ApiError && ((ApiError) r).code.equals("resend_later")) {
                    // A resend_later error still opens the same code page, with its countdown
                    // taken from retryIn, or 60 when retryIn is null.
                    PageStack.push(_this.getPages(),
                            new VerifyCodePage(_this.getPages(), AuthMode.RESET, email,
                                    ((ApiError) r).retryIn != null ? ((ApiError) r).retryIn.intValue() : 60), 14);
                } else if (r instanceof ApiError && ((ApiError) r).code.equals("bad_email")) {
                    // bad_email marks inputField; any other failure is shown for the FORGOT step
                    // without a field.
                    _this.showResult(r, AuthStep2.FORGOT, _this.inputField);
                } else {
                    _this.showResult(r, AuthStep2.FORGOT);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                TabHost _this = (TabHost) owner;
                ActionHandler success = (ActionHandler) target;
                ApiResult r = (ApiResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                // The holder's first slot is cast to BaseFormView, so it must hold the form;
                // success runs only while getAlive() is false and the reply is JSON, and error
                // replies are ignored here.
                if (!((BaseFormView) _this.api).getAlive() && (r instanceof JsonResult)) {
                    success.invoke(((JsonResult) r).json);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ActionHandler onVerified = (ActionHandler) owner;
                ErrorTextView errorView = (ErrorTextView) ((TabHost) target).clock;
                ApiResult r = (ApiResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof JsonResult) {
                    // onVerified must return a Boolean, which among ActionHandler's cases only
                    // case 0 does; a false result shows bad_reply for the GOOGLE step.
                    if (!((Boolean) onVerified.invoke(((JsonResult) r).json)).booleanValue()) {
                        errorView.showError(AppHelper.errorMessageFor("bad_reply", AuthStep2.GOOGLE, null, null));
                    }
                } else {
                    // Non-JSON replies are turned into text by AppHelper.replyMessage for the same
                    // step.
                    errorView.showError(AppHelper.replyMessage(r, AuthStep2.GOOGLE));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                AtomicBoolean fired = (AtomicBoolean) owner;
                Function1 cb = (Function1) target;
                AuthResult r = (AuthResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                // compareAndSet lets exactly one result through, even when several callbacks share
                // this flag or run on different threads; every later result is dropped.
                if (fired.compareAndSet(false, true)) {
                    cb.invoke(r);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Account acc = (Account) owner;
                AccountFormPage _this = (AccountFormPage) target;
                ApiResult r = (ApiResult) p0;
                Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof JsonResult) {
                    Account current = AccountManager.current;
                    // Same guard as case 1, for the name change: accounts are switched only if the
                    // current account still has the token the request used.
                    if (Intrinsics.areEqual(current != null ? current.token : null, acc.token)) {
                        app.ui.AuthService.updateAccount(_this.getActivity(), ((JsonResult) r).json.optJSONObject("account"), "name");
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                CancellationSignal cancellationSignal = (CancellationSignal) owner;
                x1.b_2 controller = (x1.b_2) target;
                Context context = controller.d;
                i3.f_2 signInResult = (i3.f_2) p0;
                CredentialProviderPlayServicesImpl.Companion.getClass();
                // HiddenActivity is started only while v1.d_2.a returns false for the signal, and
                // the same test is repeated after a failed start before anything is reported.
                if (!v1.d_2.a(cancellationSignal)) {
                    Intent intent = new Intent(context, HiddenActivity.class);
                    w1.a_2.a(controller.h, intent, "BEGIN_SIGN_IN");
                    // The sign-in result's d value travels to HiddenActivity as its flow
                    // PendingIntent.
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", signInResult.d);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        CredentialProviderPlayServicesImpl.Companion.getClass();
                        if (!v1.d_2.a(cancellationSignal)) {
                            // A start failure is handed to the executor from controller.d() as
                            // ActionRunnable case 10 instead of being thrown back to the caller.
                            controller.d().execute(new ActionRunnable(10, controller));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 10: {
                MainActivity _this = (MainActivity) owner;
                FrameLayout lastShot = (FrameLayout) target;
                Anchor l = (Anchor) p0;
                Intrinsics.checkNotNullParameter(l, "l");
                // Radius and stroke arrive in dp and are converted with the activity's density,
                // and all four radii share the same value.
                float r = ViewHelper.contextDpToPx(_this, l.radiusDp);
                float stroke = ViewHelper.contextDpToPx(_this, l.strokeDp);
                float[] radii = {r, r, r, r};
                lastShot.setForeground(new RoundedShapeDrawable(0, -1, stroke, radii, 0.0f, 232));
                // The view is clipped to an outline with the same radius, so its content matches
                // the corners of the drawn foreground.
                ViewStyles.clipToRoundedOutline(_this.lastFrameThumb, r);
                return Unit.INSTANCE;
            }
            case 11: {
                // The pin button's previous state is read before it is overwritten, so the blocks
                // below compare old and new state and change visibility, the timer and the tabs
                // only on a real transition.
                PinHolder holder = (PinHolder) owner;
                MainActivity _this = (MainActivity) target;
                RecordState state = (RecordState) p0;
                Intrinsics.checkNotNullParameter(state, "state");
                List list = (List) holder.tabViews;
                PinButton pinButton = (PinButton) holder.pin;
                RecordState was = pinButton.state;
                pinButton.state = state;
                RecordState recordState = RecordState.OVER;
                // OVER and LOCKED both count as locked and swap the pin's background and icon
                // tint.
                boolean locked = state == recordState || state == RecordState.LOCKED;
                pinButton.setBackground(locked ? pinButton.activeBackground : pinButton.background);
                pinButton.lockIcon.setColorFilter(locked ? -15198184 : -1, PorterDuff.Mode.SRC_IN);
                Context context = pinButton.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                boolean animationsEnabled = MotionUtils.areAnimationsEnabled(context);
                Intrinsics.checkNotNullParameter(was, "was");
                // Example: going to OVER scales the pin to 1.1, and any other state returns it to
                // 1.0.
                float scale = state == recordState ? 1.1f : 1.0f;
                // The scale is set directly when animations are off or when the pin is also
                // changing visibility, because the visibility block below cancels running
                // animations; only a change between two visible states, such as LOCKED to OVER,
                // animates over 160 ms.
                if (!animationsEnabled || (was != RecordState.OFF && was != RecordState.ENDING) != (state != RecordState.OFF && state != RecordState.ENDING)) {
                    pinButton.animate().cancel();
                    pinButton.setScaleX(scale);
                    pinButton.setScaleY(scale);
                } else {
                    pinButton.animate().scaleX(scale).scaleY(scale).setDuration(160L).start();
                }
                // The pin is shown in every state except OFF and ENDING.
                boolean visible = state != RecordState.OFF && state != RecordState.ENDING;
                if (visible != (was != RecordState.OFF && was != RecordState.ENDING)) {
                    pinButton.animate().cancel();
                    if (visible) {
                        pinButton.setVisibility(0);
                        // Compact layouts offset it 16 dp vertically, others 16 dp horizontally,
                        // and the animator moving it back to 0 with alpha 1 over 160 ms is handed
                        // to androidx.activity.m_2.u.
                        if (pinButton.compact) {
                            pinButton.setTranslationY(ViewHelper.viewDpToPx(pinButton, 16.0f));
                            androidx.activity.m_2.u(pinButton.animate().alpha(1.0f).translationY(0.0f).setDuration(160L));
                        } else {
                            pinButton.setTranslationX(ViewHelper.viewDpToPx(pinButton, 16.0f));
                            androidx.activity.m_2.u(pinButton.animate().alpha(1.0f).translationX(0.0f).setDuration(160L));
                        }
                    } else {
                        // Hiding fades alpha to 0 over 120 ms, and ActionRunnable case 12 runs
                        // when the fade ends.
                        pinButton.animate().alpha(0.0f).setDuration(120L).setInterpolator(MotionUtils.getDecelerateInterpolator()).withEndAction(new ActionRunnable(12, pinButton)).start();
                    }
                }
                // A take counts as running in every state except OFF, so ENDING keeps the timer
                // and frozen tabs while the pin is already hidden; the label's take flag holds the
                // last applied value, so this block runs once per start or stop.
                boolean taking = state != RecordState.OFF;
                if (taking != ((FadingLabel) holder.label).take) {
                    TimerView timerView = (TimerView) holder.timer;
                    if (taking) {
                        // Starting a take clears the timer: lastSeconds becomes -1 and the shown
                        // time 0 ms.
                        timerView.lastSeconds = -1L;
                        timerView.setMs(0L);
                    }
                    timerView.animate().cancel();
                    if (taking) {
                        timerView.setVisibility(0);
                        androidx.activity.m_2.u(timerView.animate().alpha(1.0f).setDuration(160L));
                    } else {
                        timerView.animate().alpha(0.0f).setDuration(120L).setInterpolator(MotionUtils.getDecelerateInterpolator()).withEndAction(new ActionRunnable(13, timerView)).start();
                    }
                    ((FadingLabel) holder.label).setTake(taking);
                    // Both tab strip kinds are frozen or unfrozen, and items of other types in
                    // tabViews are skipped.
                    for (Object item : list) {
                        TabStripView tabStripView = item instanceof TabStripView ? (TabStripView) item : null;
                        if (tabStripView != null) tabStripView.setFrozen(taking);
                    }
                    for (Object item : list) {
                        TabStripView2 tabStripView2 = item instanceof TabStripView2 ? (TabStripView2) item : null;
                        if (tabStripView2 != null) tabStripView2.setFrozen(taking);
                    }
                    for (Object item : (List) holder.enabledViews) {
                        ((View) item).setEnabled(!taking);
                    }
                    // During a take these views dim to alpha 0.3 over 120 ms; afterwards each
                    // returns over 160 ms to the alpha that styleCallback computes for it.
                    for (Object item : (List) holder.styledViews) {
                        ((View) item).animate().alpha(taking ? 0.3f : ((Number) ((ViewStyleCallback) holder.styleCallback).invoke((View) item)).floatValue()).setDuration(taking ? 120L : 160L).setInterpolator(taking ? MotionUtils.getDecelerateInterpolator() : MotionUtils.getFastInterpolator()).start();
                    }
                    // These views fade out completely, with ViewActionRunnable case 4 run at the
                    // end, and are made visible again before fading back in.
                    for (Object item : (List) holder.fadeViews) {
                        View view = (View) item;
                        view.animate().cancel();
                        if (taking) {
                            view.animate().alpha(0.0f).setDuration(120L).setInterpolator(MotionUtils.getDecelerateInterpolator()).withEndAction(new ViewActionRunnable(view, 4)).start();
                        } else {
                            view.setVisibility(0);
                            androidx.activity.m_2.u(view.animate().alpha(1.0f).setDuration(160L));
                        }
                    }
                    // accessState is reset only when a take stops.
                    if (!taking) {
                        ((AccessState) holder.accessState).reset();
                    }
                }
                // The renderer's recording flag is cleared only on OFF, not on ENDING.
                if (state == RecordState.OFF) {
                    _this.getRenderer().recording = false;
                }
                return Unit.INSTANCE;
            }
            case 12: {
                MainActivity _this = (MainActivity) owner;
                View pillView = (View) target;
                Anchor l = (Anchor) p0;
                Intrinsics.checkNotNullParameter(l, "l");
                boolean highlighted = l.highlighted;
                // Highlighted pills get 32 dp in the first two radius entries and a different
                // fill; otherwise every radius is 0.
                float radius = highlighted ? ViewHelper.contextDpToPx(_this, 32.0f) : 0.0f;
                float[] radii = {radius, radius, 0.0f, 0.0f};
                RoundedShapeDrawable pillShape = new RoundedShapeDrawable(highlighted ? -15197924 : -16777216, 0, 0.0f, radii, 0.0f, 238);
                pillView.setBackground(pillShape);
                return Unit.INSTANCE;
            }
            case 13: {
                Activity _this = (MainActivity) owner;
                Preset preset = (Preset) target;
                boolean drawVignette = ((Boolean) p0).booleanValue();
                // The work is posted to the UI thread, so this callback may be invoked from any
                // thread.
                _this.runOnUiThread(new PresetRunnable(2, _this, preset, drawVignette));
                return Unit.INSTANCE;
            }
            default: {
                // Same flow as case 9, except that the PendingIntent arrives directly, the intent
                // is tagged SIGN_IN_INTENT, and failures go to the executor from controller.e() as
                // ActionRunnable case 18.
                CancellationSignal signal = (CancellationSignal) owner;
                z1.b_2 controller = (z1.b_2) target;
                Context context = controller.d;
                PendingIntent pendingIntent = (PendingIntent) p0;
                Intrinsics.checkNotNullParameter(pendingIntent, "result");
                CredentialProviderPlayServicesImpl.Companion.getClass();
                if (!v1.d_2.a(signal)) {
                    Intent intent = new Intent(context, HiddenActivity.class);
                    w1.a_2.a(controller.h, intent, "SIGN_IN_INTENT");
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", pendingIntent);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        CredentialProviderPlayServicesImpl.Companion.getClass();
                        if (!v1.d_2.a(signal)) {
                            controller.e().execute(new ActionRunnable(18, controller));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
