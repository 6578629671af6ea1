package h3;

/** Kotlin's Ref.IntRef under its readable name: the same box as l_2. */
public class IntRef extends l_2 {
}
