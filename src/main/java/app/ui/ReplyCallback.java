/*
 * Groups the EmailCodePage reply handlers behind one Function1, picked by mode. Modes 1, 3 and the
 * default take a Response and branch on its runtime type: JsonResponse is success, and other types
 * pass through handleAuthError, handleResult or the page error line. Mode 0 moves from the code
 * step to the password field or submits, and mode 2 defers a scroll when given true.
 */
package app.ui;

import android.widget.Toast;
import kotlin.jvm.functions.Function1;

/**
 * Auth result handlers chosen by mode; every branch returns kotlin.Unit.INSTANCE.
 */
public final class ReplyCallback implements Function1 {
    /**
     * 0: code entered; 1: email change reply; 2: deferred scroll trigger; 3: resend-code reply;
     * any other value: registration reply.
     */
    public final int mode;
    public final EmailCodePage owner;

    public ReplyCallback(EmailCodePage authSheet, int i) {
        this.mode = i;
        this.owner = authSheet;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (mode) {
            // The String argument only needs to be non-null. Without a password field the page
            // submits at once; otherwise focus moves to that field.
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) obj, "it");
                EmailCodePage sheet = owner;
                PasswordField passwordField = sheet.passwordField;
                if (passwordField == null) {
                    sheet.submit();
                } else {
                    PageView.focusField(passwordField);
                }
                return kotlin.Unit.INSTANCE;
            }

            // The email change reply. Success shows a toast and pops the current page.
            case 1: {
                Response response = (Response) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "r");
                boolean z = response instanceof JsonResponse;
                EmailCodePage authSheet = owner;

                // On failure, handleAuthError gets the first chance, and handleResult runs only
                // when it returns false.
                if (z) {
                    Toast.makeText(authSheet.getContext(), Translations.translate("Почта изменена"), 0).show();
                    authSheet.getPages().popPage();
                } else if (!authSheet.handleAuthError(response)) {
                    authSheet.handleResult(response);
                }
                return kotlin.Unit.INSTANCE;
            }

            // The argument must be a Boolean. Only true posts the scroll, so it runs after the
            // current UI work has finished.
            case 2:
                if (((Boolean) obj).booleanValue()) {
                    owner.post(new PostRunnable(owner, 0));
                }
                return kotlin.Unit.INSTANCE;

            // The resend-code reply.
            case 3: {
                Response response = (Response) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "r");
                EmailCodePage authSheet = owner;

                // Replies that arrive after the page is no longer alive are ignored entirely, even
                // the reset of the sending flag.
                if (authSheet.getAlive()) {
                    // Cleared before branching, so every outcome below sees the request as
                    // finished.
                    authSheet.sending = false;
                    boolean z = response instanceof JsonResponse;
                    VerificationCodeView vcv = authSheet.codeInput;
                    if (z) {
                        // optInt falls back to 60 when resend_in is missing or not numeric, e.g.
                        // {"resend_in":30} starts a 30-second cooldown.
                        authSheet.startCooldown(((JsonResponse) response).payload.optInt("resend_in", 60));
                        vcv.error = false;
                        vcv.editText.setText("");
                        vcv.getEdit().requestFocus();
                        Toast.makeText(authSheet.getContext(), Translations.translate("Новый код отправлен"), 0).show();
                    } else {
                        ErrorResponse errorResponse;
                        // A resend_later error is not shown as an error; it only restarts the
                        // cooldown.
                        if (response instanceof ErrorResponse
                                && (errorResponse = (ErrorResponse) response).code.equals("resend_later")) {
                            // кулдаун
                            Integer num = errorResponse.retryIn;
                            // With no retryIn the cooldown falls back to 60 seconds, like the
                            // success path.
                            authSheet.startCooldown(num != null ? num.intValue() : 60);
                        } else if (!authSheet.handleAuthError(response)) {
                            // Other failures that handleAuthError declines refresh the resend
                            // button and show the error message for the code step.
                            authSheet.updateResendButton();
                            authSheet.getError().setTextOrHide(AuthService.errorMessage(response, AuthStep.CODE));
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }

            // Any mode other than 0–3: the registration reply.
            default: {
                Response response = (Response) obj;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "r");
                boolean isJsonResponse = response instanceof JsonResponse;
                EmailCodePage sheet = owner;

                if (isJsonResponse) {
                    // The session is stored as a REGISTER login. If storeSession returns false,
                    // the "bad_reply" message is shown.
                    if (!AuthService.storeSession(sheet.getActivity(), ((JsonResponse) response).payload, AuthMode.REGISTER)) {
                        sheet.getError().setTextOrHide(AuthService.errorMessage("bad_reply", AuthStep.CODE, null, null));
                    }
                } else {
                    sheet.handleResult(response);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
