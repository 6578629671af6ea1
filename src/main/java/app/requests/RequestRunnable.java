/*
 * One account API request on the client's executor: sends it through ApiClient.send and hands the
 * result to onDone on the main thread.
 */
package app.requests;

import android.os.Handler;
import android.os.Looper;

import app.ui3.ApiClient;
import app.ui3.ApiResult;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class RequestRunnable implements Runnable {
    public final String method;
    public final String path;
    public final JSONObject body;
    public final String token;
    public final Function1 onDone;

    public RequestRunnable(String method, String path, JSONObject body, String token, Function1 onDone) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.token = token;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        ApiResult result = ApiClient.INSTANCE.send(method, path, body, token, null);
        new Handler(Looper.getMainLooper()).post(() -> onDone.invoke(result));
    }
}
