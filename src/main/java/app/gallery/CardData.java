/*
 * Warms ShotThumbnails for a gallery: loads each queued shot at the tile width on the calling
 * thread, then, on the screen's thread, clears prefetching and, when the screen has moved on to
 * other shots or another filter meanwhile, looks again for what to warm.
 */
package app.gallery;

import java.util.List;

public final class CardData implements Runnable {
    public final List toCache;
    public final GalleryScreen screen;
    public final List shots;
    public final int width;
    public final MediaFilter filter;

    public CardData(List toCache, GalleryScreen screen, List shots, int width, MediaFilter filter) {
        this.toCache = toCache;
        this.screen = screen;
        this.shots = shots;
        this.width = width;
        this.filter = filter;
    }

    @Override
    public void run() {
        for (Object shot : toCache) {
            ShotThumbnails.load(screen.context, (Shot) shot, width);
        }
        screen.post(() -> {
            screen.prefetching = false;
            if (screen.shots != shots || screen.filter != filter || screen.prefetchInterval != width) {
                screen.prefetchThumbnails();
            }
        });
    }
}
