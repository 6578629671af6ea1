/*
 * Builds a request Bundle and a fallback Bundle from one server client ID and nonce. Both get
 * auto-select allowed and type priority 2000. The inputs are kept alongside an empty allowed-type
 * set.
 */
package app.credential;

import android.os.Bundle;

import app.collections.SortOrder;
import app.media3.AppUtilsKt;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class CredentialOptionsBundle {

    public final Bundle requestBundle;
    public final Bundle fallbackBundle;
    public final String serverClientId;
    public final String nonce;
    public final Set allowedTypes;

    public CredentialOptionsBundle(String serverClientId, String nonce) {
        Intrinsics.checkNotNullParameter(serverClientId, "serverClientId");
        // The same two keys are written to both bundles below, so they carry identical extra
        // options.
        Bundle b1 = AppUtilsKt.createSignInBundle(serverClientId, nonce);
        Bundle b2 = AppUtilsKt.createSignInBundle(serverClientId, nonce);
        this.requestBundle = b1;
        this.fallbackBundle = b2;
        this.allowedTypes = SortOrder.EMPTY;
        this.requestBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true);
        this.fallbackBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true);
        this.requestBundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 2000);
        this.fallbackBundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", 2000);
        this.serverClientId = serverClientId;
        this.nonce = nonce;
        // An empty serverClientId throws IllegalArgumentException, though only after both bundles
        // have been built and filled.
        if (serverClientId.length() <= 0) {
            throw new IllegalArgumentException("serverClientId should not be empty");
        }
    }
}
