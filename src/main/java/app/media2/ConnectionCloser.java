/*
 * Zero-argument callback that disconnects its HttpURLConnection when invoked and returns kotlin.Unit.INSTANCE.
 * Both kind values run the same disconnect, so kind changes nothing about the result.
 */
package app.media2;

import java.net.HttpURLConnection;
import kotlin.jvm.functions.Function0;

public final class ConnectionCloser implements Function0 {
    public final int kind;
    public final HttpURLConnection connection;

    public ConnectionCloser(HttpURLConnection httpURLConnection, int kind) {
        this.kind = kind;
        this.connection = httpURLConnection;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.connection.disconnect();
                break;
            default:
                this.connection.disconnect();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
