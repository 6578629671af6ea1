// kotlinx.coroutines' completable job under its short name, as app.ui.RequestFilter's kind 3 ends it: l completes it with the cause.
package r3;

public interface a1_2 {
    void l(Throwable cause);
}
