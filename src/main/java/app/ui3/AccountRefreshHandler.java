/*
 * Callback that takes an ApiResult and applies it to MainActivity only while the signed-in token
 * matches the captured account. A JSON reply switches to the reply's account object, and a
 * not_signed_in error runs sign-out handling. Kind 0 also stores the effects and drafts counts,
 * and the other kind closes the top account page after a successful switch.
 */
package app.ui3;

import com.qualaza.app.MainActivity;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/**
 * Applies the reply of an account refresh, as long as the same account is
 * still signed in.
 */
public final class AccountRefreshHandler implements Function1 {
    public final int kind;
    public final Account account;
    /**
     * This is the AccountManager.version captured for the request. A JSON reply switches accounts
     * only while version still equals it, so a reply overtaken by a later account change is not
     * applied.
     */
    public final int generation;
    public final MainActivity activity;

    public AccountRefreshHandler(Account account, int i, MainActivity mainActivity, int i2) {
        this.kind = i2;
        this.account = account;
        this.generation = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = null;
        Account account = this.account;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = this.generation;
                ApiResult apiResult = (ApiResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResult, "r");
                AccountManager accountManager = AccountManager.instance;
                Account account2 = AccountManager.current;
                if (account2 != null) {
                    str = account2.token;
                }
                // The current token is null when nobody is signed in; unless it matches the
                // captured account's token, the reply is dropped entirely.
                if (kotlin.jvm.internal.Intrinsics.areEqual(str, account.token)) {
                    if (apiResult instanceof JsonResult) {
                        JSONObject jSONObject = ((JsonResult) apiResult).json;
                        // Missing keys default to -1; for example, a reply without drafts sets
                        // pageLimit to -1. Both values are stored even when the version check
                        // below fails.
                        AccountManager.pageCursor = jSONObject.optInt("effects", -1);
                        AccountManager.pageLimit = jSONObject.optInt("drafts", -1);
                        if (AccountManager.version == i) {
                            app.ui.AuthService.updateAccount(mainActivity, jSONObject.optJSONObject("account"), "refresh");
                        }
                    } else if ((apiResult instanceof ApiError) && ((ApiError) apiResult).code.equals("not_signed_in")) {
                        Set states = AuthText.signInStates;
                        app.ui.AuthService.handleDeletedAccount(mainActivity, AuthText.isDeletedAccount(apiResult));
                    }
                }
                break;
            default:
                int i2 = this.generation;
                ApiResult apiResult2 = (ApiResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResult2, "r");
                AccountManager accountManager2 = AccountManager.instance;
                Account account3 = AccountManager.current;
                if (account3 != null) {
                    str = account3.token;
                }
                if (kotlin.jvm.internal.Intrinsics.areEqual(str, account.token)) {
                    if (apiResult2 instanceof JsonResult) {
                        // The top account page is closed only when the version matches and
                        // switchToRemoteAccount returns true. With no account page stack, nothing
                        // is closed.
                        if (AccountManager.version == i2 && app.net.AppUtils.switchToRemoteAccount(mainActivity, ((JsonResult) apiResult2).json.optJSONObject("account"), "refresh")) {
                            PageStack accountPagesOrNull = mainActivity.accountPages;
                            if (accountPagesOrNull != null) {
                                accountPagesOrNull.closeTop();
                            }
                        }
                    } else if ((apiResult2 instanceof ApiError) && ((ApiError) apiResult2).code.equals("not_signed_in")) {
                        Set states2 = AuthText.signInStates;
                        app.ui.AuthService.handleDeletedAccount(mainActivity, AuthText.isDeletedAccount(apiResult2));
                    }
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
