package app.ref;

/** Kotlin's Ref.ObjectRef under the name the app uses: a value that a lambda can change. */
public class ResultHolder {
    public Object value;
}
