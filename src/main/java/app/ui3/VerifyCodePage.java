/*
 * Runs the step where the user types the six-digit code sent by email, for one of three flows
 * chosen by mode: finishing registration, setting a new password, or confirming the email of the
 * signed-in account. The constructor builds the form, stores a pending-code record in the
 * "qualaza_auth" preferences and starts the resend countdown. submit checks the code and posts it
 * to the flow's endpoint, and handleResult reacts to a failed reply. resendAt is the shared clock:
 * startCooldown moves it, secondsLeft reads it, and updateResendButton turns it into the resend
 * link's state and label.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

import androidx.fragment.app.DispatchRunnable;
import app.camera.AppHelper;
import app.settings.MainMenuActions;
import app.ui2.ButtonVariant;
import app.ui2.EditorActionListener;
import app.ui2.Strings;
import app.util.AppUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public final class VerifyCodePage extends BaseFormView {

    /**
     * Flow selector. Its ordinal picks the branch in submit, and comparing it with AuthMode.RESET
     * decides whether the page has a new-password field.
     */
    public final AuthMode mode;
    public final String email;
    /**
     * Password carried over from the previous step. Only the ordinal 0 branch of submit uses it,
     * and onAliveChanged sets it to null.
     */
    public String password;
    public final CodeInputView codeField;
    /**
     * Non-null only in RESET mode, where the new password is typed on this page.
     */
    public final InputField passwordField;
    public final TextView resendButton;
    public final DispatchRunnable tick;
    /**
     * While true, updateResendButton keeps the resend link disabled even after the countdown
     * reaches zero.
     */
    public boolean busy;
    /**
     * Moment in SystemClock.elapsedRealtime milliseconds after which a new code may be requested;
     * that clock keeps counting through sleep and ignores wall-clock changes.
     */
    public long resendAt;

    public VerifyCodePage(PageStack pages, AuthMode mode, String email, int retry) { this(pages, mode, email, retry, null, null); }

    /**
     * A negative value is clamped to 0, so startCooldown(0) makes the resend link usable at once
     * unless busy. Removing tick before posting it keeps a single queued copy.
     */
    public final void startCooldown(int seconds) {
        resendAt = SystemClock.elapsedRealtime() + Math.max(0, seconds) * 1000L;
        removeCallbacks(tick);
        updateResendButton();
        post(tick);
    }

    @Override
    public final void onAliveChanged() {
        password = null;
        // The pending-code record survives a configuration change such as rotation, when the page
        // is rebuilt, and is removed in every other case.
        if (!getActivity().isChangingConfigurations()) {
            Context ctx = getContext();
            ctx.getApplicationContext().getSharedPreferences("qualaza_auth", 0)
                .edit().remove("acct.pendingCode").apply();
        }
    }

    @Override
    public final void onReset() {
        codeField.getEdit().requestFocus();
        AppUtils.showKeyboard(codeField.getEdit());
    }

    public final void submit() {
        try {
            String code = codeField.getCode();
            // Keep only the first six digits of the input.
            StringBuilder sb = new StringBuilder(6);
            // Character.digit accepts any Unicode decimal digit and d + 48 rewrites it as ASCII,
            // so "12 34-56" gives "123456". Other characters are skipped, and anything after the
            // sixth digit is ignored.
            for (int i = 0; i < code.length(); i++) {
                int d = Character.digit(code.charAt(i), 10);
                if (d >= 0) sb.append((char)(d + 48));
                if (sb.length() == 6) break;
            }
            String c = sb.toString();
            // Fewer than six digits, for example "12345", shows an error, marks the code field as
            // in error and keeps focus on it, and no request is sent.
            if (c.length() != 6) {
                this.getError().showError(Strings.tr("Введите шесть цифр из письма"));
                codeField.errorShown = true;
                codeField.updateCells();
                codeField.getEdit().requestFocus();
                return;
            }
            AccountManager mgr;
            Context ctx;
            int ordinal = mode.ordinal();
            // Ordinal 0 posts to "/register/verify" and needs a non-empty password carried over
            // from the previous step.
            if (ordinal == 0) {
                JSONObject reqBody = null;
                String pwd = password;
                if (pwd != null && pwd.length() != 0) {
                    reqBody = new JSONObject().put("email", email).put("code", c).put("password", pwd);
                }
                if (reqBody == null) {
                    // Without a password go back to the registration page, or open a new one.
                    PageStack pages = getPages();
                    ArrayList list = pages.collectKinds();
                    int index = list.lastIndexOf(Screen.REGISTER);
                    // Only a REGISTER entry below the top counts. With screens [..., REGISTER,
                    // CODE] the index is size-2 and the stack pops back to it; if there is no
                    // entry, a fresh RegisterScreen for the same email is pushed instead.
                    if (index < 0 || index >= list.size() - 1) index = -1;
                    if (index < 0) PageStack.push(pages, new RegisterScreen(getPages(), email), 14);
                    else pages.popToIndex(index);
                    return;
                }
                mgr = AccountManager.instance;
                ctx = getContext();
                // The request carries the device token returned by AccountManager for this
                // context.
                postRequest(getPrimary(), "/register/verify", reqBody, mgr.getToken(ctx), new ReplyHandler2(this, 0, AuthMode2.REGISTER), new ReplyHandler(this, 4));
            } else if (ordinal == 1) {
                // Ordinal 1 reads the new password from passwordField and returns silently if that
                // field is absent.
                InputField pf = passwordField;
                if (pf == null) return;
                String v = pf.getValue();
                // An invalid password shows its error on the password field, and nothing is sent.
                if (!AuthText.isValidPassword(v)) {
                    showError(AppHelper.errorMessageFor("bad_password", AuthStep2.RESET, null, null), pf);
                    return;
                }
                JSONObject reqBody = new JSONObject().put("email", email).put("code", c).put("password", v);
                GoogleButton btn = getPrimary();
                mgr = AccountManager.instance;
                ctx = getContext();
                postRequest(btn, "/password/reset", reqBody, mgr.getToken(ctx), new ReplyHandler2(this, 0, AuthMode2.RESET), new ReplyHandler2(this, 2, pf));
            } else if (ordinal == 2) {
                // Ordinal 2 needs a current account and sends that account's own token. With no
                // account the session is signed out instead.
                Account a = AccountManager.current;
                if (a == null) app.ui.AuthService.handleDeletedAccount(getActivity(), false);
                else {
                    JSONObject reqBody = new JSONObject().put("email", email).put("code", c);
                    postRequest(getPrimary(), "/email/verify", reqBody, a.token, new ReplyHandler2(a, 1, this), new ReplyHandler(this, 0));
                }
            } else throw new NoWhenBranchMatchedException();
        } catch (Throwable t) {
            // JSONObject.put declares the checked JSONException, and rethrow lets it pass out
            // unchanged without wrapping.
            throw rethrow(t);
        }
    }

    public final void updateResendButton() {
        // Example: with 75 seconds left the link is disabled at 0.45 alpha and shows the label
        // followed by "1:15". At 0 seconds, and not busy, it is enabled at full alpha with the
        // plain label.
        int left = secondsLeft();
        boolean ready = left == 0 && !busy;
        resendButton.setEnabled(ready);
        resendButton.setAlpha(ready ? 1.0f : 0.45f);
        resendButton.setText(left == 0 ? Strings.tr("Отправить новый код") :
            Strings.tr("Отправить новый код через ") + String.format("%d:%02d", Math.max(0,left)/60, Math.max(0,left)%60));
    }

    public final int secondsLeft() {
        Set<?> set = AuthText.signInStates;
        long diff = resendAt - SystemClock.elapsedRealtime();
        // Remaining milliseconds are rounded up: 1500 ms gives 2 and exactly 1000 ms gives 1, so
        // the value reaches 0 only when the wait is really over.
        return diff <= 0 ? 0 : (int)((diff + 999L) / 1000L);
    }

    public final void handleResult(ApiResult reply) {
        // Replies that are not ApiError skip the switch but still show the message from
        // AppHelper.replyMessage, refocus the code field and post a ReloadTask.
        if (reply instanceof ApiError) {
            ApiError e = (ApiError)reply;
            String ec = e.code;
            switch (ec) {
                case "bad_code": {
                    // Clears the typed code while errorShown is false, then sets it true and
                    // refreshes, so the field ends up empty and marked in error.
                    codeField.activeIndex = 0;
                    codeField.errorShown = false;
                    codeField.getEdit().setText("");
                    codeField.errorShown = true;
                    codeField.updateCells();
                    JSONObject json = e.body;
                    Integer attempts = null;
                    // attempts_left counts only when the key is present and non-null. A value of 0
                    // or below ends the wait, so a new code can be requested at once.
                    if (json != null && json.has("attempts_left") && !json.isNull("attempts_left")) {
                        attempts = Integer.valueOf(json.optInt("attempts_left"));
                    }
                    // Missing attempt count means attempts remain.
                    if ((attempts != null ? attempts.intValue() : 1) <= 0) startCooldown(0);
                    break;
                }
                // An expired code or used-up attempts always clears the field and makes resend
                // available immediately.
                case "code_expired":
                case "too_many_attempts":
                    codeField.activeIndex = 0;
                    codeField.errorShown = false;
                    codeField.getEdit().setText("");
                    codeField.errorShown = true;
                    codeField.updateCells();
                    startCooldown(0);
                    break;
                // Other error codes change nothing here, though the shared message below still
                // appears.
                default:
                    break;
            }
        }
        getError().showError(AppHelper.replyMessage(reply, AuthStep2.CODE));
        codeField.getEdit().requestFocus();
        post(new ReloadTask(this, 1));
    }

    public VerifyCodePage(PageStack pages, AuthMode authType, String email, int retry, String pwd, String name) {
        super(pages, Screen.CODE);
        try {
            this.mode = authType;
            this.email = email;
            this.password = pwd;
            Context ctx = getContext();
            this.codeField = new CodeInputView(ctx);
            AuthMode authType2 = AuthMode.RESET;
            InputField passField = null;
            if (authType == authType2) {
                Context ctx2 = getContext();
                passField = new InputField(ctx2, Strings.tr("Новый пароль"), FieldKind.NEW_PASSWORD);
            }
            this.passwordField = passField;
            // The initial countdown comes from retry seconds, clamped at zero the same way as in
            // startCooldown.
            this.resendAt = SystemClock.elapsedRealtime() + Math.max(0, retry) * 1000L;
            this.tick = new DispatchRunnable(21, this);
            getHeader().setTitle((authType != authType2 ? Strings.tr("Подтверждение почты") : Strings.tr("Новый пароль")));
            Set<?> set = AuthText.signInStates;
            String msg;
            if (authType == authType2) {
                msg = Strings.isEnglish ? "If an account is tied to " + email + ", we sent a code to it." :
                    "Если к адресу " + email + " привязан аккаунт, мы отправили на него код.";
            } else {
                msg = Strings.tr("Мы отправили код на ") + email + ".";
            }
            SpannableStringBuilder span = new SpannableStringBuilder(msg);
            // Case-sensitive search for the email inside the message. When it is found and
            // non-empty, a ForegroundColorSpan covers exactly its characters.
            int start = StringsKt.indexOf(msg, email, 0, false);
            if (start >= 0 && !email.isEmpty()) span.setSpan(new ForegroundColorSpan(-1), start, email.length() + start, 33);
            addTextDefault(this, span, 0, 14);
            addTextDefault(this, Strings.tr("Письмо может прийти не сразу. Если его нет, загляните в папку «Спам»."), -2130706433, 8);
            // In RESET mode the change-email link sits above the code field. In the other modes it
            // is added after the resend link.
            if (authType == authType2) addLink(Strings.tr("Изменить почту"), ButtonVariant.DIM, 4.0F, new MainMenuActions(pages, 1));
            addToColumn(this, codeField, 16.0F);
            codeField.setOnComplete(new ReplyHandler(this, 2));
            codeField.getEdit().setOnEditorActionListener(new EditorActionListener(6, new ResendCodeTask(this, 0)));
            codeField.setOnFocus(new ReplyHandler(this, 3));
            passField = passwordField;
            if (passField != null) {
                addFieldAt(passField, 20.0F);
                passField.setHelp(Strings.tr("Не короче 8 символов"));
                passField.setDoneAction(new ResendCodeTask(this, 1));
            }
            GoogleButton newBtn = new GoogleButton(getContext(), Strings.tr(authType == authType2 ? "Сохранить пароль" : "Подтвердить"));
            setPrimaryButton(this, newBtn, new ResendCodeTask(this, 2));
            String resendText = Strings.tr("Отправить новый код");
            ResendCodeTask action = new ResendCodeTask(this, 3);
            // The link returned by addLink is kept so updateResendButton can change its enabled
            // state, alpha and text later.
            resendButton = addLink(resendText, ButtonVariant.ACCENT, 12.0F, action);
            if (authType != authType2) addLink(Strings.tr("Изменить почту"), ButtonVariant.DIM, 0.0F, new MainMenuActions(pages, 2));
            // Sets the link's first state before tick is posted.
            updateResendButton();
            post(tick);
            Context ctx3 = getContext();
            SharedPreferences sp = ctx3.getApplicationContext().getSharedPreferences("qualaza_auth", 0);
            // The pending record holds the flow value, the email, the name (empty when null) and
            // the current wall-clock time in milliseconds. onAliveChanged deletes it.
            String objs = new JSONObject().put("p", authType.value).put("e", email).put("n", (name == null ? "" : name)).put("t", System.currentTimeMillis()).toString();
            sp.edit().putString("acct.pendingCode", objs).apply();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
