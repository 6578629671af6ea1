/*
 * Receives per-frame values from an e2 animation and passes the float value on to ShotStripView.
 * Kind 0 goes to onFlingFrame and any other kind goes to applyPos; the animation and the second
 * float are ignored.
 */
package app.gallery;

/** Forwards animation frames to one of the strip's static frame handlers, picked by {@code kind}. */
public final class FloatAdapter implements e2.f_2 {
    public final int kind;
    public final ShotStripView strip;

    public FloatAdapter(ShotStripView shotStripView, int i) {
        this.kind = i;
        this.strip = shotStripView;
    }

    @Override
    public final void a(e2.g_2 animation, float f, float f2) {
        switch (this.kind) {
            case 0:
                ShotStripView.onFlingFrame(this.strip, f);
                return;
            default:
                ShotStripView.applyPos(this.strip, f);
                return;
        }
    }
}
