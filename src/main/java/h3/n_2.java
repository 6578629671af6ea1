package h3;

/** Kotlin's Ref.ObjectRef: a value that a lambda can change; d is its element. */
public class n_2 implements java.io.Serializable {
    public Object d;
}
