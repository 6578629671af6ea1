/*
 * Immutable value of an account with total and undecided counts; equality compares all three
 * fields, and the account comparison tolerates null.
 */
package app.actions;

import kotlin.jvm.internal.Intrinsics;

public final class GuestCounts {
    public final String account;
    public final int total;
    public final int undecided;

    /**
     * account is not checked for null, yet hashCode dereferences it, so hashing needs a non-null
     * account.
     */
    public GuestCounts(String account, int total, int undecided) {
        this.account = account;
        this.total = total;
        this.undecided = undecided;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GuestCounts)) {
            return false;
        } else {
            GuestCounts counts = (GuestCounts) other;
            if (!Intrinsics.areEqual(this.account, counts.account)) {
                return false;
            } else if (this.total != counts.total) {
                return false;
            } else {
                return this.undecided == counts.undecided;
            }
        }
    }

    @Override
    public int hashCode() {
        int accountHash = this.account.hashCode();
        // Folds the fields in order with 31, where Integer.hashCode(n) is n: total 3 and undecided
        // 1 give (31*h+3)*31+1, with h the account hash.
        int result = 31 * accountHash + Integer.hashCode(this.total);
        return result * 31 + Integer.hashCode(this.undecided);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GuestCounts(account=");
        builder.append(this.account);
        builder.append(", total=");
        builder.append(this.total);
        builder.append(", undecided=");
        builder.append(this.undecided);
        builder.append(")");
        String text = builder.toString();
        return text;
    }
}
