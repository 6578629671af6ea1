/*
 * Handles a Response for a DeleteAccountDialog. Kind 0 writes the effect and draft counts from a
 * JSON payload into the dialog title. Any other kind ignores JSON responses and reports the rest
 * through showResult, marking the password field only for a bad_credentials error. Both kinds
 * return Unit.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/** Handles delete-account responses: shows the counts, or reports a failed delete. */
public final class ResultHandler implements Function1 {
    public final DeleteAccountDialog owner;
    public final int kind;

    public ResultHandler(DeleteAccountDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                Response r = (Response) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
                DeleteAccountDialog dialog = owner;
                // A dialog that is no longer alive gets no update.
                if (!dialog.getAlive()) return kotlin.Unit.INSTANCE;
                if (r instanceof JsonResponse) {
                    JsonResponse ok = (JsonResponse) r;
                    JSONObject counts = ok.payload;
                    int effects = counts.optInt("effects", -1);
                    int drafts = counts.optInt("drafts", -1);
                    // optInt yields -1 for a missing key, so both counts must be present. For
                    // example, {"effects":3,"drafts":0} sets the title, while {"effects":3} leaves
                    // it unchanged.
                    if (effects >= 0 && drafts >= 0) {
                        dialog.titleView.setText(
                                AuthService.buildTitle(Integer.valueOf(effects), Integer.valueOf(drafts)));
                    }
                }
                break;
            }
            default: {
                Response r = (Response) value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
                if (r instanceof JsonResponse) return kotlin.Unit.INSTANCE;
                DeleteAccountDialog dialog = owner;
                // When handleAuthError returns true, showResult is skipped.
                if (dialog.handleAuthError(r)) return kotlin.Unit.INSTANCE;
                AuthStep step = AuthStep.DELETE;
                if (r instanceof ErrorResponse) {
                    ErrorResponse err = (ErrorResponse) r;
                    // Only the code bad_credentials passes the password field to showResult; every
                    // other error or response type passes an empty array.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(err.code, "bad_credentials")) {
                        dialog.showResult(r, step, new PasswordField[]{dialog.passwordField});
                        break;
                    }
                }
                dialog.showResult(r, step, new PasswordField[0]);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
