/*
 * Builds the shared sign-in API descriptor once, at class load, from a name, a client factory and
 * a key.
 */
package app.auth;

import androidx.fragment.app.u_2;

import app.identity.f_2;

import o3.d_2;

public abstract class SignInApi {
    public static final u_2 googleSignInApi;

    static {
        d_2 key = new d_2();
        f_2 clientFactory = new f_2(3);
        googleSignInApi = new u_2("Auth.GOOGLE_SIGN_IN_API", clientFactory, key);
    }
}
