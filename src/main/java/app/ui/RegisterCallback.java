/*
 * Handles server responses for two flows, chosen by kind. Kind 0 wraps a request so the caller's
 * optional handler always sees the response, while the busy state is reset and onDone called only
 * if the page is still alive. Kind 1 handles a register request. On success it remembers the
 * submitted values and opens an email-code page. On a "resend_later" error it may reopen that
 * page. Other errors are shown with the field that matches the error code highlighted.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

public final class RegisterCallback implements Function1 {
    public final int kind;
    public final Object target;
    public final Object state;
    public final Object callback;
    public final Object next;

    /**
     * Kind 0: onResponse and button may be null, but onDone is called without a check, so it must
     * be non-null whenever the page is alive.
     */
    public RegisterCallback(kotlin.jvm.functions.Function1 onResponse, PageView page, LoadingButton button, kotlin.jvm.functions.Function1 onDone) {
        this.kind = 0;
        this.target = onResponse;
        this.state = page;
        this.callback = button;
        this.next = onDone;
    }

    /**
     * The fields do not follow parameter order: next holds email, state holds key and callback
     * holds extra, and invoke reads them back that way.
     */
    public RegisterCallback(RegisterPage regAuthPage, String email, String key, String extra) {
        this.kind = 1;
        this.target = regAuthPage;
        this.next = email;
        this.state = key;
        this.callback = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function1 onResponse = (kotlin.jvm.functions.Function1) this.target;
                PageView page = (PageView) this.state;
                LoadingButton button = (LoadingButton) this.callback;
                kotlin.jvm.functions.Function1 onDone = (kotlin.jvm.functions.Function1) this.next;
                Response r = (Response) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
                // The optional handler runs before the alive check, so it also sees responses that
                // arrive after the page is gone.
                if (onResponse != null) {
                    onResponse.invoke(r);
                }
                // Only a live page gets requestInFlight cleared, its button un-busied and onDone
                // called.
                if (page.alive) {
                    page.requestInFlight = false;
                    if (button != null) {
                        button.setBusy(false);
                    }
                    onDone.invoke(r);
                }
                return kotlin.Unit.INSTANCE;
            default:
                RegisterPage regAuthPage = (RegisterPage) this.target;
                String email = (String) this.next;
                String key = (String) this.state;
                String extra = (String) this.callback;
                Response response = (Response) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "r");
                if (response instanceof JsonResponse) {
                    // pendingName stores the email argument and pendingEmail stores key. The
                    // "resend_later" branch compares against these two values later.
                    regAuthPage.pendingName = email;
                    regAuthPage.pendingEmail = key;
                    JSONObject json = ((JsonResponse) response).payload;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "o");
                    String confirmedEmail = null;
                    // A non-null "email" in the reply replaces the submitted one as the code
                    // target, but only if p3.c_2.l0 leaves it non-empty.
                    if (json.has("email") && !json.isNull("email")) {
                        String optString = json.optString("email", "");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                        String trimmed = p3.c_2.l0(optString).toString();
                        if (trimmed.length() != 0) {
                            confirmedEmail = trimmed;
                        }
                    }
                    String targetEmail = confirmedEmail == null ? email : confirmedEmail;
                    PageHost host = regAuthPage.getPages();
                    PageHost host2 = regAuthPage.getPages();
                    // The resend delay falls back to 60 when the reply has no "resend_in".
                    int optInt = json.optInt("resend_in", 60);
                    AuthAction authAction = AuthAction.REGISTER;
                    host.pushPage(new EmailCodePage(host2, authAction, targetEmail, optInt, extra));
                } else {
                    if (response instanceof ErrorResponse) {
                        ErrorResponse errorResponse = (ErrorResponse) response;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(errorResponse.code, "resend_later")) {
                            String previousName = regAuthPage.pendingName;
                            String previousEmail = regAuthPage.pendingEmail;
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
                            // The code page is pushed again unless the stored name equals email
                            // and the stored key differs from key. For example, stored ("a", "k1")
                            // with new ("a", "k2") falls through to the error display, while ("a",
                            // "k1") with ("a", "k1") pushes the page.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(previousName, email) || kotlin.jvm.internal.Intrinsics.areEqual(previousEmail, key)) {
                                PageHost host3 = regAuthPage.getPages();
                                PageHost host4 = regAuthPage.getPages();
                                Integer retry = errorResponse.retryIn;
                                // A null retryIn falls back to 60.
                                int resendIn = retry != null ? retry.intValue() : 60;
                                AuthAction authAction2 = AuthAction.REGISTER;
                                host3.pushPage(new EmailCodePage(host4, authAction2, email, resendIn, extra));
                                return kotlin.Unit.INSTANCE;
                            }
                        }
                    }
                    // Error codes pick the field to highlight: email_taken and bad_email mark the
                    // email field, name_taken and bad_name the name field, and bad_password the
                    // password field.
                    if ((response instanceof ErrorResponse) && (kotlin.jvm.internal.Intrinsics.areEqual(((ErrorResponse) response).code, "email_taken") || kotlin.jvm.internal.Intrinsics.areEqual(((ErrorResponse) response).code, "bad_email"))) {
                        regAuthPage.showResult(response, AuthStep.REGISTER, new PasswordField[]{regAuthPage.emailField});
                    } else if ((response instanceof ErrorResponse) && (kotlin.jvm.internal.Intrinsics.areEqual(((ErrorResponse) response).code, "name_taken") || kotlin.jvm.internal.Intrinsics.areEqual(((ErrorResponse) response).code, "bad_name"))) {
                        regAuthPage.showResult(response, AuthStep.REGISTER, new PasswordField[]{regAuthPage.nameField});
                    } else if ((response instanceof ErrorResponse) && kotlin.jvm.internal.Intrinsics.areEqual(((ErrorResponse) response).code, "bad_password")) {
                        regAuthPage.showResult(response, AuthStep.REGISTER, new PasswordField[]{regAuthPage.passwordField});
                    } else {
                        // Any other error code, a "resend_later" that did not push a page, or a
                        // non-JSON, non-error response is shown with no field highlighted.
                        regAuthPage.showResult(response, AuthStep.REGISTER, new PasswordField[0]);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
