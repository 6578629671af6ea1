/*
 * A form controller's way to the account API, chosen by kind; kind 1 (the only one used) sends
 * through app.ui3.ApiClient.requestAsync, which hands the reply to the callback.
 */
package app.network;

import app.ui3.ApiClient;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ApiRequester {
    public final int kind;

    public ApiRequester(int kind) {
        this.kind = kind;
    }

    public final void request(String method, String path, JSONObject body, String token, Function1 onDone) {
        ApiClient.requestAsync(method, path, body, token, onDone);
    }
}
