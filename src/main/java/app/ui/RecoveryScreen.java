/*
 * Builds one of two single-field pages, picked by constructor. The constructor taking a start
 * email sets mode 0 for requesting a password reset code; the other sets mode 1 for changing the
 * account name. Each page wires the field's submit action and its primary button to action objects
 * with indices 0 and 1. sendResetCode and submitName validate the field and show an error on it
 * when invalid; otherwise they send a JSON request through submitRequest with the primary button.
 * Only the name request carries the account token.
 */
package app.ui;

import callbacks.PairedCallback;
import handlers.IndexedCallback;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.StringsKt;

import java.util.Objects;

/** Две почти одинаковые страницы с одним полем — «запросить код» и «задать новое имя». */
public final class RecoveryScreen extends PageView {
    /** 0 — запрос кода, 1 — смена имени. */
    public final int mode;
    public final PasswordField input;

    /**
     * Mode 0 page; the field starts with startEmail.
     */
    public RecoveryScreen(PageHost pages, String startEmail) {
        super(pages, AuthScreen.FORGOT);
        mode = 0;
        input = new PasswordField(getContext(), Translations.translate("Почта"), CredentialField.EMAIL);
        addHeading(Translations.translate("Восстановление пароля"));
        PageView.addText(this, Translations.translate("Пришлём шестизначный код на почту, с которой вы входите. С ним вы зададите новый пароль."), 0.0f, 0, 14);
        addField(input, 8f);
        input.getEdit().setHint("name@example.com");
        input.setValue(startEmail);
        input.configureSubmit(new TargetAction(this, 0));
        PageView.addPrimaryButton(this, new LoadingButton(getContext(), Translations.translate("Отправить код")), new TargetAction(this, 1));
    }

    /**
     * Empty input is checked before format, so each case gets its own message; the request carries
     * no token.
     */
    public void sendResetCode() {
        AuthService.hideKeyboard(this);
        String email = AuthService.normalizeEmail(input.getValue());
        if (email.isEmpty()) {
            showError(Translations.translate("Введите почту"), input);
            return;
        }
        if (!AuthService.isValidEmail(email)) {
            showError(Translations.translate("Проверьте адрес почты"), input);
            return;
        }
        try {
            JSONObject body = new JSONObject()
                    .put("email", email)
                    .put("lang", Translations.isEnglish ? "en" : "ru");
            submitRequest(getPrimary(), "/password/forgot", body, null, null,
                    new PairedCallback(this, 12, email));
        } catch (JSONException e) {
            // The JSONException is rethrown as is, without wrapping and without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Mode 1 page; the field starts with the signed-in account's name, or empty when nobody is
     * signed in.
     */
    public RecoveryScreen(PageHost pages) {
        super(pages, AuthScreen.NAME);
        mode = 1;
        input = new PasswordField(getContext(), Translations.translate("Имя"), CredentialField.NAME);
        addHeading(Translations.translate("Смена имени"));
        PageView.addText(this, Translations.translate("Это имя стоит под вашими эффектами и сменится под всеми сразу."), 0.0f, 0, 14);
        addField(input, 8f);
        Account current = AuthService.currentAccount;
        input.setValue(current != null ? current.name : "");
        input.configureSubmit(new NamePageAction(this, 0));
        PageView.addPrimaryButton(this, new LoadingButton(getContext(), Translations.translate("Сохранить")), new NamePageAction(this, 1));
    }

    /**
     * A signed-out user is sent to sign in, and an unchanged name just closes the page without a
     * request.
     */
    public void submitName() {
        AuthService.hideKeyboard(this);
        Account current = AuthService.currentAccount;
        if (current == null) {
            AuthService.requireSignIn(getPages(), false);
            return;
        }
        String name = StringsKt.trim(input.getValue()).toString();
        if (Objects.equals(name, current.name)) {
            getPages().popPage();
            return;
        }
        // Имя без переводов строки и длиной от 2 до 32 символов
        String trimmed = StringsKt.trim(name).toString();
        boolean valid = true;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (c == '\n' || c == '\r') {
                valid = false;
                break;
            }
        }
        if (valid) {
            int codePoints = trimmed.codePointCount(0, trimmed.length());
            // Counts code points, not chars. "Al" passes with 2, a 33-code-point name fails, and
            // an emoji made of a surrogate pair counts once.
            valid = 2 <= codePoints && codePoints < 33;
        }
        if (!valid) {
            showError(AuthService.errorMessage("bad_name", AuthStep.NAME, null, null), input);
            return;
        }
        try {
            JSONObject body = new JSONObject().put("name", name);
            // Sends the trimmed name with the current account token, passing the account and this
            // page to the callbacks.
            submitRequest(getPrimary(), "/name", body, current.token,
                    new PairedCallback(current, 17, this),
                    new IndexedCallback(10, this));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onReload() {
        // Both modes focus the single input field on reload.
        switch (mode) {
            case 0:
                PageView.focusField(input);
                break;
            default:
                PageView.focusField(input);
                break;
        }
    }

    /**
     * The unchecked cast to an inferred T lets any Throwable be thrown without a throws clause.
     * The RuntimeException return type only lets callers write throw; the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
