// androidx.concurrent's ResolvableFuture under its short name (the completer's cancellation future).
package a1;

public final class n_2 extends h_2<Void> {
}
