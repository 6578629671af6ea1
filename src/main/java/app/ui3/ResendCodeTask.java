/*
 * Zero-argument action bound to a VerifyCodePage, whose kind picks what it does. Kinds 1 and 2
 * submit the code, kind 0 moves focus to the password field or submits when there is none, and any
 * other kind asks the server for a new code. The resend path builds the request, marks the page
 * busy and hands the reply to ReplyHandler kind 1, which clears busy and starts the cooldown.
 */
package app.ui3;

import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

public final class ResendCodeTask implements Function0 {
    public final int kind;
    public final VerifyCodePage page;

    public ResendCodeTask(VerifyCodePage verifyCodePage, int i) {
        this.kind = i;
        this.page = verifyCodePage;
    }

    @Override
    public final Object invoke() {
        try {
            String token;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            switch (this.kind) {
                case 0:
                    VerifyCodePage verifyCodePage = this.page;
                    InputField inputField = verifyCodePage.passwordField;
                    if (inputField != null) {
                        BaseFormView.focusField(inputField);
                    } else {
                        verifyCodePage.submit();
                    }
                    return unit;
                case 1:
                    this.page.submit();
                    return unit;
                case 2:
                    this.page.submit();
                    return unit;
                default:
                    VerifyCodePage verifyCodePage2 = this.page;
                    // Taps are ignored while the cooldown still counts down or an earlier request
                    // is in flight; for example, secondsLeft 12 returns at once and sends nothing.
                    if (verifyCodePage2.secondsLeft() > 0 || verifyCodePage2.busy) {
                        return unit;
                    }
                    JSONObject body = new JSONObject().put("email", verifyCodePage2.email).put("purpose", verifyCodePage2.mode.value);
                    ApiClient apiClient = ApiClient.INSTANCE;
                    JSONObject request = body.put("lang", ApiClient.languageCode());
                    // Only EMAIL mode sends the signed-in account's token; every other mode sends
                    // none.
                    if (verifyCodePage2.mode == AuthMode.EMAIL) {
                        AccountManager accountManager = AccountManager.instance;
                        Account account = AccountManager.current;
                        token = account != null ? account.token : null;
                    } else {
                        token = null;
                    }
                    // Busy is set and the button refreshed before sending, so a second tap stops
                    // at the guard above until the reply clears busy.
                    verifyCodePage2.busy = true;
                    verifyCodePage2.updateResendButton();
                    verifyCodePage2.getError().showError(null);
                    ApiClient.requestAsync("POST", "/code/resend", request, token, new ReplyHandler(verifyCodePage2, 1));
                    return unit;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
