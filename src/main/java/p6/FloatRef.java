package p6;

/** Kotlin's Ref.FloatRef: a float that a lambda can change; d is its element. */
public class FloatRef {
    public float d;
}
