/*
 * Immutable AuthResult wrapping an ID token string, compared by that string.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

public final class Token implements AuthResult {
    public final String idToken;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Token)) return false;
        else {
            Token that = (Token)other;
            if (!Intrinsics.areEqual(this.idToken, that.idToken)) return false;
            else return true;
        }
    }

    @Override
    public int hashCode() {
        return this.idToken.hashCode();
    }

    @Override
    public String toString() {
        // Returns only "Token", so printing or logging the object never shows the idToken value.
        return "Token";
    }

    public Token(String idToken) {
        super();
        this.idToken = idToken;
    }
}
