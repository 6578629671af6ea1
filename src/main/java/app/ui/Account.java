/*
 * Immutable holder for an account's token, id, email, name and terms strings, with equality over
 * all five fields, a hash built from the same fields, and a readable dump of every field.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Account {
    public final String email;
    public final String id;
    public final String name;
    public final String terms;
    public final String token;

    public Account(String token, String id, String email, String name, String terms) {
        this.token = token;
        this.id = id;
        this.email = email;
        this.name = name;
        this.terms = terms;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Account)) {
            return false;
        }
        Account account = (Account) obj;
        // Two accounts are equal only when all five fields match pairwise, so a change in any one
        // field (even terms) makes them differ.
        return Intrinsics.areEqual(this.token, account.token) && Intrinsics.areEqual(this.id, account.id) && Intrinsics.areEqual(this.email, account.email) && Intrinsics.areEqual(this.name, account.name) && Intrinsics.areEqual(this.terms, account.terms);
    }

    @Override
    public final int hashCode() {
        // Folds the field hashes in the order token, id, email, name, terms, multiplying the
        // running total by 31 before each addition. If every field hashed to 1, the result would
        // be 31^4+31^3+31^2+31+1 = 954305.
        return this.terms.hashCode() + ((this.name.hashCode() + ((this.email.hashCode() + ((this.id.hashCode() + (this.token.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The dump lists the fields in the same order as the constructor's storage, and the token
        // appears in full.
        StringBuilder sb = new StringBuilder("Account(token=");
        sb.append(this.token);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", terms=");
        return androidx.activity.m_2.o(this.terms, ")", sb);
    }
}
