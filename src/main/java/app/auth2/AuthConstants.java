/*
 * Holds a shared f_2 built with 4; loading the class also builds profile and email Scope objects.
 */
package app.auth2;

import app.identity.f_2;

import com.google.android.gms.common.api.Scope;

public abstract class AuthConstants {
    public static final f_2 defaultHolder = new f_2(4);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
