/*
 * The sign-in result when the user closed the credential sheet: no token and no message.
 */
package account;

import app.ui3.AuthResult;

public final class AuthCancelled implements AuthResult {
    public static final AuthCancelled INSTANCE = new AuthCancelled();

    private AuthCancelled() {
    }
}
