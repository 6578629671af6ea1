/*
 * Email-and-password sign-in form. The constructor builds the two fields, optional notes and the
 * links. The password field's done action and the primary button are wired to RefreshTask
 * instances bound to this page. submitLogin checks the input and posts it to "/login", and onReset
 * picks which field gets focus when the page is shown again.
 */
package app.ui3;

import android.content.Context;

import org.json.JSONObject;

import app.camera2.DispatchLambda;
import app.main.ActionTask;
import app.settings.MainMenuActions;
import app.ui2.ButtonVariant;
import app.ui2.Strings;
import app.util.AppUtils;
import kotlin.text.StringsKt;

public final class SignInPage extends BaseFormView {
    public final InputField emailField;
    public final InputField passwordField;

    public SignInPage(PageStack pages, String origin) {
        super(pages, Screen.SIGN_IN);

        Context ctx = getContext();
        this.emailField = new InputField(ctx, Strings.tr("Почта"), FieldKind.EMAIL);
        Context ctx2 = getContext();
        this.passwordField = new InputField(ctx2, Strings.tr("Пароль"), FieldKind.PASSWORD);

        String title = Strings.tr("Вход");
        this.toolbar.setTitle(title);

        // origin "publish" or "update" adds a prompt to sign in to publish or update an effect,
        // and any other value adds nothing. origin must not be null, since equals is called on it.
        if (origin.equals("publish"))
            addTextDefault(this, Strings.tr("Чтобы опубликовать эффект, войдите в аккаунт."), 0, 14);
        else if (origin.equals("update"))
            addTextDefault(this, Strings.tr("Чтобы обновить эффект, войдите в аккаунт."), 0, 14);

        AccountManager mgr = AccountManager.instance;
        Context ctx3 = getContext();
        String token = mgr.getToken(ctx3);

        // The note that effects published from this device without an account will move into the
        // account appears only when AccountManager returns a token.
        if (token != null) {
            String text1 = Strings.tr("Эффекты, которые вы публиковали с этого устройства без аккаунта, перейдут в аккаунт, когда вы войдёте.");
            addTextDefault(this, text1, -2130706433, 8);
        }

        addSpacer(this);
        addFieldAt(this.emailField, 8.0f);
        addField(this, this.passwordField);

        this.emailField.getEdit().setHint("name@example.com");

        // Moving on from the email field goes to the password field.
        this.emailField.setNextAction(this.passwordField);

        this.passwordField.setDoneAction(new RefreshTask(this, 0));

        Context ctx4 = getContext();
        String submitText = Strings.tr("Войти");
        GoogleButton primaryBtn = new GoogleButton(ctx4, submitText);
        RefreshTask submit = new RefreshTask(this, 1);
        setPrimaryButton(this, primaryBtn, submit);

        String forgotText = Strings.tr("Забыли пароль?");
        ActionTask forgot = new ActionTask(pages, 11, this);
        addLink(forgotText, ButtonVariant.DIM, 12.0f, forgot);

        String createText = Strings.tr("Создать аккаунт");
        MainMenuActions create = new MainMenuActions(pages, 4);
        addLink(createText, ButtonVariant.ACCENT, 0.0f, create);
    }

    @Override
    public final void onReset() {
        InputField target;
        // If an email is already filled in and not blank, focus goes straight to the password.
        if (!StringsKt.isBlank(this.emailField.getValue())) target = this.passwordField;
        else target = this.emailField;
        focusField(target);
    }

    public final void submitLogin() {
        try {
            AppUtils.hideKeyboard(this);

            // Only the email passes through AuthText.normalizeText before the checks and the
            // request. The password is sent exactly as typed.
            String email = AuthText.normalizeText(this.emailField.getValue());
            String password = this.passwordField.getValue();

            // Checks run in a fixed order: empty email, invalid email, empty password. The first
            // failure shows its message on that field and stops, so only one error appears at a
            // time.
            if (email.length() == 0) {
                String msg = Strings.tr("Введите почту");
                showError(msg, this.emailField);
                return;
            }
            if (!AuthText.isValidEmail(email)) {
                String msg = Strings.tr("Проверьте адрес почты");
                showError(msg, this.emailField);
                return;
            }
            if (password.length() == 0) {
                String msg = Strings.tr("Введите пароль");
                showError(msg, this.passwordField);
                return;
            }

            JSONObject body = new JSONObject().put("email", email).put("password", password);

            GoogleButton btn = this.getPrimary();
            AccountManager mgr = AccountManager.instance;
            Context ctx = getContext();
            // The device token, which may be null, is sent with the login request.
            String token = mgr.getToken(ctx);
            ReplyHandler2 onSuccess = new ReplyHandler2(this, 0, AuthMode2.LOGIN);
            DispatchLambda onFailure = new DispatchLambda(6, this);

            postRequest(btn, "/login", body, token, onSuccess, onFailure);
        } catch (Throwable t) {
            // JSONObject.put declares the checked JSONException, and rethrow passes it on without
            // wrapping.
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
