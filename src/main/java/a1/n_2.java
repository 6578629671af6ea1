// androidx.concurrent's ResolvableFuture under its short name (the completer's cancellation future).
package a1;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class n_2 extends AbstractResolvableFuture<Void> {
}
