package app.ui3;

import app.net.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Wraps three follow-ups for a form screen as one Function1, chosen by caseId. Case 0 passes a
 * JSON body to handleAuthResult for GOOGLE and returns its Boolean, and case 1 does the same only
 * when no account is current. Any other case posts ScreenRunnable case 2 when given true.
 */
public final class ActionHandler implements Function1 {
    public final int caseId;
    public final BaseFormView screen;

    public ActionHandler(BaseFormView screen, int caseId) {
        this.caseId = caseId;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0: {
                BaseFormView baseFormView = this.screen;
                JSONObject body = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(body, "body");
                // Only this case returns a Boolean, so callers that cast the result to Boolean
                // need caseId 0.
                return Boolean.valueOf(AppUtils.handleAuthResult(baseFormView.getActivity(), body, AuthMode2.GOOGLE));
            }
            case 1: {
                BaseFormView baseFormView = this.screen;
                JSONObject body = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(body, "body");
                // A reply arriving after someone is already signed in is ignored.
                if (AccountManager.current == null) {
                    AppUtils.handleAuthResult(baseFormView.getActivity(), body, AuthMode2.GOOGLE);
                }
                return Unit.INSTANCE;
            }
            default: {
                BaseFormView baseFormView = this.screen;
                Boolean shown = (Boolean) obj;
                if (shown.booleanValue()) {
                    // Posting defers the work to the view's message queue; a false value does
                    // nothing.
                    baseFormView.post(new ScreenRunnable(baseFormView, 2));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
