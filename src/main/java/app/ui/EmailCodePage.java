/*
 * A page where the user types the six-digit code sent to an email. In RESET mode it also shows a
 * new-password field. A resend button is gated by a countdown: resendDeadline is an
 * elapsed-realtime timestamp, secondsLeft derives the remaining whole seconds, updateResendButton
 * renders them, and tickRunnable is posted whenever the deadline changes. submit normalizes the
 * code and, depending on the mode's ordinal, verifies a registration, resets a password or
 * verifies the signed-in account's email. Each of these sends JSON through submitRequest using the
 * primary button. handleResult clears the cells on code errors and shows the mapped message.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.lifecycle.r_2;

import app.camera.ResultHandler;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import p3.c_2;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public final class EmailCodePage extends PageView {
    /**
     * While true, the resend button stays disabled even after the countdown ends.
     */
    public boolean sending;
    public final AuthAction mode;
    public final String email;
    /**
     * Kept only for the registration request, and cleared when the page deactivates.
     */
    public String password;
    public final VerificationCodeView codeInput;
    public final PasswordField passwordField;
    /**
     * Milliseconds on the elapsedRealtime clock, which counts from boot and is unaffected by
     * changes to the wall clock.
     */
    public long resendDeadline;
    public final r_2 tickRunnable;
    public final TextView resendButton;

    public EmailCodePage(PageHost pages, AuthAction action, String email, int secondsUntilResend, String password) {
        super(pages, AuthScreen.CODE);
        Intrinsics.checkNotNullParameter(pages, "pages");
        Intrinsics.checkNotNullParameter(email, "email");
        this.mode = action;
        this.email = email;
        this.password = password;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.codeInput = new VerificationCodeView(context);
        // The untranslated key is kept so that the RESET heading below translates the same text as
        // the password field label.
        String str = "\u041d\u043e\u0432\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c";
        if (action == AuthAction.RESET) {
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            String strM1 = Translations.translate("\u041d\u043e\u0432\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c");
            CredentialField credentialField = CredentialField.NEW_PASSWORD;
            // The field exists only in RESET mode. Later code treats null as "no password step".
            this.passwordField = new PasswordField(context2, strM1, credentialField);
        } else {
            this.passwordField = null;
        }
        // Negative seconds count as 0. For example, 90 gives a deadline 90,000ms after now.
        this.resendDeadline = SystemClock.elapsedRealtime() + 1000L * (secondsUntilResend < 0 ? 0 : secondsUntilResend);
        this.tickRunnable = new r_2(5, this);
        addHeading(Translations.translate(action != AuthAction.RESET ? "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435 \u043f\u043e\u0447\u0442\u044b" : str));
        StringBuilder sb = new StringBuilder();
        sb.append(Translations.translate("\u041c\u044b \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u043b\u0438 \u043a\u043e\u0434 \u043d\u0430 "));
        String str2 = email;
        sb.append(str2);
        sb.append('.');
        String string = sb.toString();
        Intrinsics.checkNotNullParameter(string, "whole");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // The email is colored only when it is found in the sentence and is non-empty. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        int iIndexOf = c_2.Y(6, string, str2, false);
        if (iIndexOf >= 0 && str2.length() > 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(AppColors.white), iIndexOf, str2.length() + iIndexOf, 33);
        }
        PageView.addText(this, spannableStringBuilder, 0.0f, 0, 14);
        PageView.addText(this, Translations.translate("\u041f\u0438\u0441\u044c\u043c\u043e \u043c\u043e\u0436\u0435\u0442 \u043f\u0440\u0438\u0439\u0442\u0438 \u043d\u0435 \u0441\u0440\u0430\u0437\u0443. \u0415\u0441\u043b\u0438 \u0435\u0433\u043e \u043d\u0435\u0442, \u0437\u0430\u0433\u043b\u044f\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u043f\u043a\u0443 \u00ab\u0421\u043f\u0430\u043c\u00bb."), 14.0f, AppColors.grayLight, 8);
        addGroup(this.codeInput, 16.0f, ViewUtils.dpToPx(this, 56.0f));
        this.codeInput.setOnComplete(new ReplyCallback(this, 0));
        this.codeInput.getEdit().setOnEditorActionListener(new ImeActionListener(6, new ResendCodeTask(this, 0)));
        this.codeInput.setOnFocus(new ReplyCallback(this, 2));
        if (this.passwordField != null) {
            addField(this.passwordField, 20.0f);
            this.passwordField.setHelp(Translations.translate("\u041d\u0435 \u043a\u043e\u0440\u043e\u0447\u0435 8 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432"));
            this.passwordField.configureSubmit(new ResendCodeTask(this, 1));
        }
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        PageView.addPrimaryButton(this, new LoadingButton(context3, Translations.translate(action == AuthAction.RESET ? "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043f\u0430\u0440\u043e\u043b\u044c" : "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c")), new ResendCodeTask(this, 2));
        this.resendButton = addButton(Translations.translate("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u043a\u043e\u0434"), AppColors.white, 12.0f, new ResendCodeTask(this, 3));
        addButton(Translations.translate("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u043e\u0447\u0442\u0443"), AppColors.white65, 0.0f, new NavigateAction(pages, 0));
        // Draws the initial label first, then starts the tick loop.
        updateResendButton();
        post(this.tickRunnable);
    }

    public final void updateResendButton() {
        int iSecondsLeft = secondsLeft();
        // Enabled only when the countdown is over and no send is in flight. The disabled state is
        // shown at 45% opacity.
        boolean z = iSecondsLeft == 0 && !this.sending;
        this.resendButton.setEnabled(z);
        this.resendButton.setAlpha(z ? 1.0f : 0.45f);
        String str;
        if (iSecondsLeft == 0) {
            str = Translations.translate("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u043a\u043e\u0434");
        } else {
            String prefix = Translations.translate("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u043a\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 ");
            if (iSecondsLeft < 0) {
                iSecondsLeft = 0;
            }
            // The remaining seconds are shown as minutes:seconds, so 75 seconds left appends
            // "1:15" to the prefix.
            str = prefix.concat(String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(iSecondsLeft / 60), Integer.valueOf(iSecondsLeft % 60)}, 2)));
        }
        this.resendButton.setText(str);
    }

    public final int secondsLeft() {
        long jElapsedRealtime = this.resendDeadline - SystemClock.elapsedRealtime();
        if (jElapsedRealtime <= 0) {
            return 0;
        }
        // Rounds up so the label never reads 0 while time remains: 1001ms left gives (1001 + 999)
        // / 1000 = 2, and 1000ms gives 1.
        return (int) ((jElapsedRealtime + 999) / 1000);
    }

    public final void startCooldown(int seconds) {
        this.resendDeadline = SystemClock.elapsedRealtime() + 1000 * ((long) (seconds < 0 ? 0 : seconds));
        // Removing the pending tick before posting again keeps two tick chains from running at
        // once.
        removeCallbacks(this.tickRunnable);
        updateResendButton();
        post(this.tickRunnable);
    }

    public final void submit() {
        try {
            String authToken;
            String authToken2;
            String strM = this.codeInput.getCode();
            Intrinsics.checkNotNullParameter(strM, "s");
            // Keeps only decimal digits and stops at six. Character.digit also accepts non-ASCII
            // digits, and adding 48 turns each one into '0'..'9', so "12 34-567" becomes "123456".
            StringBuilder sb = new StringBuilder(6);
            for (int i = 0; i < strM.length(); i++) {
                int iDigit = Character.digit(strM.charAt(i), 10);
                if (iDigit >= 0) {
                    sb.append((char) (iDigit + 48));
                }
                if (sb.length() == 6) {
                    break;
                }
            }
            String string = sb.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            // With fewer than six digits, no request is sent. The error is shown, the cells are
            // marked and focus returns to the input.
            if (string.length() != 6) {
                getError().setTextOrHide(Translations.translate("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0448\u0435\u0441\u0442\u044c \u0446\u0438\u0444\u0440 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"));
                this.codeInput.error = true;
                this.codeInput.updateCells();
                this.codeInput.getEdit().requestFocus();
                return;
            }
            // Ordinal 2 is email verification, 1 is the reset path and 0 is registration. Any
            // other ordinal throws.
            int iOrdinal = this.mode.ordinal();
            if (iOrdinal != 0) {
                if (iOrdinal != 1) {
                    if (iOrdinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Verifying an email needs a signed-in account. Without one the user is sent
                    // to sign-in, and otherwise that account's token goes with the request.
                    Account account = AuthService.currentAccount;
                    if (account == null) {
                        AuthService.requireSignIn(getPages(), false);
                        return;
                    }
                    JSONObject jSONObjectPut = new JSONObject().put("email", this.email).put("code", string);
                    LoadingButton primary = getPrimary();
                    submitRequest(primary, "/email/verify", jSONObjectPut, account.token, new ResultHandler(account, 7, this), new ReplyCallback(this, 1));
                    return;
                }
                PasswordField passwordField2 = this.passwordField;
                // The reset path needs the password field, and does nothing in a mode that has no
                // field.
                if (passwordField2 == null) {
                    return;
                }
                String strM2 = passwordField2.getValue();
                Intrinsics.checkNotNullParameter(strM2, "s");
                // Length is counted in code points, so an emoji made of a surrogate pair counts as
                // one. The accepted range is 8 to 128 inclusive.
                int iCodePointCount = strM2.codePointCount(0, strM2.length());
                if (8 > iCodePointCount || iCodePointCount >= 129) {
                    showError(AuthService.errorMessage("bad_password", AuthStep.RESET, null, null), passwordField2);
                    return;
                }
                JSONObject jSONObjectPut2 = new JSONObject().put("email", this.email).put("code", string).put("password", strM2);
                LoadingButton primary2 = getPrimary();
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("qualaza", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                String string2 = sharedPreferences.getString("token", null);
                // A missing or empty stored token is sent as null. Passing the field to the
                // failure handler lets errors point at it.
                submitRequest(primary2, "/password/reset", jSONObjectPut2, (string2 == null || (authToken2 = c_2.l0(string2).toString()) == null || authToken2.length() == 0) ? null : authToken2, new ResultHandler(this, 6, AuthMode.RESET), new ResultHandler(this, 8, passwordField2));
                return;
            }
            String str = this.email;
            String str2 = this.password;
            Intrinsics.checkNotNullParameter(str, "email");
            // Registration needs the password carried from the previous page. Without it no
            // request is built.
            JSONObject jSONObjectPut3 = (str2 == null || str2.length() == 0) ? null : new JSONObject().put("email", str).put("code", string).put("password", str2);
            if (jSONObjectPut3 == null) {
                PageHost pages = getPages();
                AuthScreen authScreen = AuthScreen.REGISTER;
                ArrayList pageKinds = pages.getPageKinds();
                // A REGISTER entry counts only if it is below the top of the stack. For example,
                // [LOGIN, REGISTER, CODE] gives 1, so the stack pops back to it. Otherwise a new
                // RegisterPage is pushed with the email.
                int iLastIndexOf = pageKinds.lastIndexOf(authScreen);
                if (iLastIndexOf < 0 || iLastIndexOf >= pageKinds.size() - 1) {
                    iLastIndexOf = -1;
                }
                if (iLastIndexOf < 0) {
                    pages.pushPage(new RegisterPage(getPages(), this.email));
                    return;
                } else {
                    pages.popToIndex(iLastIndexOf);
                    return;
                }
            }
            LoadingButton primary3 = getPrimary();
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            SharedPreferences sharedPreferences2 = context2.getApplicationContext().getSharedPreferences("qualaza", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
            String string3 = sharedPreferences2.getString("token", null);
            submitRequest(primary3, "/register/verify", jSONObjectPut3, (string3 == null || (authToken = c_2.l0(string3).toString()) == null || authToken.length() == 0) ? null : authToken, new ResultHandler(this, 6, AuthMode.REGISTER), new ReplyCallback(this, 4));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void handleResult(Response result) {
        if (result instanceof ErrorResponse) {
            ErrorResponse error = (ErrorResponse) result;
            switch (error.code) {
                case "bad_code": {
                    // The error flag is cleared before the text is cleared and set again
                    // afterwards, so the emptied cells end up in the error state.
                    this.codeInput.error = false;
                    this.codeInput.getEdit().setText("");
                    this.codeInput.error = true;
                    this.codeInput.updateCells();
                    JSONObject data = error.details;
                    Integer attemptsLeft = null;
                    // attempts_left is read only when it is present and non-null. A missing value
                    // counts as 1, which starts no cooldown.
                    if (data != null && data.has("attempts_left") && !data.isNull("attempts_left")) {
                        attemptsLeft = data.optInt("attempts_left");
                    }
                    if ((attemptsLeft != null ? attemptsLeft.intValue() : 1) <= 0) {
                        // A zero-second cooldown moves the deadline to now, so resending becomes
                        // available at once.
                        startCooldown(0);
                    }
                    break;
                }
                case "code_expired":
                case "too_many_attempts":
                    this.codeInput.error = false;
                    this.codeInput.getEdit().setText("");
                    this.codeInput.error = true;
                    this.codeInput.updateCells();
                    // An expired code or too many attempts clears the input and allows an
                    // immediate resend.
                    startCooldown(0);
                    break;
                default:
                    break;
            }
        }
        // The message is set for every result, not only ErrorResponse, and focus goes back to the
        // code input.
        getError().setTextOrHide(AuthService.errorMessage(result, AuthStep.CODE));
        this.codeInput.getEdit().requestFocus();
        post(new PostRunnable(this, 1));
    }

    @Override // app.ui.PageView
    public final void onDeactivate() {
        // Once the password is cleared, a later registration submit takes the REGISTER-page route
        // instead of sending a request.
        this.password = null;
    }

    @Override // app.ui.PageView
    public final void onReload() {
        this.codeInput.getEdit().requestFocus();
        AuthService.showKeyboard(this.codeInput.getEdit());
    }

    // Rethrows checked exceptions (such as JSONException) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
