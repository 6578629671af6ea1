/*
 * A one-shot pre-draw hook that animates tiles after the gallery grid is rearranged. It removes
 * itself, then lays out the given tiles at their new positions converted into scroll-content
 * coordinates. It compares those positions with gridView.getTileLocations() and, for each tile
 * whose key moved, sets a translation offset and animates it back to zero over 240 ms. It always
 * returns true, so the frame is drawn.
 */
package app.gallery;

import android.view.View;
import android.view.ViewTreeObserver;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PreDrawMoveListener implements ViewTreeObserver.OnPreDrawListener {
    public final GalleryScreen gridView;
    public final ViewTreeObserver observer;
    public final int[] location;
    public final Object thumbnails;
    public final HashMap positions;

    public PreDrawMoveListener(GalleryScreen gridView, ViewTreeObserver observer, int[] location, List list, HashMap hashMap) {
        this.gridView = gridView;
        this.observer = observer;
        this.location = location;
        this.thumbnails = list;
        this.positions = hashMap;
    }

    @Override
    public final boolean onPreDraw() {
        GalleryScreen gridView = this.gridView;
        View scroll = gridView.scroll;
        View content = gridView.content;
        ViewTreeObserver observer = this.observer;

        // Unregisters from the content's live observer when it can, falling back to the observer
        // captured at creation, so the listener runs only once.
        ViewTreeObserver vto = content.getViewTreeObserver().isAlive() ? content.getViewTreeObserver() : observer;
        if (vto.isAlive()) {
            vto.removeOnPreDrawListener(this);
        }

        // If the screen is gone, the listener stops after unregistering.
        if (!gridView.getAlive()) return true;

        scroll.getLocationInWindow(this.location);

        for (ThumbnailView thumb : (List<ThumbnailView>) this.thumbnails) {
            Point newPos = (Point) this.positions.get(thumb.item.sourceKey());
            if (newPos == null || thumb.getParent() == null) continue;

            // Window coordinates become content coordinates by subtracting the container's window
            // position and adding its scroll offset. For example, y 900 with the container at 100
            // and scrolled by 300 gives a top of 1100.
            int top = newPos.y - this.location[1] + scroll.getScrollY();
            int left = newPos.x - this.location[0];
            thumb.layout(left, top, left + thumb.getWidth(), top + thumb.getHeight());
        }

        // Keys missing from the old map and moves of zero are skipped, so only tiles that moved
        // get an animation.
        HashMap oldPositions = gridView.getTileLocations();
        HashMap newPositionsDelta = new HashMap();

        for (Map.Entry entry : (Set<Map.Entry>) this.positions.entrySet()) {
            String key = (String) entry.getKey();
            Point newPos = (Point) entry.getValue();
            Point oldPos = (Point) oldPositions.get(key);

            if (oldPos == null) continue;

            int dx = newPos.x - oldPos.x;
            int dy = newPos.y - oldPos.y;

            if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                newPositionsDelta.put(key, new Point(dx, dy));
            }
        }

        // Start moved tiles at their old place and slide them into the new one.
        Iterator<ThumbnailView> tilesIterator = gridView.tiles.iterator();
        while (tilesIterator.hasNext()) {
            ThumbnailView thumb = tilesIterator.next();
            Point delta = (Point) newPositionsDelta.get(thumb.item.sourceKey());
            if (delta != null) {
                // Cancels any running move so the new one starts cleanly from the fresh offset.
                thumb.animate().cancel();
                thumb.setTranslationX(delta.x);
                thumb.setTranslationY(delta.y);
                androidx.activity.m_2.u(thumb.animate().translationX(0f).translationY(0f).setDuration(240L));
            }
        }

        return true;
    }
}
