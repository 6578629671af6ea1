/*
 * An immutable pair of a client ID and a nonce, with equality, hashing and text output over both
 * fields.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleConfig {
    public final String clientId;
    public final String nonce;

    public GoogleConfig(String clientId, String nonce) {
        this.clientId = clientId;
        this.nonce = nonce;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoogleConfig)) {
            return false;
        }
        GoogleConfig googleConfig = (GoogleConfig) obj;
        if (!Intrinsics.areEqual(clientId, googleConfig.clientId) || !Intrinsics.areEqual(nonce, googleConfig.nonce)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is 31 times the clientId hash plus the nonce hash, consistent with equals. Both
        // fields are dereferenced, so they must be non-null here.
        return (clientId.hashCode() * 31) + nonce.hashCode();
    }

    public String toString() {
        String text = androidx.activity.m_2.n("GoogleConfig(clientId=", clientId, ", nonce=", nonce, ")");
        return text;
    }
}
