/*
 * Handles the reply to a Google link or unlink request on GoogleLinkPage. Success shows a toast
 * and goes back one page. Any other result goes first to handleSignInError. If that does not take
 * it, the error message is shown, and codes listed in signInStates also trigger a reload of
 * the signed-in account.
 */
package app.ui3;

import com.qualaza.app.MainActivity;

import app.camera.AppHelper;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class AccountResultCallback implements Function1 {
    public final GoogleLinkPage screen;
    public final boolean linked;

    public AccountResultCallback(GoogleLinkPage googleLinkPage, boolean z) {
        this.screen = googleLinkPage;
        this.linked = z;
    }

    @Override
    public final Object invoke(Object result) {
        GoogleLinkPage screen = this.screen;
        boolean linked = this.linked;
        ApiResult r = (ApiResult) result;
        if (r instanceof JsonResult) {
            MainActivity activity = screen.getActivity();
            Set codes = AuthText.signInStates;
            ViewHelper.showToast(activity,
                    Strings.of(linked ? "Аккаунт Google привязан" : "Аккаунт Google отвязан"),
                    null, null, null, null, false, null, 126);
            screen.getPages().back();
        } else if (!screen.handleSignInError(r)) {
            Set codes = AuthText.signInStates;
            // Only ApiError carries a code; any other result leaves code null.
            ApiError error = r instanceof ApiError ? (ApiError) r : null;
            String code = error != null ? error.code : null;
            String msg = AppHelper.replyMessage(r, AuthStep2.LINK);
            boolean invalid = Intrinsics.areEqual(code, "bad_credentials");
            boolean active = CollectionsKt.contains(AuthText.signInStates, code);
            // bad_credentials ties the message to the password field; any other error is shown
            // without a field.
            if (invalid) {
                screen.showError(msg, screen.passwordField);
            } else {
                screen.showError(msg);
            }
            // Состояние учётки могло измениться на сервере — перечитываем /me.
            if (active) {
                MainActivity activity = screen.getActivity();
                AccountManager repo = AccountManager.INSTANCE;
                Account account = AccountManager.account;
                if (account != null) {
                    // Captures the current account token and epoch at request time for
                    // AccountRefreshCallback.
                    int epoch = AccountManager.epoch;
                    ApiClient client = ApiClient.INSTANCE;
                    ApiClient.request("GET", "/me", null, account.token, new AccountRefreshCallback(account, epoch, activity, 1));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
