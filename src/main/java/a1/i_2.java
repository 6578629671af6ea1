// androidx.concurrent's CallbackToFutureAdapter.Completer under its short name: a is the tag, b the future it completes, c the future cancelled when it is dropped.
package a1;

public final class i_2 {
    public Object a;
    public l_2 b;
    public n_2 c;
}
