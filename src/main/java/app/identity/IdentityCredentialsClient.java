/*
 * The API descriptor is built once at class load and pairs a kind-0 ClientFactory, whose
 * buildClient creates the connection, with a fresh CameraConfig.
 */
package app.identity;

import android.content.Context;

import androidx.fragment.app.u_2;

import api.DeleteStrategy;
import api.PackInfo;
import api.Account;
import api.CameraConfig;

public final class IdentityCredentialsClient extends DeleteStrategy {
    public static final u_2 API;

    static {
        CameraConfig cameraConfig = new CameraConfig();
        ClientFactory factory = new ClientFactory(0);
        API = new u_2("IdentityCredentials.API", factory, cameraConfig);
    }

    /**
     * Passes everything straight to DeleteStrategy.
     */
    public IdentityCredentialsClient(Context context, u_2 api, PackInfo options, Account clientSettings) {
        super(context, api, options, clientSettings);
    }
}
