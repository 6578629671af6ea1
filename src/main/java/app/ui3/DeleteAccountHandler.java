/*
 * Runs the two steps of account deletion. With caseId 0 it takes a credential token, sends it to
 * /account/delete with the account's token, and registers a caseId 1 instance for the reply. With
 * caseId 1 it finishes deletion when a JSON reply arrives, and the constructor's argument order
 * selects the case.
 */
package app.ui3;

import app.net.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DeleteAccountHandler implements Function1 {
    public final int caseId;
    public final Account account;
    public final DeleteAccountScreen host;

    /**
     * Putting the account first selects case 1, the reply step.
     */
    public DeleteAccountHandler(Account account, DeleteAccountScreen host) {
        this.caseId = 1;
        this.account = account;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0: {
                final DeleteAccountScreen deleteAccountScreen = this.host;
                final Account account = this.account;
                String credential = (String) obj;
                Intrinsics.checkNotNullParameter(credential, "token");
                // Only the credential is added; the second argument is left null.
                JSONObject addCredentials = AuthText.addCredentials(new JSONObject(), null,
                        credential);
                deleteAccountScreen.postRequest(deleteAccountScreen.googleSignInView,
                        "/account/delete", addCredentials, account.token,
                        new DeleteAccountHandler(account, deleteAccountScreen),
                        new ResultHandler2(deleteAccountScreen, 1));
                return Unit.INSTANCE;
            }
            default: {
                Account account = this.account;
                BaseFormView baseFormView = this.host;
                ApiResult r = (ApiResult) obj;
                Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof JsonResult) {
                    Account current = AccountManager.current;
                    // Deletion is applied only if the current account still has the deleted
                    // account's token.
                    if (Intrinsics.areEqual(current != null ? current.token : null, account.token)) {
                        AppUtils.onAccountDeleted(baseFormView.getActivity());
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Putting the screen first selects case 0, the credential step.
     */
    public DeleteAccountHandler(DeleteAccountScreen host, Account account) {
        this.caseId = 0;
        this.host = host;
        this.account = account;
    }
}
