/*
 * Four values held together and read back by position: O, P, Q and R. Its users put a view and
 * its state, actions, or the running animator (Q, cleared when that animator ends) in them.
 */
package androidx.fragment.app;

public final class l0_2 {
    public Object O;
    public Object P;
    public Object Q;
    public Object R;

    // StateChangeRunnable hands a value on here (its kinds other than 0); nothing of this version
    // builds such a runnable and its caller consumes nothing.
    public final void f(int value) {
    }

    // Called after a reveal finished and its overlay went GONE: the running animator is forgotten.
    public final void m() {
        Q = null;
    }
}
