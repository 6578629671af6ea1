/*
 * An observer of a u_2.
 */
package androidx.lifecycle;

public interface v_2<T> extends Observer<T> {
}
