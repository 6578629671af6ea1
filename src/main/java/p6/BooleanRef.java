package p6;

/** Kotlin's Ref.BooleanRef under its readable name: the same box as j_2. */
public class BooleanRef extends j_2 {
}
