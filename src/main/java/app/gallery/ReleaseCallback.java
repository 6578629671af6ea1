/*
 * Called when a strip settle animation ends. It passes the animator, the finished flag and the
 * value fixed at construction to ShotStripView.onSettleEnd, and discards the start and end values.
 */
package app.gallery;

public final class ReleaseCallback implements e2.e_2 {
    public final ShotStripView owner;
    public final float value;

    public ReleaseCallback(ShotStripView owner, float v) {
        this.owner = owner;
        value = v;
    }

    @Override
    public final void a(e2.g_2 animator, boolean finished, float start, float end) {
        ShotStripView.onSettleEnd(this.owner, this.value, animator, finished);
    }
}
