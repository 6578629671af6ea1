/*
 * Builds one shared static API object when the class loads, from a new ClientBuilder and
 * ClientFactory under the name "ClientTelemetry.API". The client itself adds no behaviour and
 * passes its context, API, options and settings straight to BaseClient.
 */
package telemetry;

import android.content.Context;

import androidx.fragment.app.u_2;

import app.identity.ClientFactory;

import apiclient.ApiOptions;
import apiclient.BaseClient;
import apiclient.ClientBuilder;
import apiclient.ClientSettings;

public final class TelemetryClient extends BaseClient {
    public static final u_2 API;

    static {
        ClientBuilder clientBuilder = new ClientBuilder();
        ClientFactory clientFactory = new ClientFactory(7);
        API = new u_2("ClientTelemetry.API", clientFactory, clientBuilder);
    }

    public TelemetryClient(Context context, u_2 api, ApiOptions options, ClientSettings clientSettings) {
        super(context, api, options, clientSettings);
    }
}
