/*
 * Three slots that a form's Google path works with. A form's controller holds the way to the API,
 * the sign-in client and the clock; the holder bindButton builds holds the form, its Google button
 * and that button's error line. bind wires such a button to the Google path of a step: a tap
 * fetches the client id and nonce from "/google", lets RequestGate hear the reply, asks the
 * sign-in client for an ID token and passes the token to onResult. Every other outcome leaves the
 * form idle, the button released and a message (none for a cancelled sign-in) on the error line.
 */
package app.forms;

import account.AuthCancelled;
import account.AuthRejected;
import app.callbacks.TabCallback;
import app.camera.AppHelper;
import app.network.ApiRequester;
import app.ui2.Strings;
import app.ui3.ApiResult;
import app.ui3.AuthResult;
import app.ui3.AuthStep;
import app.ui3.AuthStep2;
import app.ui3.AuthText;
import app.ui3.BaseFormView;
import app.ui3.ErrorTextView;
import app.ui3.GoogleSignInButton;
import app.ui3.JsonResult;
import app.ui3.RequestGate;
import app.ui3.Token;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TabHost {
    public final Object api;
    public final Object signIn;
    public final Object clock;

    public TabHost(Object api, Object signIn, Object clock) {
        this.api = api;
        this.signIn = signIn;
        this.clock = clock;
    }

    public final void bind(TabHost views, AuthStep step, Function1 onResult) {
        BaseFormView form = (BaseFormView) views.api;
        GoogleSignInButton button = (GoogleSignInButton) views.signIn;
        ErrorTextView errorView = (ErrorTextView) views.clock;
        button.setOnClickListener(v -> {
            // One request at a time, shared with the form's own posts.
            if (form.requestPending) {
                return;
            }
            form.requestPending = true;
            button.setBusy(true);
            errorView.showError(null);
            ((ApiRequester) api).request("GET", "/google", null, null, (Function1) reply -> {
                ApiResult r = (ApiResult) reply;
                RequestGate.dispatchResult(r, ((Number) ((Function0) clock).invoke()).longValue());
                // A reply that lands after the form is gone must not touch it.
                if (!form.alive) {
                    return Unit.INSTANCE;
                }
                String clientId = r instanceof JsonResult ? AuthText.optTrimmed(((JsonResult) r).json, "client_id") : null;
                String nonce = r instanceof JsonResult ? AuthText.optTrimmed(((JsonResult) r).json, "nonce") : null;
                if (clientId == null || nonce == null) {
                    finish(form, button, errorView, !(r instanceof JsonResult) ? AppHelper.replyMessage(r, AuthStep2.GOOGLE)
                            : step == AuthStep.CONFIRM ? Strings.translate("Подтверждение через Google сейчас недоступно.")
                            : AppHelper.errorMessageFor("google_off", AuthStep2.GOOGLE, null, null));
                    return Unit.INSTANCE;
                }
                ((TabCallback) signIn).signIn(clientId, nonce, (Function1) outcome -> {
                    AuthResult g = (AuthResult) outcome;
                    if (!form.alive) {
                        return Unit.INSTANCE;
                    }
                    if (g instanceof Token) {
                        // requestPending is cleared first, so a request that onResult starts can
                        // set it again; the button stays busy for that request.
                        form.requestPending = false;
                        onResult.invoke(((Token) g).idToken);
                        if (!form.requestPending) {
                            button.setBusy(false);
                        }
                    } else {
                        finish(form, button, errorView, g == AuthCancelled.INSTANCE ? null : failureText(step, g == AuthRejected.INSTANCE));
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
        });
    }

    private static void finish(BaseFormView form, GoogleSignInButton button, ErrorTextView errorView, String message) {
        form.requestPending = false;
        button.setBusy(false);
        errorView.showError(message);
    }

    // A rejected sign-in points to email and password; the other steps share one retry text.
    private static String failureText(AuthStep step, boolean rejected) {
        switch (step) {
            case SIGN_IN:
                return Strings.localize(rejected
                        ? "Вход через Google сейчас не удался. Войдите или создайте аккаунт с почтой и паролем. Если аккаунт заведён через Google и пароля нет, нажмите «Забыли пароль?»."
                        : "Не удалось войти через Google");
            case CONFIRM:
                return Strings.localize("Подтвердить через Google сейчас не получилось. Попробуйте позже.");
            default:
                return Strings.localize("Привязать Google сейчас не получилось. Попробуйте позже.");
        }
    }
}
