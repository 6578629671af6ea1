/*
 * Builds one of three credential forms as a PageView: sign in, change password or change email.
 * Each form has two PasswordField inputs and a LoadingButton, and the constructor chosen decides
 * which labels, texts and submit callbacks are wired. The second field's keyboard submit and the
 * primary button each get a callback object, built with codes 0 and 1. The submit methods check
 * their inputs in a fixed order, report the first problem with showError on the field at fault,
 * and otherwise send a JSON body through submitRequest. mode decides which field onReload focuses.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import actions.CameraCallbacks;
import app.camera.ResultHandler;
import app.camera.SettingsActionTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AccountPage extends PageView {
    public final PasswordField firstField;
    public final PasswordField secondField;
    // 0: change email, 1: change password, 2: sign in
    public final int mode;

    /**
     * Sign-in form, stored as mode 2. A reason of "publish" or "update" adds one explanatory line
     * under the heading; any other reason adds none.
     */
    public AccountPage(PageHost pages, String reason) {
        super(pages, AuthScreen.SIGN_IN);
        this.mode = 2;
        Intrinsics.checkNotNullParameter(pages, "pages");
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.firstField = new PasswordField(context, Translations.translate("Почта"), CredentialField.EMAIL);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.secondField = new PasswordField(context2, Translations.translate("Пароль"), CredentialField.PASSWORD);
        addHeading(Translations.translate("Вход"));
        if (reason.equals("publish")) {
            PageView.addText(this, Translations.translate("Чтобы опубликовать эффект, войдите в аккаунт."), 0.0f, 0, 14);
        } else if (reason.equals("update")) {
            PageView.addText(this, Translations.translate("Чтобы обновить эффект, войдите в аккаунт."), 0.0f, 0, 14);
        }
        // The note about effects published without an account is added only when
        // AuthService.hasAnonymousEffects reports some for this page.
        if (AuthService.hasAnonymousEffects(this)) {
            PageView.addText(this, Translations.translate("Эффекты, которые вы публиковали с этого телефона без аккаунта, перейдут в аккаунт, когда вы войдёте."), 14.0f, AppColors.white40, 8);
        }
        addField(this.firstField, 8.0f);
        PageView.addField(this, this.secondField);
        this.firstField.getEdit().setHint("name@example.com");
        // Chains the keyboard "next" action from the email field to the password field, so the
        // second field's submit is the last keyboard step.
        this.firstField.configureNext(this.secondField);
        this.secondField.configureSubmit(new AcceptAction(this, 0));
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        PageView.addPrimaryButton(this, new LoadingButton(context3, Translations.translate("Войти")), new AcceptAction(this, 1));
        addButton(Translations.translate("Забыли пароль?"), AppColors.white65, 12.0f, new SettingsActionTask(pages, 12, this));
        addButton(Translations.translate("Создать аккаунт"), AppColors.white, 0.0f, new NavigateAction(pages, 2));
    }

    /**
     * Mode 1 builds the password-change form with AuthScreen.PASSWORD; any other value builds the
     * email-change form with AuthScreen.EMAIL. The stored mode still drives onReload, so passing 2
     * here gives the email form with sign-in focus rules.
     */
    public AccountPage(PageHost pages, int mode) {
        super(pages, mode == 1 ? AuthScreen.PASSWORD : AuthScreen.EMAIL);
        this.mode = mode;
        Intrinsics.checkNotNullParameter(pages, "pages");
        // Both branches assign both final fields exactly once; the early return keeps the password
        // branch from falling into the email assignments.
        if (mode == 1) {
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            this.firstField = new PasswordField(context2, Translations.translate("Текущий пароль"), CredentialField.PASSWORD);
            Context context3 = getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
            this.secondField = new PasswordField(context3, Translations.translate("Новый пароль"), CredentialField.NEW_PASSWORD);
            addHeading(Translations.translate("Смена пароля"));
            PageView.addText(this, Translations.translate("После смены пароля на других устройствах придётся войти заново."), 0.0f, 0, 14);
            addField(this.firstField, 8.0f);
            PageView.addField(this, this.secondField);
            // The help text states the lower bound that submitPasswordChange enforces on the new
            // password.
            this.secondField.setHelp(Translations.translate("Не короче 8 символов"));
            this.firstField.configureNext(this.secondField);
            this.secondField.configureSubmit(new TargetCallback(this, 0));
            Context context4 = getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            PageView.addPrimaryButton(this, new LoadingButton(context4, Translations.translate("Сохранить")), new TargetCallback(this, 1));
            return;
        }
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        this.firstField = new PasswordField(context5, Translations.translate("Новая почта"), CredentialField.EMAIL);
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        this.secondField = new PasswordField(context6, Translations.translate("Пароль"), CredentialField.PASSWORD);
        addHeading(Translations.translate("Смена почты"));
        PageView.addText(this, Translations.translate("На новую почту придёт код. Почта сменится, когда вы его введёте."), 0.0f, 0, 14);
        addField(this.firstField, 8.0f);
        this.firstField.getEdit().setHint("name@example.com");
        PageView.addField(this, this.secondField);
        this.firstField.configureNext(this.secondField);
        this.secondField.configureSubmit(new EmailChangeCallback(this, 0));
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        PageView.addPrimaryButton(this, new LoadingButton(context7, Translations.translate("Продолжить")), new EmailChangeCallback(this, 1));
    }

    @Override // app.ui.PageView
    public final void onReload() {
        // The change forms always start on the first field. Sign-in moves to the password when the
        // email already holds non-blank text, such as when the page is shown again after an email
        // was typed.
        switch (this.mode) {
            case 0:
                focusField(this.firstField);
                return;
            case 1:
                focusField(this.firstField);
                return;
            default:
                PasswordField passwordField = this.firstField;
                focusField(!StringsKt.isBlank(passwordField.getValue()) ? this.secondField : passwordField);
                return;
        }
    }

    /**
     * Steps run in this order: require an account, check the email is non-empty, valid and
     * different from the current one, then check the password is non-empty. Only when all pass
     * does the POST to "/email" run, with the account token.
     */
    public void submitEmailChange() {
        // The try exists because JSONObject.put declares the checked JSONException; the catch
        // passes it on unchanged through sneakyThrow.
        try {
            AuthService.hideKeyboard(this);
            Account account = AuthService.currentAccount;
            if (account == null) {
                // With no signed-in account, the user is sent to sign in and nothing is submitted.
                AuthService.requireSignIn(getPages(), false);
                return;
            }
            // The normalized form is what gets validated, compared and sent, so input that
            // normalizes to the current address counts as unchanged.
            String email = AuthService.normalizeEmail(this.firstField.getValue());
            String value = this.secondField.getValue();
            if (email.length() == 0) {
                showError(Translations.translate("Введите почту"), this.firstField);
                return;
            }
            if (!AuthService.isValidEmail(email)) {
                showError(Translations.translate("Проверьте адрес почты"), this.firstField);
                return;
            }
            if (email.equals(account.email)) {
                showError(Translations.translate("Это ваша текущая почта"), this.firstField);
                return;
            }
            if (value.length() == 0) {
                showError(Translations.translate("Введите пароль"), this.secondField);
                return;
            }
            // lang is "en" when Translations.isEnglish is set and "ru" otherwise. The
            // ResultHandler receives the new email so the result can refer to it.
            submitRequest(getPrimary(), "/email", new JSONObject().put("email", email).put("password", value).put("lang", Translations.isEnglish ? "en" : "ru"), account.token, null, new ResultHandler(email, 11, this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The current password is only checked for being non-empty. The new one is checked for length
     * before the POST to "/password/change", which carries both passwords and the account token.
     */
    public void submitPasswordChange() {
        try {
            AuthService.hideKeyboard(this);
            Account account = AuthService.currentAccount;
            if (account == null) {
                AuthService.requireSignIn(getPages(), false);
                return;
            }
            String value = this.firstField.getValue();
            String value2 = this.secondField.getValue();
            if (value.length() == 0) {
                showError(Translations.translate("Введите пароль"), this.firstField);
                return;
            }
            // New password must be 8 to 128 characters long
            int codePointCount = value2.codePointCount(0, value2.length());
            // The length is counted in code points, not chars. For example, seven letters plus one
            // emoji stored as a surrogate pair give 9 chars but 8 code points, so the new password
            // is accepted.
            if (8 <= codePointCount && codePointCount < 129) {
                submitRequest(getPrimary(), "/password/change", new JSONObject().put("password", value).put("new_password", value2), account.token, new ResultHandler(this, 18, account), new CameraCallbacks(12, this));
            } else {
                // The out-of-range message comes from the shared error table under "bad_password",
                // so it matches what the server's rejection would show.
                showError(AuthService.errorMessage("bad_password", AuthStep.PASSWORD, null, null), this.secondField);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Signing in needs no current account. It checks the email is non-empty and valid and the
     * password non-empty, then POSTs both to "/login".
     */
    public void login() {
        try {
            AuthService.hideKeyboard(this);
            String email = AuthService.normalizeEmail(this.firstField.getValue());
            String value = this.secondField.getValue();
            if (email.length() == 0) {
                showError(Translations.translate("Введите почту"), this.firstField);
                return;
            }
            if (!AuthService.isValidEmail(email)) {
                showError(Translations.translate("Проверьте адрес почты"), this.firstField);
                return;
            }
            if (value.length() == 0) {
                showError(Translations.translate("Введите пароль"), this.secondField);
                return;
            }
            JSONObject body = new JSONObject().put("email", email).put("password", value);
            LoadingButton primary = getPrimary();
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Reads the app's private shared preferences (mode 0 is MODE_PRIVATE) to find a token
            // saved earlier.
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("qualaza", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            String string = sharedPreferences.getString("token", null);
            // Trimming before the emptiness check turns a stored value of only spaces into no
            // token at all. For example, "  " becomes "" and token stays null, so the request is
            // sent without one.
            String string2 = string != null ? StringsKt.trim(string).toString() : null;
            String token = null;
            if (string2 != null && string2.length() != 0) {
                token = string2;
            }
            submitRequest(primary, "/login", body, token, new ResultHandler(this, 6, AuthMode.LOGIN), new CameraCallbacks(15, this));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and is erased at run time, so the
        // cast does nothing and the original Throwable propagates as is. The method never returns;
        // its RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
