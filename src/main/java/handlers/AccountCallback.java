package handlers;

import android.widget.Toast;

import app.ui.Account;
import app.ui.AuthService;
import app.ui.DeleteAccountDialog;
import app.ui.JsonResponse;
import app.ui.Response;
import app.ui.Translations;
import kotlin.jvm.functions.Function1;

/**
 * Kind 9: the account was deleted on the server. If it is still the signed-in one, it goes from
 * this phone too, with its pages; a failed delete is the page's own handler's.
 */
public final class AccountCallback implements Function1 {
    public final Account account;
    public final int kind;
    public final DeleteAccountDialog page;

    public AccountCallback(Account account, int kind, DeleteAccountDialog page) {
        this.account = account;
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final Object invoke(Object value) {
        Account current = AuthService.currentAccount;
        if ((Response) value instanceof JsonResponse && current != null && current.token.equals(account.token)) {
            AuthService.handleDeletedAccount(page.getActivity(), true);
            Toast.makeText(page.getActivity().getApplicationContext(), Translations.translate("Аккаунт удалён"), 0).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
