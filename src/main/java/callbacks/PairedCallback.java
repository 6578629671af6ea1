package callbacks;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

import app.ui.Account;
import app.ui.AuthAction;
import app.ui.AuthService;
import app.ui.AuthStep;
import app.ui.EmailCodePage;
import app.ui.ErrorResponse;
import app.ui.JsonResponse;
import app.ui.PasswordField;
import app.ui.RecoveryScreen;
import app.ui.Response;

/**
 * Replies of the recovery screen, chosen by kind: 12 the reset code was asked for email (page
 * open); 17 the new name, taken in only when the page was closed meanwhile (the page's own
 * handler does it while open).
 */
public final class PairedCallback implements Function1 {
    public final Object first;
    public final int kind;
    public final Object second;

    public PairedCallback(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        Response r = (Response) value;
        if (kind == 12) {
            RecoveryScreen screen = (RecoveryScreen) first;
            String email = (String) second;
            if (r instanceof JsonResponse) {
                JSONObject reply = ((JsonResponse) r).payload;
                String sentTo = AuthService.optStringOrNull(reply, "email");
                // Without resend_in, the code page starts with a 60 second wait.
                screen.getPages().pushPage(new EmailCodePage(screen.getPages(), AuthAction.RESET,
                        sentTo != null ? sentTo : email, reply.optInt("resend_in", 60), null));
            } else {
                boolean badEmail = r instanceof ErrorResponse && "bad_email".equals(((ErrorResponse) r).code);
                screen.showResult(r, AuthStep.FORGOT, badEmail ? new PasswordField[]{screen.input} : new PasswordField[0]);
            }
        } else {
            Account account = (Account) first;
            RecoveryScreen screen = (RecoveryScreen) second;
            Account current = AuthService.currentAccount;
            if (!screen.getAlive() && r instanceof JsonResponse && current != null && current.token.equals(account.token)) {
                AuthService.updateAccount(screen.getActivity(), ((JsonResponse) r).payload.optJSONObject("account"), "name");
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
