/*
 * One holder in three forms. Scratch space for BlobContours.findBlobs, kept between calls: eight
 * ints per horizontal run (start, end, label, min x, min y, max x, max y, pixel count) and one code
 * byte per run, for up to capacity runs. A run's label is its parent in a union-find; a run whose
 * label is its own index is a root and holds its region's bounds and pixel count. The result of a
 * blob scan: the signed mask per cell, the kept boxes and the number of regions found. And a
 * page stack's history: its pages (also read as pages, entries and key) oldest first, the
 * function that gives a page's key, and a version that callers raise on each change. And a
 * provider over a registry's registrations.
 */
package app.audio;

import java.util.ArrayList;
import java.util.List;

public final class PageHistory implements di.provider.InstanceProvider {
    public final int capacity;
    public final int[] ints;
    public final byte[] bytes;
    public final byte[] mask;
    public final List boxes;
    public final int blobCount;
    public final ArrayList items;
    public final ArrayList pages;
    public final ArrayList entries;
    public final ArrayList key;
    public final Object keyOf;
    public int version;
    public registry.Key providerKey;
    public registry.Registry registry;
    public int index;

    public PageHistory(int capacity) {
        this(capacity, new int[capacity * 8], new byte[capacity], null, null, 0, null, null);
    }

    public PageHistory(byte[] mask, List boxes, int blobCount) {
        this(0, null, null, mask, boxes, blobCount, null, null);
    }

    public PageHistory(Object keyOf) {
        this(0, null, null, null, null, 0, new ArrayList(), keyOf);
    }

    /** The provider form m_2.t builds (kind 3, the only kind built): get gives the registration at index. */
    public PageHistory(registry.Key key, registry.Registry registry, int index, int kind) {
        this(0, null, null, null, null, 0, null, null);
        this.providerKey = key;
        this.registry = registry;
        this.index = index;
    }

    private PageHistory(int capacity, int[] ints, byte[] bytes, byte[] mask, List boxes, int blobCount, ArrayList items, Object keyOf) {
        this.capacity = capacity;
        this.ints = ints;
        this.bytes = bytes;
        this.mask = mask;
        this.boxes = boxes;
        this.blobCount = blobCount;
        this.items = items;
        this.pages = items;
        this.entries = items;
        this.key = items;
        this.keyOf = keyOf;
    }

    @Override
    public final Object get() {
        synchronized (registry.entries) {
            return kotlin.collections.CollectionsKt.elementAt(registry.entries, index);
        }
    }

    /** The page just below the given one in the history, or null when it is the first or absent. */
    public final Object below(Object page) {
        int index = items.lastIndexOf(page);
        return index > 0 ? items.get(index - 1) : null;
    }

    public final Object findPage(Object page) {
        return below(page);
    }

    public final Object findByKey(Object page) {
        return below(page);
    }

    // Follows labels up to the root, halving the path on the way.
    public final int find(int run) {
        int[] s = this.ints;
        while (s[run * 8 + 2] != run) {
            int parent = s[run * 8 + 2];
            s[run * 8 + 2] = s[parent * 8 + 2];
            run = parent;
        }
        return run;
    }

    /**
     * Joins the regions of two runs. The root with the lower index stays root, so a region's root
     * is its first run in scan order, and it takes in the other's bounds and pixel count.
     */
    public final void union(int p, int q) {
        int a = find(p);
        int b = find(q);
        if (a == b) {
            return;
        }
        if (b < a) {
            int t = a;
            a = b;
            b = t;
        }
        int[] s = this.ints;
        int a8 = a * 8;
        int b8 = b * 8;
        s[b8 + 2] = a;
        s[a8 + 3] = Math.min(s[a8 + 3], s[b8 + 3]);
        s[a8 + 4] = Math.min(s[a8 + 4], s[b8 + 4]);
        s[a8 + 5] = Math.max(s[a8 + 5], s[b8 + 5]);
        s[a8 + 6] = Math.max(s[a8 + 6], s[b8 + 6]);
        s[a8 + 7] += s[b8 + 7];
    }
}
