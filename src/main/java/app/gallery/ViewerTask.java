/*
 * Packages one of several gallery screen actions behind the single no-argument method invoke(), with
 * kind picking which action runs against the host GalleryScreen. Kinds 0 to 4 are one-step
 * actions: report getAlive, start a load, pop the page and restore the tab bar, go back, or leave
 * select mode. Kind 5 saves the selected shots and hands the loader a kind-1 task, so startLoad
 * runs when the loader invokes it. Kind 6 deletes the selection: it updates the in-memory list and
 * layout first, animates the removed tiles out, and only then starts the deletion on a background
 * thread. Any other kind builds OverlayIcons.
 */
package app.gallery;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import app.animation.MotionUtils;
import app.camera.AppHelper;
import app.client.TaskRunnable;
import app.dispatch.SwitchRunnable;
import app.pack.Page;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * kind is fixed at construction, so each instance always performs the same action when invoke() is
 * called.
 */
public final class ViewerTask implements app.functions.Action {
    public final int kind;
    public final GalleryScreen host;

    public ViewerTask(GalleryScreen host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Dispatches on kind; the nested ifs test the kinds in the order 0 to 6, and every other value
     * falls through to the final else.
     */
    @Override
    public final Object invoke() {
        List animated;
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                GalleryScreen screen = this.host;
                                ArrayList selected = screen.getSelectedShots();
                                // An empty selection makes both save and delete do nothing, and
                                // select mode is left as it is.
                                if (!selected.isEmpty()) {
                                    screen.exitSelectMode();
                                    // The kind-1 task passed as the last argument calls
                                    // host.startLoad when the loader runs it.
                                    screen.loader.saveToDevice(selected, screen.getContentTop(), new ViewerTask(screen, 1));
                                }
                                return kotlin.Unit.INSTANCE;
                            } else if (i == 6) {
                                GalleryScreen screen = this.host;
                                ArrayList selected = screen.getSelectedShots();
                                if (!selected.isEmpty()) {
                                    // Shots are matched by sourceKey, so every later filter over
                                    // tiles, cache and shot list compares keys rather than object
                                    // identity.
                                    HashSet ids = new HashSet<>();
                                    for (Object shot : selected) {
                                        ids.add(((Shot) shot).sourceKey());
                                    }
                                    Context context = screen.context;
                                    // Tile window positions are captured before rebuildGallery
                                    // moves anything. When animations are turned off, loc stays
                                    // null and the whole animation branch below is skipped.
                                    HashMap loc = MotionUtils.areAnimationsEnabled(context) ? screen.getTileLocations() : null;
                                    if (loc != null) {
                                        Iterable tiles = screen.tiles;
                                        List matching = new ArrayList();
                                        // Only tiles that are both selected and have a recorded
                                        // position are animated; a selected tile with no position
                                        // is left out.
                                        for (Object element : tiles) {
                                            ThumbnailView tile = (ThumbnailView) element;
                                            if (ids.contains(tile.item.sourceKey()) && loc.containsKey(tile.item.sourceKey())) {
                                                matching.add(element);
                                            }
                                        }
                                        animated = matching;
                                    } else {
                                        // Without animations nothing is animated, so the loops
                                        // below do no work.
                                        animated = kotlin.collections.CollectionsKt.emptyList();
                                    }
                                    Iterator forceIterator = animated.iterator();
                                    while (forceIterator.hasNext()) {
                                        ThumbnailView tile = (ThumbnailView) forceIterator.next();
                                        tile.forceLoad = true;
                                    }
                                    Iterator cacheIterator = animated.iterator();
                                    while (cacheIterator.hasNext()) {
                                        ThumbnailView tile = (ThumbnailView) cacheIterator.next();
                                        // The animated tiles are taken out of tileCache before the
                                        // rebuild, since they are about to be moved into the
                                        // scroll view's overlay.
                                        screen.tileCache.remove(tile.item.sourceKey());
                                    }
                                    Iterable allShots = screen.shots;
                                    ArrayList shots = new ArrayList();
                                    // The new list keeps every shot whose key is not being
                                    // deleted, in the original order, and it replaces the field
                                    // rather than editing it in place.
                                    for (Object element : allShots) {
                                        Shot shot = (Shot) element;
                                        if (!ids.contains(shot.sourceKey())) {
                                            shots.add(element);
                                        }
                                    }
                                    screen.shots = shots;
                                    Options options = screen.loadCounter;
                                    // mode is incremented while holding the monitor of loadCounter
                                    // itself, so other code synchronizing on the same object sees
                                    // the change.
                                    synchronized (options) {
                                        options.mode++;
                                    }
                                    screen.exitSelectMode();
                                    // rebuildGallery runs only after the shots, the cache and
                                    // select mode are updated, so the new layout reflects the
                                    // deletion.
                                    screen.rebuildGallery();
                                    if (loc != null) {
                                        int[] loc2 = new int[2];
                                        ScrollView scroll = screen.scroll;
                                        // The scroll view's own window position converts the
                                        // captured window coordinates into coordinates inside the
                                        // scroll content.
                                        scroll.getLocationInWindow(loc2);
                                        Iterator moveIterator = animated.iterator();
                                        while (moveIterator.hasNext()) {
                                            ThumbnailView tile = (ThumbnailView) moveIterator.next();
                                            Point endLoc = (Point) loc.get(tile.item.sourceKey());
                                            if (endLoc != null) {
                                                int width = tile.getWidth();
                                                int height = tile.getHeight();
                                                // In the overlay the tile is drawn over the rebuilt
                                                // content and is laid out at its old spot.
                                                scroll.getOverlay().add(tile);
                                                // Example: a tile captured at window (40, 500), with
                                                // the scroll view at window (0, 100) and scrollY
                                                // 300, is placed at left 40, top 700, the point it
                                                // occupied in the scrolled content.
                                                int top = (endLoc.y - loc2[1]) + scroll.getScrollY();
                                                int left = endLoc.x - loc2[0];
                                                tile.layout(left, top, width + left, height + top);
                                                // Any running animation is cancelled and the
                                                // transform is reset, so the fade always starts from
                                                // a full-size, opaque tile.
                                                tile.animate().cancel();
                                                tile.setAlpha(1.0f);
                                                tile.setScaleX(1.0f);
                                                tile.setScaleY(1.0f);
                                                tile.setTranslationX(0.0f);
                                                tile.setTranslationY(0.0f);
                                                ActionJob onEnd = new ActionJob(screen, 0, tile);
                                                ViewPropertyAnimator animate = tile.animate();
                                                // Fades to transparent and shrinks to 90% over 160
                                                // ms; onEnd runs through SwitchRunnable when the
                                                // animation finishes.
                                                animate.alpha(0.0f).scaleX(0.9f).scaleY(0.9f).setDuration(160).setInterpolator(MotionUtils.getDecelerateInterpolator()).withEndAction(new SwitchRunnable(7, onEnd)).start();
                                            }
                                        }
                                        ViewTreeObserver tObs = screen.content.getViewTreeObserver();
                                        // The pre-draw listener receives the same position map,
                                        // scroll position and animated list, so it can work from
                                        // the tiles' old positions once the rebuilt layout is
                                        // about to draw.
                                        tObs.addOnPreDrawListener(new PreDrawMoveListener(screen, tObs, loc2, animated, loc));
                                    }
                                    final DeleteController loader = screen.loader;
                                    GalleryActionCallback callback = new GalleryActionCallback(screen, 0);
                                    // The deletion itself runs on a new thread after all the UI
                                    // changes, so the screen updates without waiting for it;
                                    // callback is handed to TaskRunnable along with the selection.
                                    new Thread(new TaskRunnable(loader, selected, callback, 3)).start();
                                }
                                return kotlin.Unit.INSTANCE;
                            } else {
                                GalleryScreen screen = this.host;
                                return new OverlayIcons(screen);
                            }
                        }
                        // Kind 4 only leaves select mode.
                        this.host.exitSelectMode();
                        return kotlin.Unit.INSTANCE;
                    }
                    // Kind 3, the back button, goes back through the page stack.
                    this.host.getPages().onBackPressed();
                    return kotlin.Unit.INSTANCE;
                }
                Page host = this.host;
                // Kind 2, the empty gallery's "Open camera", returns from this page to the camera.
                AppHelper.showTab(host.getA(), host);
                return kotlin.Unit.INSTANCE;
            }
            // Kind 1 starts a load; this is the action the save path schedules.
            this.host.startLoad();
            return kotlin.Unit.INSTANCE;
        }
        // Kind 0 returns whatever getAlive reports, instead of kotlin.Unit.INSTANCE.
        return this.host.getAlive();
    }
}
