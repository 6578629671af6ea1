/*
 * Scratch space for BlobContours.findBlobs, kept between calls: eight ints per horizontal run
 * (start, end, label, min x, min y, max x, max y, pixel count) and one code byte per run, for up to
 * capacity runs. A run's label is its parent in a union-find; a run whose label is its own index
 * is a root and holds its region's bounds and pixel count.
 */
package app.audio;

public final class PageHistory {
    public final int capacity;
    public final int[] ints;
    public final byte[] bytes;

    public PageHistory(int capacity) {
        this.capacity = capacity;
        this.ints = new int[capacity * 8];
        this.bytes = new byte[capacity];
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
