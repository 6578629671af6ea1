package refs;

/** Kotlin's Ref.ObjectRef under the name the app uses: a value that a lambda can change. */
public class ValueRef {
    public Object value;
}
