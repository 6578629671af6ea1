package actions;

import android.widget.Toast;

import app.ui.AccountPage;
import app.ui.AuthMode;
import app.ui.AuthService;
import app.ui.AuthStep;
import app.ui.ErrorResponse;
import app.ui.JsonResponse;
import app.ui.PageView;
import app.ui.PasswordField;
import app.ui.RegisterPage;
import app.ui.Response;
import app.ui.Translations;
import kotlin.jvm.functions.Function1;

/**
 * The replies of the account forms while their page is still open, chosen by kind: 12 the password
 * change, 15 the sign-in; 13 the terms box of the registration page was ticked or unticked.
 */
public final class CameraCallbacks implements Function1 {
    public final int kind;
    public final PageView page;

    public CameraCallbacks(int kind, PageView page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 12: {
                AccountPage form = (AccountPage) page;
                Response r = (Response) value;
                if (r instanceof JsonResponse) {
                    AuthService.updateAccount(form.getActivity(), ((JsonResponse) r).payload.optJSONObject("account"), "password");
                    Toast.makeText(form.getActivity().getApplicationContext(), Translations.translate("Пароль изменён"), 0).show();
                    form.getPages().popToProfile();
                } else if (!form.handleAuthError(r)) {
                    // A wrong current password marks the first field, a refused new one the second.
                    String code = r instanceof ErrorResponse ? ((ErrorResponse) r).code : "";
                    PasswordField field = "bad_credentials".equals(code) ? form.firstField
                            : "bad_password".equals(code) ? form.secondField : null;
                    form.showResult(r, AuthStep.PASSWORD, field != null ? new PasswordField[]{field} : new PasswordField[0]);
                }
                break;
            }
            case 13:
                // Ticking the box takes away the error that asked for it.
                if (Boolean.TRUE.equals(value)) {
                    ((RegisterPage) page).getError().setTextOrHide(null);
                }
                break;
            default: {
                AccountPage form = (AccountPage) page;
                Response r = (Response) value;
                if (r instanceof JsonResponse) {
                    if (AuthService.storeSession(form.getActivity(), ((JsonResponse) r).payload, AuthMode.LOGIN)) {
                        form.getPages().clearStack();
                    } else {
                        form.showError(AuthService.errorMessage("", AuthStep.SIGN_IN, null, null));
                    }
                } else {
                    String code = r instanceof ErrorResponse ? ((ErrorResponse) r).code : "";
                    form.showResult(r, AuthStep.SIGN_IN, "bad_credentials".equals(code)
                            ? new PasswordField[]{form.firstField, form.secondField} : new PasswordField[0]);
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
