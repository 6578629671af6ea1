/*
 * The sign-in result when the credential service had no usable account for the request.
 */
package account;

import app.ui3.AuthResult;

public final class AuthRejected implements AuthResult {
    public static final AuthRejected INSTANCE = new AuthRejected();

    private AuthRejected() {
    }
}
