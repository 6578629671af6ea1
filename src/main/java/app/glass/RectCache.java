/*
 * Keeps per-source arrays of glass rectangles, seven floats per rect, and publishes one flat array
 * holding every source's rects. In mode 1 the store is a ConcurrentHashMap keyed by source name,
 * and setRects replaces or drops one entry and then rebuilds combinedRects under the instance
 * lock. clear is setRects with an empty array. Every other constructor path puts a different
 * object in store, and setRects always casts it to ConcurrentHashMap, so only a mode-1 instance
 * may call it.
 */
package app.glass;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

import vision.LensDispatcher;

public final class RectCache {
    public final Object store;
    /**
     * Volatile, so readers always see a fully built array; each rebuild publishes a new array and
     * never mutates the old one.
     */
    public volatile Object combinedRects;

    public RectCache(int mode) {
        switch (mode) {
            case 1:
                this.store = new ConcurrentHashMap();
                this.combinedRects = new float[0];
                break;
            default:
                this.store = new CopyOnWriteArraySet();
                break;
        }
    }

    public void clear(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        setRects(source, new float[0]);
    }

    // Called by ListTask as the web view fades out: like ActionTask for a hidden web view, the
    // source's rects are dropped (the only effect its caller's lines show).
    public void report(String source) {
        clear(source);
    }

    public void setRects(String source, float[] rects) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Each rect takes 7 floats.
        if (rects.length % 7 != 0) {
            throw new IllegalArgumentException("glass rects of " + source + ": " + rects.length + " floats");
        }
        float[] existing = (float[]) ((ConcurrentHashMap) this.store).get(source);
        // An equal array leaves the store and the combined array untouched, so no rebuild happens.
        if (existing != null && Arrays.equals(existing, rects)) {
            return;
        }
        // An empty array removes the source, so it adds nothing to the combined total.
        if (rects.length == 0) {
            ((ConcurrentHashMap) this.store).remove(source);
        } else {
            ((ConcurrentHashMap) this.store).put(source, rects);
        }
        // Rebuild the flat array of all sources' rects.
        synchronized (this) {
            // The first pass sizes the array and the second copies into it, in map iteration
            // order.
            int total = 0;
            for (Object o : ((ConcurrentHashMap) this.store).values()) {
                Intrinsics.checkNotNullExpressionValue(o, "next(...)");
                total += ((float[]) o).length;
            }
            float[] combined = new float[total];
            int offset = 0;
            for (Object o : ((ConcurrentHashMap) this.store).values()) {
                Intrinsics.checkNotNullExpressionValue(o, "next(...)");
                float[] rectsPart = (float[]) o;
                System.arraycopy(rectsPart, 0, combined, offset, rectsPart.length);
                offset += rectsPart.length;
            }
            this.combinedRects = combined;
        }
    }

    public RectCache(LensDispatcher dispatcher) {
        this.store = dispatcher;
    }
}
