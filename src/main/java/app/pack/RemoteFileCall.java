/*
 * Adapts five loose arguments to an ApiClient call, with kind choosing the form.
 */
package app.pack;

import app.ui3.ApiClient;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import org.json.JSONObject;

public final class RemoteFileCall implements Function5 {
    public final int kind;

    public RemoteFileCall(int kind) {
        this.kind = kind;
    }

    public final Object invoke(Object methodArg, Object pathArg, Object bodyArg, Object extraArg, Object lastArg) {
        switch (this.kind) {
            // Kind 0 reads the arguments as method, path, body and two strings, and returns
            // whatever ApiClient.INSTANCE.send returns.
            case 0:
                String method = (String) methodArg;
                String p = (String) pathArg;
                JSONObject body = (JSONObject) bodyArg;
                String t = (String) extraArg;
                String extra = (String) lastArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p, "p");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
                return ApiClient.INSTANCE.send(method, p, body, t, extra);
            // Other kinds treat the fourth argument as a file path and the fifth as the done
            // callback. The reply reaches done, and this method returns no result of its own.
            default:
                String requestMethod = (String) methodArg;
                String path = (String) pathArg;
                JSONObject requestBody = (JSONObject) bodyArg;
                String filePath = (String) extraArg;
                Function1 done = (Function1) lastArg;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(done, "done");
                ApiClient.INSTANCE.requestAsync(requestMethod, path, requestBody, filePath, done);
                return kotlin.Unit.INSTANCE;
        }
    }
}
