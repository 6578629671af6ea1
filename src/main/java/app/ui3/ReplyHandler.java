/*
 * Callback for VerifyCodePage whose kind selects the reply it handles. Kind 0 handles an
 * email-change result, 1 a code resend, 2 a String value, 3 a boolean that triggers a reload, and
 * any other kind a registration reply. A JsonResult counts as success. Failures go to
 * handleSignInError where offered, then to handleResult or the page's error line.
 */
package app.ui3;

import app.camera.AppHelper;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import kotlin.jvm.functions.Function1;

public final class ReplyHandler implements Function1 {
    public final int kind;
    public final VerifyCodePage page;

    public ReplyHandler(VerifyCodePage verifyCodePage, int i) {
        this.kind = i;
        this.page = verifyCodePage;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ApiResult apiResult = (ApiResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResult, "r");
                VerifyCodePage verifyCodePage = this.page;
                if (apiResult instanceof JsonResult) {
                    // Success shows a toast, then pops the page stack back to the profile.
                    ViewHelper.showToast(verifyCodePage.getA(), Strings.get("Почта изменена"), null, null, null, null, false, null, 126);
                    verifyCodePage.getPages().popToProfile();
                } else if (!verifyCodePage.handleSignInError(apiResult)) {
                    verifyCodePage.handleResult(apiResult);
                }
                return unit;
            case 1:
                ApiResult apiResult2 = (ApiResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResult2, "r");
                VerifyCodePage verifyCodePage2 = this.page;
                // The reply is dropped when the page is no longer alive, which leaves busy
                // untouched.
                if (verifyCodePage2.getAlive()) {
                    verifyCodePage2.busy = false;
                    if (apiResult2 instanceof JsonResult) {
                        // The cooldown uses the server's resend_in seconds, or 60 when absent. The
                        // code input is then reset to an empty first box and focused so the new
                        // code can be typed.
                        verifyCodePage2.startCooldown(((JsonResult) apiResult2).json.optInt("resend_in", 60));
                        CodeInputView codeInputView = verifyCodePage2.codeField;
                        codeInputView.activeIndex = 0;
                        codeInputView.complete = false;
                        codeInputView.getEdit().setText("");
                        codeInputView.getEdit().requestFocus();
                        ViewHelper.showToast(verifyCodePage2.getA(), Strings.get("Новый код отправлен"), null, null, null, null, false, null, 126);
                    } else if ((apiResult2 instanceof ApiError) && ((ApiError) apiResult2).code.equals("resend_later")) {
                        Integer num = ((ApiError) apiResult2).retryIn;
                        verifyCodePage2.startCooldown(num != null ? num.intValue() : 60);
                    } else if (!verifyCodePage2.handleSignInError(apiResult2)) {
                        verifyCodePage2.updateResendButton();
                        verifyCodePage2.getError().showError(AppHelper.replyMessage(apiResult2, AuthStep2.CODE));
                    }
                }
                return unit;
            case 2:
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                VerifyCodePage verifyCodePage3 = this.page;
                InputField inputField = verifyCodePage3.passwordField;
                if (inputField != null) {
                    BaseFormView.focusField(inputField);
                } else {
                    verifyCodePage3.submit();
                }
                return unit;
            case 3:
                // Only true posts a ReloadTask to the page; false does nothing.
                if (((Boolean) obj).booleanValue()) {
                    VerifyCodePage verifyCodePage4 = this.page;
                    verifyCodePage4.post(new ReloadTask(verifyCodePage4, 0));
                }
                return unit;
            default:
                ApiResult apiResult3 = (ApiResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResult3, "r");
                VerifyCodePage verifyCodePage5 = this.page;
                if (apiResult3 instanceof JsonResult) {
                    // A JSON reply that handleAuthResult rejects in REGISTER mode is shown as a
                    // bad_reply error. Non-JSON replies go straight to handleResult, skipping
                    // handleSignInError.
                    if (!app.net.AppUtils.handleAuthResult(verifyCodePage5.getA(), ((JsonResult) apiResult3).json, AuthMode2.REGISTER)) {
                        verifyCodePage5.getError().showError(AppHelper.errorMessageFor("bad_reply", AuthStep2.CODE, null, null));
                    }
                } else {
                    verifyCodePage5.handleResult(apiResult3);
                }
                return unit;
        }
    }
}
