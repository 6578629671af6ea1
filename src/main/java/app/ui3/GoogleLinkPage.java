/*
 * Form page that links or unlinks Google sign-in for the signed-in account. Its state comes from
 * the current account's google and hasPassword flags, in the constructor and again in onPrepare.
 * refreshView rebuilds the column for that state with an explanation, the password field and the
 * matching action, wired through PairAction. Both submit and unlink require a signed-in account
 * and a non-empty password before any request is made.
 */
package app.ui3;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui2.Strings;
import app.ui2.ViewStyles;
import app.util.AppUtils;

import java.util.Set;

import org.json.JSONObject;

/// The Google link/unlink form.
public final class GoogleLinkPage extends BaseFormView {
    public final InputField passwordField;
    public final GoogleSignInButton submitButton;
    public GoogleLinkState state;

    public GoogleLinkPage(PageStack pageStack) {
        super(pageStack, Screen.GOOGLE);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pageStack, "pages");
        Set states = AuthText.signInStates;
        AccountManager accountManager = AccountManager.instance;
        Account account = AccountManager.current;
        // No account, or no google flag, gives CAN_LINK. A google account with a password gives
        // CAN_UNLINK, and one without gives CANNOT_UNLINK.
        this.state = (account == null || !account.google) ? GoogleLinkState.CAN_LINK : account.hasPassword ? GoogleLinkState.CAN_UNLINK : GoogleLinkState.CANNOT_UNLINK;
        Context context = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.passwordField = new InputField(context, Strings.get("Пароль"), FieldKind.PASSWORD);
        Context context2 = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.submitButton = new GoogleSignInButton(context2);
        // The field and button are created before refreshView because it adds them to the column.
        refreshView();
    }

    @Override // app.ui3.BaseFormView
    public boolean getWantsKeyboard() {
        // CANNOT_UNLINK shows no password field, so no keyboard is wanted.
        return this.state != GoogleLinkState.CANNOT_UNLINK;
    }

    @Override // app.ui3.BaseFormView
    public final void onPrepare() {
        GoogleLinkState googleLinkState;
        Set states = AuthText.signInStates;
        AccountManager accountManager = AccountManager.instance;
        Account account = AccountManager.current;
        googleLinkState = (account == null || !account.google) ? GoogleLinkState.CAN_LINK : account.hasPassword ? GoogleLinkState.CAN_UNLINK : GoogleLinkState.CANNOT_UNLINK;
        // An unchanged state leaves the form, including a typed password, as it is.
        if (googleLinkState == this.state) {
            return;
        }
        this.state = googleLinkState;
        // The error text is read before the rebuild and shown again after it, so a message
        // survives the state change. The password is cleared.
        String string = getError().getText().toString();
        this.passwordField.setValue("");
        refreshView();
        getError().showError(string);
    }

    @Override // app.ui3.BaseFormView
    public final void onReset() {
        if (this.state != GoogleLinkState.CANNOT_UNLINK) {
            BaseFormView.focusField(this.passwordField);
        }
    }

    public final void refreshView() {
        // The column is cleared first so repeated calls do not stack views.
        getCol().removeAllViews();
        getHeader().setTitle(Strings.get("Вход через Google"));
        Set states = AuthText.signInStates;
        GoogleLinkState googleLinkState = this.state;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(googleLinkState, "state");
        // Ordinals follow the enum order CAN_LINK, CAN_UNLINK, CANNOT_UNLINK; a new constant would
        // reach the throw.
        int ordinal = googleLinkState.ordinal();
        String str;
        if (ordinal == 0) {
            str = "Привяжите аккаунт Google, чтобы входить в Quillbox одной кнопкой. Для этого нужен пароль от Quillbox.";
        } else if (ordinal == 1) {
            str = "Аккаунт Google привязан. Входить можно и через Google, и по паролю.";
        } else {
            if (ordinal != 2) {
                throw new a6.b_2();
            }
            str = "Аккаунт создан через Google, поэтому отвязать Google нельзя. Сначала задайте пароль в настройках.";
        }
        BaseFormView.addTextDefault(this, Strings.get(str), 0, 14);
        int ordinal2 = this.state.ordinal();
        InputField inputField = this.passwordField;
        // CANNOT_UNLINK shows only the text and the error line, placed with a 16 dp top margin.
        // CAN_UNLINK adds the password field and an UNDO-styled primary button. CAN_LINK adds the
        // field and the Google button.
        if (ordinal2 != 0) {
            if (ordinal2 != 1) {
                if (ordinal2 != 2) {
                    throw new a6.b_2();
                }
                ViewGroup col = getCol();
                ErrorTextView error = getError();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = ViewStyles.viewDpToPx(this, 16.0f);
                layoutParams.setMarginStart(ViewStyles.viewDpToPx(this, 2.0f));
                col.addView(error, layoutParams);
                return;
            }
            addFieldAt(inputField, 8.0f);
            inputField.setDoneAction(new PairAction(this, 2));
            Context context = getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            BaseFormView.setPrimaryButton(this, new GoogleButton(context, Strings.get("Отвязать Google"), ButtonStyle.UNDO), new PairAction(this, 3));
            return;
        }
        addFieldAt(inputField, 8.0f);
        inputField.setDoneAction(new PairAction(this, 0));
        addButton(this.submitButton, "Продолжить с Google и привязать аккаунт", new PairAction(this, 1));
    }

    public final void submit() {
        AppUtils.hideKeyboard(this);
        AccountManager accountManager = AccountManager.instance;
        Account account = AccountManager.current;
        if (account == null) {
            // With no signed-in account, the page hands over to sign-out handling instead of
            // sending a request.
            app.ui.AuthService.handleDeletedAccount(getA(), false);
            return;
        }
        String value = this.passwordField.getValue();
        // An empty password shows an error against the field; whitespace alone counts as entered.
        if (value.length() == 0) {
            showError(Strings.get("Введите пароль"), this.passwordField);
        } else {
            // bindButton gets the Google button, the error line, the LINK step and a callback
            // holding this page, the password and the account.
            bindButton(this.submitButton, getError(), AuthStep.LINK, new androidx.camera.lifecycle.c_2(this, value, account, 11));
        }
    }

    public final void unlink() {
        try {
            AppUtils.hideKeyboard(this);
            AccountManager accountManager = AccountManager.instance;
            Account account = AccountManager.current;
            if (account == null) {
                app.ui.AuthService.handleDeletedAccount(getA(), false);
                return;
            }
            String value = this.passwordField.getValue();
            if (value.length() == 0) {
                showError(Strings.get("Введите пароль"), this.passwordField);
                return;
            }
            GoogleButton primary = getPrimary();
            Set states = AuthText.signInStates;
            ApiClient apiClient = ApiClient.INSTANCE;
            String languageCode = ApiClient.languageCode();
            // The unlink body carries the password and language code. The account's token goes to
            // postRequest as a separate argument, together with GoogleLinkCallback and
            // AccountResultCallback, both built with false.
            JSONObject body = new JSONObject().put("password", value).put("lang", languageCode);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(body, "put(...)");
            postRequest(primary, "/google/unlink", body, account.token, new GoogleLinkCallback(account, this, false), new AccountResultCallback(this, false));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
