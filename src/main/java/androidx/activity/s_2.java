/*
 * Edge to edge from API 26 on.
 */
package androidx.activity;

public final class s_2 extends r_2 {
    public s_2() {
        super(new EdgeToEdgeApi26());
    }

    // SwitchRunnable 2 hands an s_2 here; nothing of this version builds that kind, and its
    // caller consumes nothing.
    public static void a(s_2 edgeToEdge) {
    }
}
