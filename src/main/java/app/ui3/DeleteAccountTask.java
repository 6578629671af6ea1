/*
 * Dispatches delete-account screen actions by kind: kinds 0 to 2 all call confirmDelete, and any
 * other kind starts the deletion itself. That path needs a live screen and a current account; with
 * no account it signs out through AppUtils, with a linked account it binds the Google sign-in view
 * for the CONFIRM step, and otherwise it posts the password to /account/delete.
 */
package app.ui3;

import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

import app.net.AppUtils;

public final class DeleteAccountTask implements Function0
{
    public final DeleteAccountScreen screen;
    public final int kind;


    public DeleteAccountTask(DeleteAccountScreen screen, int kind) {
        super();
        this.kind = kind;
        this.screen = screen;
    }
    @Override
    public final Object invoke() {
        Object v0;
        switch (this.kind) {
            case 0: {
                this.screen.confirmDelete();
                v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
            case 1: {
                this.screen.confirmDelete();
                v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
            case 2: {
                this.screen.confirmDelete();
                v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
            default: {
                // A dead screen makes the task a no-op, so late callbacks never send requests.
                if (this.screen.getAlive()) {
                    Account account = AccountManager.current;
                    if (account != null) {
                        if (this.screen.hasLinkedAccount) {
                            this.screen.bindButton(this.screen.googleSignInView, this.screen.getError(), AuthStep.CONFIRM, new DeleteAccountHandler(this.screen, account));
                        }
                        else {
                            GoogleButton primary = this.screen.getPrimary();
                            JSONObject body = new JSONObject();
                            String v1 = this.screen.passwordField.getValue();
                            // The current account's token is sent with the request, and
                            // ResultHandler2 kind 1 decides how a failed reply is shown.
                            this.screen.postRequest(primary, "/account/delete", AuthText.addCredentials(body, v1, null), account.token, new DeleteAccountHandler(account, this.screen), new ResultHandler2(this.screen, 1));
                        }
                    }
                    else {
                        app.ui.AuthService.handleDeletedAccount(this.screen.getHost(), false);
                    }
                }
                v0 = kotlin.Unit.INSTANCE;
                return v0;
            }
        }
    }

    }
