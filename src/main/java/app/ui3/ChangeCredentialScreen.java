/*
 * Builds and runs a form that changes the account email or sets or changes the password. The
 * constructor picks a layout from the mode and from whether the current account already has a
 * password. It wires field submits and buttons to EmailChangeAction or SubmitAction, which call
 * back into the confirm and submit methods below. Each of those methods hides the keyboard and
 * signs out if no account is current. It then validates the input, showing the error on the field
 * at fault. Finally it either binds a CONFIRM step to the Google button or posts a request with
 * the account token.
 */
package app.ui3;

import android.content.Context;

import org.json.JSONObject;

import androidx.camera.lifecycle.c_2;
import app.render.ApiRequest;
import app.util.AppUtils;
import callbacks.PasswordChangedCallback;
import app.camera.AppHelper;
import app.ui2.BusyListener;
import app.ui2.Strings;

public final class ChangeCredentialScreen extends BaseFormView {

    /**
     * 1 selects the password layout; any other value selects the email layout.
     */
    public final int mode;
    /**
     * In email mode this is the new address. In password mode it is the current password, which is
     * never added to the form when the account has no password.
     */
    public final InputField mainField;
    /**
     * In email mode this is the password confirming the change. In password mode it is the new
     * password, checked with AuthText.isValidPassword.
     */
    public final InputField confirmField;
    // True when the signed-in account has no password yet and has to confirm through Google.
    public final boolean passwordSet;
    /**
     * Button that both confirm methods bind the CONFIRM step to. It is only added to the layout
     * when the account has no password.
     */
    public final GoogleSignInButton loader;

    public ChangeCredentialScreen(PageStack pageStack2, int n) {
        super(pageStack2, n == 1 ? Screen.PASSWORD : Screen.EMAIL);
        this.mode = n;
        InputField inputField;
        InputField inputField2;
        Account account;
        switch (n) {
            // Email layout, used for every mode but 1. Without a password the user confirms
            // through Google, so the password field is never added. Otherwise the password field
            // follows the email field and submits the form.
            default: {
                Context context = this.getContext();
                inputField = new InputField(context, Strings.localize("Новая почта"), FieldKind.EMAIL);
                this.mainField = inputField;
                Context context2 = this.getContext();
                inputField2 = new InputField(context2, Strings.localize("Пароль"), FieldKind.PASSWORD);
                this.confirmField = inputField2;
                account = AccountManager.current;
                // A missing account counts as having a password here; the handlers later sign out
                // when they find no account.
                boolean bl = account != null && !account.hasPassword;
                this.passwordSet = bl;
                Context context3 = this.getContext();
                GoogleSignInButton googleSignInButton2 = new GoogleSignInButton(context3);
                this.loader = googleSignInButton2;
                String string = Strings.localize("Смена почты");
                getHeader().setTitle(string);
                String string2 = Strings.localize("На новую почту придёт код. Почта сменится, когда вы его введёте.");
                BaseFormView.addTextDefault(this, string2, 0, 14);
                if (bl) {
                    String string3 = Strings.localize("Подтвердите входом через Google, что это вы. Нужен тот аккаунт Google, с которым вы создали аккаунт Brightpath.");
                    BaseFormView.addTextDefault(this, string3, 0, 14);
                }
                addFieldAt(inputField, 8.0f);
                inputField.getEdit().setHint("name@example.com");
                if (bl) {
                    // EmailChangeAction kinds 0 and 1 serve the Google path, and kinds 2 and 3
                    // serve the password path.
                    inputField.setDoneAction(new EmailChangeAction(this, 0));
                    BaseFormView.addButtonWithHint(this, googleSignInButton2, "Продолжить с Google и сменить почту", "Если Google не открывается, сначала задайте пароль: выйдите из аккаунта и нажмите «Забыли пароль?» на экране входа.", new EmailChangeAction(this, 1));
                } else {
                    BaseFormView.addField(this, inputField2);
                    inputField.setNextAction(inputField2);
                    inputField2.setDoneAction(new EmailChangeAction(this, 2));
                    Context context4 = this.getContext();
                    String string4 = Strings.localize("Продолжить");
                    BaseFormView.setPrimaryButton(this, new GoogleButton(context4, string4), new EmailChangeAction(this, 3));
                }
                return;
            }
            // Password layout. With no existing password the screen sets a first one: only the
            // new-password field is shown, and Google confirmation takes the place of the current
            // password.
            case 1: {
                Context context = this.getContext();
                inputField = new InputField(context, Strings.localize("Текущий пароль"), FieldKind.PASSWORD);
                this.mainField = inputField;
                Context context4 = this.getContext();
                inputField2 = new InputField(context4, Strings.localize("Новый пароль"), FieldKind.NEW_PASSWORD);
                this.confirmField = inputField2;
                account = AccountManager.current;
                boolean bl = account != null && !account.hasPassword;
                this.passwordSet = bl;
                Context context5 = this.getContext();
                GoogleSignInButton googleSignInButton;
                GoogleSignInButton googleSignInButton3 = googleSignInButton = new GoogleSignInButton(context5);
                this.loader = googleSignInButton3;
                String object;
                if (bl) {
                    object = Strings.localize("Задать пароль");
                    getHeader().setTitle(object);
                    object = Strings.localize("С паролем можно входить и без Google.");
                    BaseFormView.addTextDefault(this, object, 0, 14);
                    object = Strings.localize("Подтвердите входом через Google, что это вы. Нужен тот аккаунт Google, с которым вы создали аккаунт Brightpath.");
                    BaseFormView.addTextDefault(this, object, 0, 14);
                } else {
                    object = Strings.localize("Смена пароля");
                    getHeader().setTitle(object);
                }
                object = bl ? Strings.localize("После того как вы зададите пароль, на других устройствах придётся войти заново.") : Strings.localize("После смены пароля на других устройствах придётся войти заново.");
                BaseFormView.addTextDefault(this, object, 0, 14);
                if (bl) {
                    addFieldAt(inputField2, 8.0f);
                    inputField2.setHelp(Strings.localize("Не короче 8 символов"));
                    // SubmitAction kinds 0 and 1 lead to confirmNewPassword; kinds 2 and 3 lead to
                    // submitPasswordChange.
                    inputField2.setDoneAction(new SubmitAction(this, 0));
                    String string4 = "Продолжить с Google и задать пароль";
                    String string5 = "Пароль можно задать и без Google: выйдите из аккаунта и нажмите «Забыли пароль?» на экране входа.";
                    SubmitAction object3 = new SubmitAction(this, 1);
                    BaseFormView.addButtonWithHint(this, googleSignInButton, string4, string5, object3);
                } else {
                    addFieldAt(inputField, 8.0f);
                    BaseFormView.addField(this, inputField2);
                    inputField2.setHelp(Strings.localize("Не короче 8 символов"));
                    inputField.setNextAction(inputField2);
                    inputField2.setDoneAction(new SubmitAction(this, 2));
                    Context object3 = this.getContext();
                    String string6 = Strings.localize("Сохранить");
                    GoogleButton googleButton = new GoogleButton(object3, string6);
                    SubmitAction object2 = new SubmitAction(this, 3);
                    BaseFormView.setPrimaryButton(this, googleButton, object2);
                }
                return;
            }
        }
    }

