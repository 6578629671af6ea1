/*
 * Immutable AuthResult carrying the reason a step failed, with value equality on that reason.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

public final class Failed implements AuthResult {

    public final String reason;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Failed)) return false;
        else {
            Failed that = (Failed)other;
            // Intrinsics.areEqual handles nulls, so two null reasons count as equal.
            if (!Intrinsics.areEqual(this.reason, that.reason)) return false;
            else return true;
        }
    }

    @Override
    public int hashCode() {
        return this.reason == null ? 0 : this.reason.hashCode();
    }

    @Override
    public String toString() {
        // The label reads "why", the constructor's parameter name, not "reason".
        return "Failed(why=" + this.reason + ")";
    }

    public Failed(String why) {
        super();
        this.reason = why;
    }
}
