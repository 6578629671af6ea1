package handlers;

import app.ui.AuthService;
import app.ui.AuthStep;
import app.ui.ErrorResponse;
import app.ui.JsonResponse;
import app.ui.PasswordField;
import app.ui.RecoveryScreen;
import app.ui.Response;
import kotlin.jvm.functions.Function1;

/**
 * Kind 10: the reply to the new name while the name page is open. The account takes the name and
 * the pages go back to the profile; a refused name marks the field.
 */
public final class IndexedCallback implements Function1 {
    public final int kind;
    public final RecoveryScreen screen;

    public IndexedCallback(int kind, RecoveryScreen screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object value) {
        Response r = (Response) value;
        if (r instanceof JsonResponse) {
            AuthService.updateAccount(screen.getActivity(), ((JsonResponse) r).payload.optJSONObject("account"), "name");
            screen.getPages().popToProfile();
        } else if (!screen.handleAuthError(r)) {
            String code = r instanceof ErrorResponse ? ((ErrorResponse) r).code : "";
            boolean nameRefused = "bad_name".equals(code) || "name_taken".equals(code);
            screen.showResult(r, AuthStep.NAME, nameRefused ? new PasswordField[]{screen.input} : new PasswordField[0]);
        }
        return kotlin.Unit.INSTANCE;
    }
}
