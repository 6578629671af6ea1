package r3;

/** kotlinx.coroutines' CompletableDeferred under its short name: f0 completes it with a failure. */
public interface n_2 extends b0_2 {
    boolean f0(Throwable cause);
}
