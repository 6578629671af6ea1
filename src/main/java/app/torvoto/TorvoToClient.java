/*
 * API client for restore-credential calls. The constructor passes its four arguments straight to
 * ServiceApiClient.
 */
package app.torvoto;

import android.content.Context;

import androidx.fragment.app.u_2;

import app.api.ApiKey;
import app.api.ApiParams;
import app.api.ApiSettings;
import app.api.ServiceApiClient;
import app.identity.ClientFactory;

public final class TorvoToClient extends ServiceApiClient {

    /**
     * Built once at class load from a new ApiKey and ClientFactory(6) under the name
     * TorvoTo.API, and shared by every client.
     */
    public static final u_2 API;

    static {
        ApiKey key = new ApiKey();
        ClientFactory factory = new ClientFactory(6);
        API = new u_2("TorvoTo.API", factory, key);
    }

    public TorvoToClient(Context activity, u_2 api, ApiParams settings, ApiSettings connectListener) {
        super(activity, api, settings, connectListener);
    }
}
