/*
 * Handles replies for the delete-account screen: kind 0 fills the title with a warning built from
 * effect and draft counts, and any other kind routes a failed delete to the right card.
 */
package app.ui3;

import android.widget.TextView;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

public final class ResultHandler2 implements Function1
{
    public final DeleteAccountScreen screen;
    public final int kind;


    public ResultHandler2(DeleteAccountScreen screen, int kind) {
        super();
        this.kind = kind;
        this.screen = screen;
    }
    @Override
    public final Object invoke(Object p1) {
        Object v0;
        switch (this.kind) {
            case 0: {
                ApiResult response = (ApiResult)p1;
                if (this.screen.getAlive() && response instanceof JsonResult) {
                    JSONObject v1 = ((JsonResult)response).json;
                    // Missing keys read as -1, so the title changes only when both counts are
                    // present: {"effects":3} alone leaves it untouched, while 3 and 0 show the
                    // warning.
                    int v7 = v1.optInt("effects", -1);
                    int v8 = v1.optInt("drafts", -1);
                    if (v7 >= 0 && v8 >= 0) {
                        TextView titleView = this.screen.titleView;
                        Set signInStates = AuthText.signInStates;
                        titleView.setText(AuthText.deleteWarning(Integer.valueOf(v7), Integer.valueOf(v8)));
                    }
                }
                v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
            default: {
                ApiResult response2 = (ApiResult)p1;
                // A JsonResult, or an error that handleSignInError reports as handled, ends here;
                // handleSignInError is only called for non-JsonResult replies.
                if (response2 instanceof JsonResult || this.screen.handleSignInError(response2)) {
                }
                else {
                    if (response2 instanceof ApiError) {
                        // Wrong credentials point at whatever the user signed in with: the Google
                        // card when an account is linked, else the delete card with the password
                        // field passed along.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((ApiError)response2).code, "bad_credentials")) {
                            if (this.screen.hasLinkedAccount) {
                                this.screen.showResult(response2, AuthStep2.GOOGLE);
                            }
                            else {
                                this.screen.showResult(response2, AuthStep2.DELETE, this.screen.passwordField);
                            }
                        }
                        else {
                            // ApiErrors with any other code, and results that are not ApiErrors,
                            // use the delete card alone.
                            this.screen.showResult(response2, AuthStep2.DELETE);
                        }
                    }
                    else {
                        this.screen.showResult(response2, AuthStep2.DELETE);
                    }
                }
                v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
        }
    }

    }