    /**
     * Google path for the email change. It validates the new address, then hands the address and
     * the account to a c_2 handler (tag 8), which bindButton runs as the CONFIRM step on the
     * Google button. No password is read.
     */
    public void confirmNewEmail() {
        Account account;
        AppUtils.hideKeyboard(this);
        // With no current account the form cannot go on, so the user is signed out rather than
        // shown an error.
        if ((account = AccountManager.current) == null) {
            app.ui.AuthService.handleDeletedAccount(this.getActivity(), false);
            return;
        }
        String string2 = this.validateNewEmail(account);
        if (string2 == null) {
            return;
        }
        GoogleSignInButton googleSignInButton = this.loader;
        ErrorTextView errorTextView = this.getError();
        c_2 handler = new c_2(this, string2, account, 8);
        this.bindButton(googleSignInButton, errorTextView, AuthStep.CONFIRM, handler);
    }

    /**
     * Google path for setting a first password. Only the new password is checked, since there is
     * no current one to verify; the handler uses tag 13.
     */
    public void confirmNewPassword() {
        Account account;
        AppUtils.hideKeyboard(this);
        if ((account = AccountManager.current) == null) {
            app.ui.AuthService.handleDeletedAccount(this.getActivity(), false);
            return;
        }
        String string = this.confirmField.getValue();
        if (!AuthText.isValidPassword(string)) {
            String errorMessageFor = AppHelper.errorMessageFor("bad_password", AuthStep2.PASSWORD, null, null);
            this.showError(errorMessageFor, this.confirmField);
            return;
        }
        GoogleSignInButton googleSignInButton = this.loader;
        ErrorTextView errorTextView = this.getError();
        c_2 handler = new c_2(this, string, account, 13);
        this.bindButton(googleSignInButton, errorTextView, AuthStep.CONFIRM, handler);
    }

