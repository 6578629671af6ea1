// androidx.concurrent's AbstractResolvableFuture's Listener under its short name: a type that the future helper's methods merged into app.util.AppUtils name.
package a1;

public final class d_2 {
}
