// androidx.concurrent's CallbackToFutureAdapter.SafeFuture under its short name: e is the future its completer resolves.
package a1;

import androidx.concurrent.futures.AbstractResolvableFuture;

import java.lang.ref.WeakReference;

public final class l_2 {
    public final WeakReference<i_2> completer;
    public final Delegate e = new Delegate();

    public l_2(i_2 completer) {
        this.completer = new WeakReference<>(completer);
    }

    public static final class Delegate extends AbstractResolvableFuture<Object> {
        /** setException */
        public boolean i(Throwable t) {
            return setException(t);
        }
    }
}
