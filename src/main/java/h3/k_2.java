package h3;

/** Kotlin's Ref.BooleanRef: a boolean that a lambda can change; c is its element. */
public class k_2 {
    public boolean c;
}
