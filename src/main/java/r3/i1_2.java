package r3;

import java.util.concurrent.CancellationException;

/** kotlinx.coroutines' Job under its short name: b and v cancel it, S completes it with a value, D reads the value it completed with. */
public interface i1_2 {
    void b(CancellationException cause);

    void v(CancellationException cause);

    boolean S(Object value);

    Object D();
}
