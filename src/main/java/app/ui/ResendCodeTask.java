/*
 * Acts on an EmailCodePage when invoked: kinds 0 to 2 move the form forward, and any other kind
 * asks the server at /code/resend for a new code. The resend path marks the page as sending and
 * refreshes its button before posting, then hands the reply to a ReplyCallback bound to the same
 * page.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

public final class ResendCodeTask implements Function0 {
    public final int kind;
    public final EmailCodePage screen;

    public ResendCodeTask(EmailCodePage screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    PasswordField field = this.screen.passwordField;
                    // With a password field present, focus moves there instead of submitting, so
                    // the user fills it first.
                    if (field != null) {
                        PageView.focusField(field);
                    } else {
                        this.screen.submit();
                    }
                    break;
                case 1:
                    this.screen.submit();
                    break;
                case 2:
                    this.screen.submit();
                    break;
                default:
                    EmailCodePage screen = this.screen;
                    // A resend is allowed only once the countdown has reached zero and no request
                    // is in flight; otherwise the call does nothing and returns Unit.
                    if (screen.secondsLeft() <= 0 && !screen.sending) {
                        String email = screen.email;
                        AuthAction mode = screen.mode;
                        JSONObject jsonObject = new JSONObject().put("email", email).put("purpose", mode.value);
                        kotlin.Lazy client = ApiClient.apiExecutor;
                        boolean translationEnabled = Translations.isEnglish;
                        // lang follows the current UI language: "en" when English is on, "ru"
                        // otherwise.
                        JSONObject jsonObject2 = jsonObject.put("lang", Translations.isEnglish ? "en" : "ru");
                        String token = null;
                        // Only EMAIL mode sends the signed-in account's token; other modes, or no
                        // account, post with a null token.
                        if (screen.mode == AuthAction.EMAIL) {
                            Account account = AuthService.currentAccount;
                            if (account != null) {
                                token = account.token;
                            }
                        }
                        // sending is set before the async post so that a second invoke during the
                        // request returns early; the error line is cleared for the new attempt.
                        screen.sending = true;
                        screen.updateResendButton();
                        screen.getError().setTextOrHide(null);
                        ApiClient.postAsync("POST", "/code/resend", jsonObject2, token, new ReplyCallback(screen, 3));
                        return kotlin.Unit.INSTANCE;
                    }
                    break;
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw never completes; it only lets the method
            // end without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSON errors) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
