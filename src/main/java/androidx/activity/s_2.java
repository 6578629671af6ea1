/*
 * Edge to edge from API 26 on.
 */
package androidx.activity;

public final class s_2 extends r_2 {
    public s_2() {
        super(new EdgeToEdgeApi26());
    }
}
