// Stand-in for credentials-play-services' cancellation check (short name): a is true once the caller cancelled the request.
package v1;

import android.os.CancellationSignal;

public final class d_2 {
    private d_2() {
    }

    public static boolean a(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
