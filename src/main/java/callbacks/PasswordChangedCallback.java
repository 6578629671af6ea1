/*
 * Server-side half of a password change or first password: on a JSON reply, while the account
 * that sent it is still the current one, the stored account takes the one in the reply (now with
 * a password, and without Google when the change unlinked it). When the page is already gone, the
 * success message is toasted here, for the given duration (null: the default).
 */
package callbacks;

import app.net.AppUtils;
import app.ui2.ViewHelper;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.ChangeCredentialScreen;
import app.ui3.JsonResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordChangedCallback implements Function1 {
    public final Account account;
    public final ChangeCredentialScreen page;
    public final boolean googleUnlinked;
    public final String message;
    public final Long duration;

    public PasswordChangedCallback(Account account, ChangeCredentialScreen page, boolean googleUnlinked, String message, Long duration) {
        this.account = account;
        this.page = page;
        this.googleUnlinked = googleUnlinked;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object obj) {
        if (obj instanceof JsonResult) {
            Account current = AccountManager.current;
            if (Intrinsics.areEqual(current != null ? current.token : null, account.token)) {
                AppUtils.switchToRemoteAccount(page.getActivity(), ((JsonResult) obj).json.optJSONObject("account"), "password");
                if (!page.getAlive()) {
                    ViewHelper.showToast(page.getActivity(), message, null, null, null, null, false, duration, 62);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
