/*
 * Edge to edge from API 29 on.
 */
package androidx.activity;

public final class w_2 extends r_2 {
    public w_2() {
        super(new EdgeToEdgeApi29());
    }
}
