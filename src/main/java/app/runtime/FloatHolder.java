package app.runtime;

/** Kotlin's Ref.FloatRef under the name the app uses: a float that a lambda can change. */
public class FloatHolder {
    public float value;
}
