/*
 * Edge to edge from API 28 on.
 */
package androidx.activity;

public final class u_2 extends r_2 {
    public u_2() {
        super(new EdgeToEdgeApi28());
    }
}
