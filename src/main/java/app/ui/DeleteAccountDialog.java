/*
 * Account-deletion page: it shows a heading, a line built from the file and admin totals, two
 * fixed notices, a password field and a danger-styled button. The field's submit action and the
 * button both go through ReloadAction, with indexes 0 and 1. confirmDelete checks the password
 * before asking for confirmation in an AlertDialog. When either total is missing, the constructor
 * requests /me with the current account's token and hands the reply to ResultHandler.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import kotlin.Lazy;

public final class DeleteAccountDialog extends PageView
{
    public final PasswordField passwordField;
    /**
     * Holds the line that buildTitle produced from the totals given to the constructor, which may
     * be null.
     */
    public final TextView titleView;

    public DeleteAccountDialog(PageHost pageHost, Integer filesTotal, Integer adminTotal)
    {
        super(pageHost, AuthScreen.DELETE);
        Account account;
        Context context = getContext();
        PasswordField passwordField = new PasswordField(context, Translations.translate("\u041f\u0430\u0440\u043e\u043b\u044c"), CredentialField.PASSWORD);
        this.passwordField = passwordField;
        addHeading(Translations.translate("\u0423\u0434\u0430\u043b\u0435\u043d\u0438\u0435 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430"));
        // buildTitle receives the totals exactly as passed, nulls included, before any request is
        // made.
        this.titleView = addText(this, AuthService.buildTitle(filesTotal, adminTotal), 16f, AppColors.white, 8);
        addText(this, Translations.translate("\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u043d\u0430 \u044d\u0442\u043e\u043c \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0435 \u043e\u0441\u0442\u0430\u043d\u0443\u0442\u0441\u044f."), 0f, 0, 6);
        addText(this, Translations.translate("\u0412\u0435\u0440\u043d\u0443\u0442\u044c \u0430\u043a\u043a\u0430\u0443\u043d\u0442 \u043f\u043e\u0441\u043b\u0435 \u0443\u0434\u0430\u043b\u0435\u043d\u0438\u044f \u043d\u0435 \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u0441\u044f."), 0f, 0, 14);
        addField(passwordField, 16f);
        passwordField.setHelp(Translations.translate("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043f\u0430\u0440\u043e\u043b\u044c, \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c \u0443\u0434\u0430\u043b\u0435\u043d\u0438\u0435."));
        passwordField.configureSubmit(new ReloadAction(this, 0));
        Context context2 = getContext();
        addPrimaryButton(this, new LoadingButton(context2, Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0430\u043a\u043a\u0430\u0443\u043d\u0442"), ButtonStyle.DANGER), new ReloadAction(this, 1));
        // Totals not passed in: fetch them from the server
        if (filesTotal == null || adminTotal == null) {
            account = AuthService.currentAccount;
            // Without a signed-in account no request is sent, and the title stays as built from
            // the incomplete totals.
            if (account == null) {
                return;
            }
            Lazy connectionExecutor = ApiClient.apiExecutor;
            ApiClient.postAsync("GET", "/me", null, account.token, new ResultHandler(this, 0));
        }
    }

    /**
     * Validates locally before anything else. The keyboard is hidden first, and an empty password
     * is reported on the field itself. Only a non-empty password leads to the confirmation dialog,
     * whose positive button hands off to DialogActionListener with index 0; the negative button
     * has no listener and only closes the dialog.
     */
    public final void confirmDelete()
    {
        AuthService.hideKeyboard(this);
        if (this.passwordField.getValue().length() == 0) {
            showError(Translations.translate("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043f\u0430\u0440\u043e\u043b\u044c"), this.passwordField);
        } else {
            new AlertDialog.Builder(getContext())
                .setTitle(Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0431\u0435\u0437\u0432\u043e\u0437\u0432\u0440\u0430\u0442\u043d\u043e?"))
                .setMessage(Translations.translate("\u0423\u0434\u0430\u043b\u044f\u0442\u0441\u044f \u0430\u043a\u043a\u0430\u0443\u043d\u0442, \u0435\u0433\u043e \u044d\u0444\u0444\u0435\u043a\u0442\u044b \u0438 \u0447\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438 \u0432 \u043e\u0431\u043b\u0430\u043a\u0435."))
                .setPositiveButton(Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c"), new DialogActionListener(0, this))
                .setNegativeButton(Translations.translate("\u041e\u0442\u043c\u0435\u043d\u0430"), null)
                .show();
        }
    }

    @Override
    public boolean getWantsKeyboard()
    {
        return false;
    }

}
