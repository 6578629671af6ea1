/*
 * Single-method callback that receives one untyped value.
 */
package app.dispatch;

public interface Callback {
    void accept(Object obj);
}
