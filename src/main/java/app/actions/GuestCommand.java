/*
 * Immutable value of an op, an account and a scope, with equality, hashing and text built from all
 * three fields.
 */
package app.actions;

import kotlin.jvm.internal.Intrinsics;

public final class GuestCommand {
    public final String op;
    public final String account;
    public final String scope;

    public GuestCommand(String op, String account, String scope) {
        // Only op is checked for null, but hashCode dereferences scope, so a command with a null
        // scope cannot be hashed.
        Intrinsics.checkNotNullParameter(op, "op");
        this.op = op;
        this.account = account;
        this.scope = scope;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GuestCommand)) {
            return false;
        } else {
            GuestCommand command = (GuestCommand) other;
            if (!Intrinsics.areEqual(this.op, command.op)) {
                return false;
            } else if (!Intrinsics.areEqual(this.account, command.account)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.scope, command.scope);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.op.hashCode() * 31;
        // Account folding is delegated to m_2.e; the scope hash is then added with no further
        // multiply by 31.
        int withAccount = androidx.activity.m_2.e(this.account, result, 31);
        return this.scope.hashCode() + withAccount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GuestCommand(op=");
        builder.append(this.op);
        builder.append(", account=");
        builder.append(this.account);
        builder.append(", scope=");
        builder.append(this.scope);
        builder.append(")");
        String text = builder.toString();
        return text;
    }
}
