/*
 * A LiveData whose observer MainActivity removes through j.
 */
package androidx.lifecycle;

public abstract class u_2<T> extends LiveData<T> {
    public final void j(v_2<? super T> observer) {
        removeObserver(observer);
    }
}
