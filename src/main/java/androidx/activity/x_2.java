/*
 * Edge to edge from API 30 on.
 */
package androidx.activity;

public final class x_2 extends r_2 {
    public x_2() {
        super(new EdgeToEdgeApi30());
    }
}
