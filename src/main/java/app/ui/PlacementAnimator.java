/*
 * A one-shot pre-draw listener that animates tiles from earlier positions to their new layout
 * positions. positions maps tile keys to old x and y relative to the editor. After layout, each
 * tile with a stored position is offset back to its old spot and animated to zero translation over
 * 240 ms. Tiles with no stored position are left alone.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.m_2;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;

public final class PlacementAnimator implements ViewTreeObserver.OnPreDrawListener {
    public final HomeView editor;
    public final int[] location;
    public final LinkedHashMap views;
    public final HashMap positions;
    public final boolean animate;

    public PlacementAnimator(HomeView editor, int[] location, LinkedHashMap views,
             HashMap positions, boolean animate) {
       this.editor = editor;
       this.location = location;
       this.views = views;
       this.positions = positions;
       this.animate = animate;
    }

    @Override
    public final boolean onPreDraw() {
        HomeView editor = this.editor;
        // Removed at once so this runs for a single frame only; returning true at the end lets
        // that frame draw.
        editor.contentContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] location = this.location;
        editor.getLocationInWindow(location);
        for (Map.Entry entry : (Set<Map.Entry>) this.views.entrySet()) {
            String key = (String) entry.getKey();
            View view = (TileFrame) entry.getValue();
            Pair pos = (Pair) this.positions.get(key);
            if (pos == null) {
                continue;
            }
            int[] viewLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            // Subtracting the current translation gives the laid-out position relative to the
            // editor; for example, window x 300, editor at 100 and translationX 20 give x = 180.
            float x = viewLocation[0] - location[0] - view.getTranslationX();
            float y = viewLocation[1] - location[1] - view.getTranslationY();
            view.animate().cancel();
            // With animate false, any leftover offset is cleared so tiles snap into place.
            if (!this.animate) {
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);
                continue;
            }
            // An old x of 50 and a new x of 180 give translationX = -130, so the tile first draws
            // at its old place and slides to 0.
            view.setTranslationX(((Number) pos.getFirst()).floatValue() - x);
            view.setTranslationY(((Number) pos.getSecond()).floatValue() - y);
            // Tiles that did not move skip creating an animation.
            if (view.getTranslationX() == 0.0F && view.getTranslationY() == 0.0F) {
                continue;
            }
            m_2.u(view.animate().translationX(0.0F).translationY(0.0F).setDuration(240L));
        }
        return true;
    }
}
