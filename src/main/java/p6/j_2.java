package p6;

/** Kotlin's Ref.BooleanRef: a boolean that a lambda can change; d is its element. */
public class j_2 {
    public boolean d;
}
