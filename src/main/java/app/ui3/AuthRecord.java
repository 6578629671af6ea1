/*
 * An immutable record of an auth attempt holding the purpose, email, name and a millisecond
 * timestamp, with value equality and hashing over all four fields.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

public final class AuthRecord {
    public final long atMs;
    public final String email;
    public final String name;
    public final AuthMode purpose;

    public AuthRecord(AuthMode purpose, String email, String name, long atMs) {
        this.purpose = purpose;
        this.email = email;
        this.name = name;
        this.atMs = atMs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthRecord)) {
            return false;
        }
        AuthRecord authRecord = (AuthRecord) obj;
        // Purpose is compared by reference, which works for enum constants; email and name use a
        // null-safe comparison. Two records that differ only in atMs are not equal.
        if (this.purpose != authRecord.purpose || !Intrinsics.areEqual(this.email, authRecord.email) || !Intrinsics.areEqual(this.name, authRecord.name) || this.atMs != authRecord.atMs) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields in the same order as equals, starting from purpose, which must be
        // non-null here.
        int hash = this.purpose.hashCode() * 31;
        int emailHash = androidx.activity.m_2.e(this.email, hash, 31);
        int nameHash = androidx.activity.m_2.e(this.name, emailHash, 31);
        return Long.hashCode(this.atMs) + nameHash;
    }

    public String toString() {
        AuthMode authMode = this.purpose;
        String str = this.email;
        String str2 = this.name;
        long j = this.atMs;
        // The text starts with "Record(" and lists every field, atMs as a raw millisecond number.
        return "Record(purpose=" + authMode + ", email=" + str + ", name=" + str2 + ", atMs=" + j + ")";
    }
}
