/*
 * Creates one TransportBackend per backend name on first use and caches it. The factory for a name
 * comes from an ApiRequest, and every backend gets a context plus two error callbacks taken from
 * the TabHost settings triple.
 */
package app.transport;

import app.dispatch.ErrorCallback;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

import app.render.ApiRequest;

import app.state.TabHost;

public final class BackendRegistry {
    public final HashMap backends;
    public final ApiRequest factory;
    public final TabHost settings;

    public BackendRegistry(Context context, TabHost settings) {
        ApiRequest requestFactory = new ApiRequest(context);
        backends = new HashMap();
        factory = requestFactory;
        this.settings = settings;
    }

    /**
     * Synchronized so that concurrent callers asking for the same name share one instance. A name
     * with no factory returns null and is not cached, so it is looked up again on every call.
     */
    public final synchronized TransportBackend getBackend(String backendName) {
        if (backends.containsKey(backendName)) {
            return (TransportBackend) backends.get(backendName);
        }
        CctBackendFactory backendFactory = factory.getFactory(backendName);
        if (backendFactory == null) {
            return null;
        }
        TabHost settings = this.settings;
        // The first, second and third slots of the settings must hold a Context and two
        // ErrorCallbacks; any other types fail here with ClassCastException.
        Context context = (Context) settings.first;
        ErrorCallback errorCallback = (ErrorCallback) settings.second;
        ErrorCallback errorCallback1 = (ErrorCallback) settings.third;
        TransportBackend backend = backendFactory.create(new BackendContext(context, errorCallback, errorCallback1, backendName));
        backends.put(backendName, backend);
        return backend;
    }
}
