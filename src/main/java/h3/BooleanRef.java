package h3;

/** Kotlin's Ref.BooleanRef under its readable name: the same box as k_2. */
public class BooleanRef extends k_2 {
}
