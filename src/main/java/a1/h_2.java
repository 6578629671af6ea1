// androidx.concurrent's AbstractResolvableFuture under its short name: a type that the future helper's methods merged into app.util.AppUtils name.
package a1;

public abstract class h_2<V> extends androidx.concurrent.futures.AbstractResolvableFuture<V> {
}
