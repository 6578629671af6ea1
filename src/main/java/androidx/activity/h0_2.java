package androidx.activity;

/**
 * The home view's swipe pager as SwipePagerScrollView holds it: P is the HomeView, O the tag list
 * captured when a horizontal swipe starts.
 */
public final class h0_2 {
    public Object O;
    public final Object P;

    public h0_2(Object P) {
        this.P = P;
    }
}
