package p6;

/** Kotlin's Ref.IntRef: an int that a lambda can change; d is its element. */
public class l_2 {
    public int d;
}
