package v0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** concurrent-futures' CallbackToFutureAdapter.Completer under its short name: a sets, b cancels, c fails. */
public final class i_2 {
    public final CallbackToFutureAdapter.Completer<Object> completer;

    public i_2(CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }

    public final boolean a(Object value) {
        return completer.set(value);
    }

    public final boolean b() {
        return completer.setCancelled();
    }

    public final boolean c(Throwable t) {
        return completer.setException(t);
    }
}
