package z6;

/** kotlinx.coroutines' Job under its short name: S completes it with a value. */
public interface i1 {
    boolean S(Object value);
}
