/*
 * Builds the account-deletion form and decides which confirmation it offers. The constructor picks
 * one of two flows: an account without a password gets an explanation and a Google sign-in button,
 * and any other case gets a password field plus a danger-styled delete button. Every button leads
 * back to DeleteAccountTask with a different index. confirmDelete is the shared step that checks
 * the password and opens the final modal. When the caller lacks the published or draft counts, the
 * constructor also starts a background GET /me request.
 */
package app.ui3;

import android.content.Context;
import android.widget.TextView;

import app.collections.ArrayUtils;
import app.ui2.ActionItem;
import app.ui2.AppBarState;
import app.ui2.DividedColumnLayout;
import app.ui2.ModalDialog;
import app.ui2.NoneDecoration;
import app.ui2.SettingsRow;
import app.ui2.Strings;
import app.util.AppUtils;
import com.qualaza.app.R;

import java.util.Set;

/**
 * Подтверждение удаления аккаунта: предупреждение, удаление по паролю или через вход Google.
 */
public final class DeleteAccountScreen extends BaseFormView {
    public final InputField passwordField;
    public final boolean hasLinkedAccount;
    public final GoogleSignInButton googleSignInView;
    public final TextView titleView;

    public DeleteAccountScreen(PageStack host, Integer publishedCount, Integer draftCount) {
        super(host, Screen.DELETE);
        Context context1 = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
        FieldKind passwordKind = FieldKind.PASSWORD;
        this.passwordField = new InputField(context1, app.ui2.Strings.get("Пароль"), passwordKind);
        Set set = AuthText.signInStates;
        AccountManager accountManager1 = AccountManager.instance;
        Account acc = AccountManager.current;
        // True only when a signed-in account has no password; with no signed-in account it is
        // false, so the password flow is shown.
        this.hasLinkedAccount = acc != null && !acc.hasPassword;
        Context context2 = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.googleSignInView = new GoogleSignInButton(context2);
        getHeader().setTitle(app.ui2.Strings.get("Удаление аккаунта"));
        Context context3 = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        // Either count may be null here; the null check at the end of the constructor decides
        // whether they are fetched.
        String warning = AuthText.deleteWarning(publishedCount, draftCount);
        SettingsRow warningRow = new SettingsRow(context3, warning, null, R.drawable.ic_delete_forever,
                null, null, null, false, 3956);
        // Kept as a field so the warning row's text view stays reachable after construction ends.
        this.titleView = warningRow.getTitleView();
        Context context4 = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        DividedColumnLayout column = new DividedColumnLayout(context4);
        column.addRow(warningRow);
        Context context5 = this.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        column.addRow(new SettingsRow(context5, app.ui2.Strings.get("Черновики на этом телефоне останутся."), null, R.drawable.ic_smartphone, null, null, null, false, 4084));
        BaseFormView.addToColumn(this, column, 8.0F);
        BaseFormView.addTextDefault(this, app.ui2.Strings.get("Вернуть аккаунт после удаления не получится."), 0, 4);
        // Google flow: there is no password to check, so identity is confirmed by signing in with
        // Google instead.
        if (this.hasLinkedAccount) {
            BaseFormView.addTextDefault(this,
                    app.ui2.Strings.get("Подтвердите входом через Google, что это вы. Нужен тот аккаунт Google, с которым вы создали аккаунт Qualaza."),
                    0, 14);
            String buttonText = "Продолжить с Google и удалить аккаунт";
            String hint = "Если Google не открывается, напишите нам через «Написать нам» в настройках.";
            BaseFormView.addButtonWithHint(this, this.googleSignInView, buttonText, hint,
                    new DeleteAccountTask(this, 0));
        } else {
            this.addFieldAt(this.passwordField, 16.0F);
            this.passwordField.setHelp(app.ui2.Strings.get("Введите пароль, чтобы подтвердить удаление."));
            // Index 1 goes to the keyboard done action and index 2 to the primary button, so both
            // confirmation routes use the same task class.
            DeleteAccountTask doneTask = new DeleteAccountTask(this, 1);
            this.passwordField.setDoneAction(doneTask);
            Context context = this.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            String buttonText = app.ui2.Strings.get("Удалить аккаунт");
            ButtonStyle buttonStyle = ButtonStyle.DANGER;
            GoogleButton googleButton = new GoogleButton(context, buttonText, buttonStyle);
            DeleteAccountTask deleteAccountTask = new DeleteAccountTask(this, 2);
            BaseFormView.setPrimaryButton(this, googleButton, deleteAccountTask);
        }

        // A missing count triggers the fetch; without a signed-in account the constructor returns
        // early and the warning stays as built from the null counts.
        if (publishedCount == null || draftCount == null) {
            Account current = AccountManager.current;
            if (current == null) {
                return;
            }
            ApiClient apiClient = ApiClient.INSTANCE;
            ApiClient.requestAsync("GET", "/me", null, current.token,
                    new ResultHandler2(this, 0));
        }
    }

    @Override
    public boolean getWantsKeyboard() {
        // The form does not request the keyboard when shown, even in the password flow.
        return false;
    }

    public final void confirmDelete() {
        // The keyboard is hidden first, before either the error or the modal appears.
        AppUtils.hideKeyboard(this);
        // Only the password flow checks input: an empty password puts an error on the field and no
        // modal opens. The Google flow always reaches the modal.
        if(!this.hasLinkedAccount && this.passwordField.getValue().length() == 0) {
            this.showError(app.ui2.Strings.get("Введите пароль"), this.passwordField);
        } else {
            Context context = this.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Delete runs DeleteAccountTask index 3; Cancel is given a null action.
            ActionItem[] actions = new ActionItem[] {
                    new ActionItem(app.ui2.Strings.get("Удалить"),
                            app.ui2.ButtonStyle.DANGER,
                            new DeleteAccountTask(this, 3), 28),
                    new ActionItem(app.ui2.Strings.get("Отмена"),
                            app.ui2.ButtonStyle.PRIMARY, null, 60)};
            AppBarState appBar = new AppBarState(app.ui2.Strings.get("Удалить безвозвратно?"),
                    app.ui2.Strings.get("Удалится аккаунт, его эффекты, паки, избранное и черновики в облаке."),
                    NoneDecoration.none,
                    ArrayUtils.asList(actions), null, null, 1008);
            new ModalDialog(context, appBar).show();
        }
    }
}
