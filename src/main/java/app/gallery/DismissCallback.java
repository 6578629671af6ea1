/*
 * When a strip fling ends, drops the view's fling reference and, unless the fling was canceled,
 * springs the strip to an index derived from its current position.
 */
package app.gallery;

import common.AppSettings;
import app.camera.AppHelper;

public final class DismissCallback implements e2.e_2 {
    public final ShotStripView owner;
    public final int index;

    public DismissCallback(ShotStripView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void a(e2.g_2 animator, boolean canceled, float from, float to) {
        ShotStripView t = this.owner;
        // Clears flingAnimation only while it still points at this animator, so a newer fling is
        // kept.
        if (t.flingAnimation == animator) {
            t.flingAnimation = null;
        }
        if (!canceled) {
            float viewPos = t.pos;
            int idx = this.index;
            int homeIndex;
            // The target is clamped to 0..idx-1. Example: with idx 5 and a position index of 7 the
            // target is 4; an idx of 0 or below always gives 0.
            if (idx > 0) {
                homeIndex = AppHelper.coerceInInt(AppSettings.positionToIndex(viewPos), 0, idx - 1);
            } else {
                homeIndex = 0;
            }
            t.springTo(homeIndex, to);
        }
    }
}
