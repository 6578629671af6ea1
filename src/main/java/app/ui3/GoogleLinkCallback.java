/*
 * Handles the response to a Google link or unlink request by updating the stored link flag of the
 * account that made it. Only JsonResult responses have an effect; anything else is ignored.
 */
package app.ui3;

import android.content.Context;

import app.ui2.Strings;
import app.ui2.ViewHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import org.json.JSONObject;

public final class GoogleLinkCallback implements Function1 {
    public final Account account;
    public final GoogleLinkPage screen;
    public final boolean linking;

    public GoogleLinkCallback(Account account, GoogleLinkPage googleLinkPage, boolean z) {
        this.account = account;
        this.screen = googleLinkPage;
        this.linking = z;
    }

    @Override
    public final Object invoke(Object result) {
        Account account = this.account;
        BaseFormView screen = this.screen;
        boolean linking = this.linking;
        ApiResult r = (ApiResult) result;
        if (r instanceof JsonResult) {
            AccountManager repo = AccountManager.INSTANCE;
            Account current = AccountManager.account;
            // Обновляем только если за время запроса учётка не сменилась.
            if (Intrinsics.areEqual(current != null ? current.token : null, account.token)) {
                // If the account was signed out meanwhile, current is null and the comparison
                // fails unless the captured token is null.
                Context applicationContext = screen.getActivity().getApplicationContext();
                Set codes = AuthText.signInStates;
                JSONObject object = ((JsonResult) r).json.optJSONObject("account");
                // Prefers the server's account.google value, and falls back to the requested
                // linking state when that field or the account object is missing.
                repo.setGoogleLinked(applicationContext, object != null ? object.optBoolean("google", linking) : linking);
                // The toast and the page refresh happen only when the screen is not alive.
                if (!screen.getAlive()) {
                    ViewHelper.showToast(screen.getActivity(),
                            Strings.of(linking ? "Аккаунт Google привязан" : "Аккаунт Google отвязан"),
                            null, null, null, null, false, null, 126);
                    screen.getPages().refresh();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
