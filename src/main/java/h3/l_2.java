package h3;

/** Kotlin's Ref.IntRef: an int that a lambda can change; c is its element. */
public class l_2 {
    public int c;
}