    /**
     * Returns the normalized address, or null after placing an error on the email field. Checks
     * run in order: empty, malformed, then equal to account.email. For example, entering the
     * current address unchanged yields the current-email error and null.
     */
    public String validateNewEmail(Account account) {
        InputField field = this.mainField;
        String object2 = AuthText.normalizeText(field.getValue());
        if (object2.length() == 0) {
            this.showError(Strings.localize("Введите почту"), field);
        } else if (!AuthText.isValidEmail(object2)) {
            this.showError(Strings.localize("Проверьте адрес почты"), field);
        } else {
            if (!object2.equals(account.email)) {
                return object2;
            }
            this.showError(Strings.localize("Это ваша текущая почта"), field);
        }
        return null;
    }

    /**
     * Mode 0 focuses the new-email field. Other modes focus the new-password field when the
     * account has no password, because the current-password field was never added, and the main
     * field otherwise.
     */
    @Override
    public final void onReset() {
        switch (this.mode) {
            default: {
                InputField inputField = this.passwordSet ? this.confirmField : this.mainField;
                BaseFormView.focusField(inputField);
                return;
            }
            case 0:
        }
        BaseFormView.focusField(this.mainField);
    }

    /**
     * Posts the password request and picks the success message. No password yet gives "password
     * set". A password plus account.google gives the message that Google was unlinked, with b set
     * to 3500. Any other case gives "password changed" with b null. The message and b go to both
     * the callback and the c_2 handler (tag 12).
     */
    public void sendPasswordChange(BusyListener button, ApiRequest apiRequest, Account account) {
        Long b;
        String string;
        boolean bl;
        boolean bl2 = this.passwordSet;
        bl = !bl2 && account.google;
        String string2 = bl2 ? Strings.localize("Пароль задан") : (bl ? Strings.localize("Пароль изменён, а Google отвязан. Привязать его снова можно в настройках.") : Strings.localize("Пароль изменён"));
        if (bl) {
            b = 3500L;
        } else {
            b = null;
        }
        this.postRequest(button, (String) apiRequest.path, (JSONObject) apiRequest.body, account.token, new PasswordChangedCallback(account, this, bl, string = string2, b), new c_2(this, string, b, 12));
    }

    /**
     * Password path for the email change. After the address is validated, it only requires a
     * non-empty password, with no strength check, because the password confirms the change rather
     * than setting a new one.
     */
    public void submitEmailChange() {
        Account account;
        String password;
        AppUtils.hideKeyboard(this);
        if ((account = AccountManager.current) == null) {
            app.ui.AuthService.handleDeletedAccount(this.getActivity(), false);
            return;
        }
        String string = this.validateNewEmail(account);
        if (string == null) {
            return;
        }
        password = this.confirmField.getValue();
        if (password.length() == 0) {
            this.showError(Strings.localize("Введите пароль"), this.confirmField);
            return;
        }
        GoogleButton googleButton = this.getPrimary();
        // Only the body of the built request is used; the path is fixed to /email in the call
        // below.
        JSONObject body = (JSONObject) AuthText.buildEmailRequest(string, ApiClient.languageCode(), password, null).body;
        this.postRequest(googleButton, "/email", body, account.token, null, new ReplyHandler2(string, 3, this));
    }

    /**
     * Checks the current password before the new one, so an empty current field is reported first.
     * The new password must pass isValidPassword. Both go into buildPasswordRequest, new first and
     * current third, and the request is sent from the primary button.
     */
    public void submitPasswordChange() {
        Account account;
        AppUtils.hideKeyboard(this);
        if ((account = AccountManager.current) == null) {
            app.ui.AuthService.handleDeletedAccount(this.getActivity(), false);
            return;
        }
        String string = this.mainField.getValue();
        String string2 = this.confirmField.getValue();
        if (string.length() == 0) {
            String string3 = Strings.localize("Введите пароль");
            this.showError(string3, this.mainField);
            return;
        }
        if (!AuthText.isValidPassword(string2)) {
            String errorMessage = AppHelper.errorMessageFor("bad_password", AuthStep2.PASSWORD, null, null);
            this.showError(errorMessage, this.confirmField);
            return;
        }
        GoogleButton googleButton = this.getPrimary();
        this.sendPasswordChange(googleButton, AuthText.buildPasswordRequest(string2, ApiClient.languageCode(), string, null), account);
    }
}
