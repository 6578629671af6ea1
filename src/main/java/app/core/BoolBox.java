package app.core;

/** Kotlin's Ref.BooleanRef under the name the app uses: the same box as p6.j_2. */
public class BoolBox extends p6.j_2 {
}
