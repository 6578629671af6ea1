/*
 * Immutable sign-in options read from a builder: enabled comes from its P field and accountName
 * from its Q field. DEFAULT is built with P set to false.
 */
package app.auth;

import androidx.fragment.app.u_2;

import java.util.Arrays;

import q3.r_2;

public final class SignInOptions implements o3.b_2 {
    public static final SignInOptions DEFAULT;
    public final boolean enabled;
    public final String accountName;

    static {
        u_2 builder = new u_2(13, false);
        builder.P = Boolean.FALSE;
        DEFAULT = new SignInOptions(builder);
    }

    public SignInOptions(u_2 builder) {
        // builder.P must hold a Boolean, because a null value throws when it is unboxed.
        this.enabled = (boolean)(((Boolean)builder.P));
        this.accountName = (String)(builder.Q);
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof SignInOptions)) {
            return false;
        }
        return r_2.i(null, null) && this.enabled == ((SignInOptions)o).enabled && r_2.i(this.accountName, ((SignInOptions)o).accountName);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal options always get equal hash
        // codes.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.accountName});
    }
}
