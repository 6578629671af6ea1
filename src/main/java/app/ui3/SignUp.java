/*
 * Navigation route value holding a name and email; equality and hashing both use the two fields.
 */
package app.ui3;

import app.nav.Route;
import kotlin.jvm.internal.Intrinsics;

public final class SignUp extends Route {
    public final String name;
    public final String email;

    public SignUp(String name, String email) {
        this.name = name;
        this.email = email;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignUp)) return false;
        SignUp other = (SignUp) o;
        return Intrinsics.areEqual(this.name, ((SignUp) (other)).name) && Intrinsics.areEqual(this.email, ((SignUp) (other)).email);
    }

    @Override
    public final int hashCode() {
        // Computes 31 * name.hashCode() + email.hashCode(), so both fields must be non-null to
        // hash.
        var value = this.name.hashCode();
        value = value * 31;
        value += this.email.hashCode();
        return value;
    }

    @Override
    public final String toString() {
        return androidx.activity.m_2.n("SignUp(name=", this.name, ", email=", this.email, ")");
    }
}
