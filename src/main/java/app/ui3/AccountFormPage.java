/*
 * One page class serves two forms chosen by constructor: changing the account name, and requesting
 * a password-reset code by email. Each constructor sets the screen, title, description and one
 * input field, and wires the field's action and the primary button to action objects built with
 * arguments 0 and 1. variant records which form was built. Both submit methods hide the keyboard,
 * validate locally and only then send a request through postRequest.
 */
package app.ui3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.camera.AppHelper;
import app.camera2.DispatchLambda;
import app.net.AppUtils;
import app.ui2.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class AccountFormPage extends BaseFormView {
    public final InputField inputField;
    public final int variant;

    /**
     * Name form: variant 1, prefilled with the loaded account's name, or empty when no account is
     * loaded.
     */
    public AccountFormPage(@NonNull PageStack pageStack) {
        super(pageStack, Screen.NAME);
        this.variant = 1;
        getHeader().setTitle(Strings.getString("Смена имени"));
        addTextDefault(this, Strings.getString("Это имя стоит под вашими эффектами и сменится под всеми сразу."), 0, 14);
        this.inputField = new InputField(getContext(), Strings.getString("Имя"), FieldKind.NAME);
        addFieldAt(this.inputField, 8.0f);
        Account current = AccountManager.current;
        this.inputField.setValue(current != null ? current.name : "");
        this.inputField.setDoneAction(new EmailSubmitAction(this, 0));
        setPrimaryButton(this, new GoogleButton(getContext(), Strings.getString("Сохранить")), new EmailSubmitAction(this, 1));
    }

    /**
     * Forgot-password form: variant 0, prefilled with initialEmail as given.
     */
    public AccountFormPage(@NonNull PageStack pageStack, @Nullable String initialEmail) {
        super(pageStack, Screen.FORGOT);
        this.variant = 0;
        getHeader().setTitle(Strings.getString("Восстановление пароля"));
        addTextDefault(this, Strings.getString("Пришлём шестизначный код на почту, с которой вы входите. С ним вы зададите новый пароль."), 0, 14);
        this.inputField = new InputField(getContext(), Strings.getString("Почта"), FieldKind.EMAIL);
        addFieldAt(this.inputField, 8.0f);
        this.inputField.getEdit().setHint("name@example.com");
        this.inputField.setValue(initialEmail);
        this.inputField.setDoneAction(new PageAction(this, 0));
        setPrimaryButton(this, new GoogleButton(getContext(), Strings.getString("Отправить код")), new PageAction(this, 1));
    }

    @Override
    public final void onReset() {
        // Both branches focus the same single field.
        switch (this.variant) {
            case 0:
                focusField(this.inputField);
                break;
            default:
                focusField(this.inputField);
                break;
        }
    }

    public void submitForgot() {
        try {
            app.util.AppUtils.hideKeyboard(this);
            // The empty check runs before the format check, so a blank entry shows the first
            // message, not the format message.
            String email = AuthText.normalizeText(this.inputField.getValue());
            if (email.length() == 0) {
                showError(Strings.getString("Введите почту"), this.inputField);
            } else if (!AuthText.isValidEmail(email)) {
                showError(Strings.getString("Проверьте адрес почты"), this.inputField);
            } else {
                JSONObject buildPostBody = new JSONObject().put("email", email).put("lang", ApiClient.languageCode());
                // The request carries a null token and no second callback; the normalized email is
                // handed to AuthCallback along with the page.
                postRequest(getPrimary(), "/password/forgot", buildPostBody, null, null, new ReplyHandler2(this, 4, email));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void saveName() {
        try {
            app.util.AppUtils.hideKeyboard(this);
            Account current = AccountManager.current;
            // With no loaded account there is no token for the request, so the user is signed out
            // instead.
            if (current == null) {
                app.ui.AuthService.handleDeletedAccount(getActivity(), false);
                return;
            }
            String nextName = x6.h_2.N0(this.inputField.getValue()).toString();
            // An x6.h_2.N0 result equal to the current name closes the page without sending a
            // request.
            if (Intrinsics.areEqual(nextName, current.name)) {
                getPages().popTop();
            } else if (!AuthText.isValidName(nextName)) {
                showError(AppHelper.errorMessageFor("bad_name", AuthStep2.NAME, null, null), this.inputField);
            } else {
                JSONObject buildPostBody = new JSONObject().put("name", nextName);
                // Sends the loaded account's token; the success callback gets that same account
                // object, captured before the request.
                postRequest(getPrimary(), "/name", buildPostBody, current.token, new ReplyHandler2(current, 8, this), new DispatchLambda(3, this));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
