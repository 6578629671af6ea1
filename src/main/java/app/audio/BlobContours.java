/*
 * Turns RGBA frames into per-pixel bin codes and finds connected regions of equal code as bounding
 * boxes. quantizeLuma or quantizeFloats write one code byte per pixel, with -1 meaning background.
 * findBlobs labels horizontal runs of equal code, joins runs that touch vertically through
 * scratchBuffer.union, and returns one Blob per region; filterRects, overlapRatio, isCenterInside
 * and toNormalizedRects then judge or convert those boxes. smoothDiff tracks how far each pixel's
 * luma has moved from a running value held in a caller-owned state array.
 */
package app.audio;

import app.camera.AppHelper;
import app.sets.ComparatorFactory;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BlobContours {

    public static final BlobContours INSTANCE = new BlobContours();

    public static float[] scratchFloats = new float[0];
    public static PageHistory scratchBuffer = new PageHistory(0);

    /**
     * px holds 4 bytes per pixel, red, green and blue first, and bad sizes give null. A 256-entry
     * table maps each luma once: inside lo..hi (outside it when inverted) a luma x maps to
     * min(bins2-1, x*bins2/255), so with 4 bins 200 gives 3 and 255 gives 4, capped to 3; every
     * other luma maps to -1. into is reused only when its length is exactly width*height, so
     * callers must use the returned array.
     */
    public static byte[] quantizeLuma(byte[] px, int width, int height, int lo, int hi, int bins, boolean inverted, byte[] into) {
        Intrinsics.checkNotNullParameter(px, "px");
        if (width <= 0 || height <= 0 || px.length < (width * height) * 4) {
            return null;
        }
        int n = width * height;
        int bins2 = AppHelper.coerceInInt(bins, 1, 32);
        byte[] lut = new byte[256];
        for (int x = 0; x < 256; x++) {
            lut[x] = (lo <= x && x <= hi) != inverted ? (byte) Math.min(bins2 - 1, (int) ((x * bins2) / 255.0f)) : (byte) -1;
        }
        byte[] dst = (into == null || into.length != n) ? new byte[n] : into;
        int x2 = 0;
        for (int i = 0; i < n; i++) {
            dst[i] = lut[lumaAt(x2, px)];
            x2 += 4;
        }
        return dst;
    }

    /**
     * No size checks are made, so d and into each need width*height entries. A bin is written only
     * when inverted is true and v lies in lo..hi; every other pixel gets -1.
     */
    public static void quantizeFloats(float[] d, int width, int height, int lo, int hi, int bins, boolean inverted, byte[] into) {
        Intrinsics.checkNotNullParameter(d, "d");
        int bins2 = AppHelper.coerceInInt(bins, 1, 32);
        int n = width * height;
        for (int i = 0; i < n; i++) {
            float v = d[i];
            into[i] = (!inverted || v < lo || v > hi) ? (byte) -1 : (byte) Math.min(bins2 - 1, (int) ((v * bins2) / 255.0f));
        }
    }

    /**
     * Writes four floats per box: left, top, right+1 and bottom+1 over width and height. count and
     * height are read as inclusive columns, and width and depth as rows. Each value is then scaled
     * about the centre: width 100, scaleX 0.5 and left 20 give 0.2*0.5+0.25 = 0.35. Non-positive
     * sizes leave the array all zeros.
     */
    public static float[] toNormalizedRects(List<Blob> boxes, int width, int height, float scaleX, float scaleY) {
        float[] rects = new float[boxes.size() * 4];
        if (width > 0 && height > 0) {
            Iterator<Blob> it = boxes.iterator();
            int i = 0;
            while (it.hasNext()) {
                int i2 = i + 1;
                Blob c = it.next();
                int o = i * 4;
                float offX = (1.0f - scaleX) * 0.5f;
                rects[o] = (c.count / (float) width * scaleX) + offX;
                float offY = (1.0f - scaleY) * 0.5f;
                rects[o + 1] = (c.width / (float) height * scaleY) + offY;
                rects[o + 2] = (((float) (c.height + 1)) / width * scaleX) + offX;
                rects[o + 3] = (((float) (c.depth + 1)) / height * scaleY) + offY;
                i = i2;
            }
        }
        return rects;
    }

    /**
     * Compares doubled coordinates so the centre needs no halving. An inner box on columns 10..13
     * sums to 23, which falls outside a container starting at column 12 (24).
     */
    public static boolean isCenterInside(Blob inner, Blob container) {
        int cx2 = inner.count + inner.height;
        int cy2 = inner.width + inner.depth;
        return cx2 >= container.count * 2 && cx2 <= container.height * 2 && cy2 >= container.width * 2 && cy2 <= container.depth * 2;
    }

    /**
     * Intersection over union on inclusive bounds. Boxes 0..9 by 0..9 and 5..14 by 0..9 share 50
     * of their 100 pixels each, giving 50/150 ≈ 0.33; boxes with no overlap give 0.
     */
    public static float overlapRatio(Blob a, Blob b) {
        int iw = (Math.min(a.height, b.height) - Math.max(a.count, b.count)) + 1;
        int ih = (Math.min(a.depth, b.depth) - Math.max(a.width, b.width)) + 1;
        if (iw > 0 && ih > 0) {
            float inter = (float) iw * ih;
            float areaA = (float) ((a.height - a.count) + 1) * ((a.depth - a.width) + 1);
            return inter / ((areaA + ((float) ((b.height - b.count) + 1) * ((b.depth - b.width) + 1))) - inter);
        }
        return 0f;
    }

    /**
     * i is the offset of a pixel's red byte. The weights 77+150+29 sum to 256, so the shift
     * divides exactly, white stays 255 and every result lies in 0..255.
     */
    public static int lumaAt(int i, byte[] px) {
        Intrinsics.checkNotNullParameter(px, "px");
        int r = px[i] & 0xFF;
        int g = px[i + 1] & 0xFF;
        int b = px[i + 2] & 0xFF;
        return ((g * 150) + (r * 77) + (b * 29)) >> 8;
    }

    /**
     * state must be exactly width*height long, else null is returned and neither array is touched.
     * A negative state[0] asks for a reseed: state takes the current luma, into is zeroed and true
     * is returned. Seeding makes state[0] non-negative, so later calls write |luma - state| and
     * return false.
     */
    public static Boolean smoothDiff(byte[] px, int width, int height, float[] state, float[] into) {
        Intrinsics.checkNotNullParameter(px, "px");
        Intrinsics.checkNotNullParameter(into, "into");
        if (width <= 0 || height <= 0 || px.length < (width * height) * 4) {
            return null;
        }
        int n = width * height;
        if (state.length != n || into.length < n) {
            return null;
        }
        boolean fresh = state[0] < 0.0f;
        int x = 0;
        for (int i = 0; i < n; i++) {
            float luma = lumaAt(x, px);
            if (fresh) {
                state[i] = luma;
                into[i] = 0.0f;
            } else {
                into[i] = Math.abs(luma - state[i]);
                float prev = state[i];
                state[i] = androidx.activity.m_2.a(luma, prev, 0.08f, prev);
            }
            x += 4;
        }
        return fresh;
    }

    /**
     * Scores a box by its larger side as a fraction of the image side; in a 100x50 image a box
     * 0..49 by 0..9 scores 0.5. A box is kept when its score lies in areaMin..aspectLimit, unless
     * it spans the whole image from (0,0) or its two fractions multiply to 0.9 or more. Image
     * sides below 1 count as 1, and a negative countLimit keeps nothing.
     */
    public static List<Blob> filterRects(List<Blob> boxes, int imgW, int imgH, float areaMin, float aspectLimit, int countLimit) {
        float w = imgW < 1.0f ? 1.0f : imgW;
        float h = imgH < 1.0f ? 1.0f : imgH;
        List<Blob> kept = new ArrayList<>();
        for (Object obj : boxes) {
            Blob b = (Blob) obj;
            float fw = (b.height - b.count) + 1;
            float fh = (b.depth - b.width) + 1;
            float areaA = fw / w;
            float areaB = fh / h;
            float aspect = Math.max(areaA, areaB);
            boolean clipped = b.count == 0 && b.width == 0 && b.height >= imgW - 1 && b.depth >= imgH - 1;
            boolean mostlyFill = (areaA * areaB) >= 0.9f;
            if (aspect >= areaMin && aspect <= aspectLimit && !clipped && !mostlyFill) {
                kept.add(b);
            }
        }
        return CollectionsKt.take(kept, countLimit >= 0 ? countLimit : 0);
    }

    /**
     * img holds one code per pixel, negative for background, and bad sizes give an immutable empty
     * list. The run table can need one entry per pixel when codes alternate, so scratchBuffer
     * grows to w*h. It is static and is used under the lock on this.
     */
    public final List<Blob> findBlobs(byte[] img, int w, int h, float mergeBelow) {
        if (w <= 0 || h <= 0 || img.length < w * h) {
            return EmptyList.INSTANCE;
        }
        List<Blob> out = new ArrayList<>();
        synchronized (this) {
            if (scratchBuffer.capacity < w * h) {
                scratchBuffer = new PageHistory(w * h);
            }
            PageHistory pageHistory = scratchBuffer;
            // Eight ints per run: start, end, label, min x, min y, max x, max y, pixel count.
            int[] s = (int[]) pageHistory.ints;
            byte[] b = (byte[]) pageHistory.bytes;
            int rowStart = 0;
            int p = 0;
            int p1 = 0;
            for (int y = 0; y < h; y++) {
                int row = y * w;
                int n = rowStart;
                int x = 0;
                while (x < w) {
                    byte v = img[row + x];
                    if (v < 0) {
                        x++;
                        continue;
                    }
                    int x1 = x;
                    int next;
                    while (true) {
                        next = x1 + 1;
                        if (next >= w || img[row + x1 + 1] != v) {
                            break;
                        }
                        x1 = next;
                    }
                    // Each run starts as its own label, with its own bounds and pixel count.
                    int k = n * 8;
                    s[k] = x;
                    s[k + 1] = x1;
                    s[k + 2] = n;
                    b[n] = v;
                    s[k + 3] = x;
                    s[k + 5] = x1;
                    s[k + 4] = y;
                    s[k + 6] = y;
                    s[k + 7] = (x1 - x) + 1;
                    n++;
                    x = next;
                }
                // Join overlapping runs of equal value in the previous and the current row.
                int q = rowStart;
                // Both rows' runs are ordered by x, so one merge walk suffices, advancing
                // whichever run ends first. Inclusive column overlap joins vertical neighbours
                // only; runs that touch only diagonally stay apart.
                while (p < p1 && q < n) {
                    int p8 = p * 8;
                    int q8 = q * 8;
                    if (b[p] == b[q] && s[p8] <= s[q8 + 1] && s[q8] <= s[p8 + 1]) {
                        pageHistory.union(p, q);
                    }
                    if (s[p8 + 1] < s[q8 + 1]) {
                        p++;
                    } else {
                        q++;
                    }
                }
                // This row's runs become the previous row, and a row with no runs leaves the next
                // row nothing to join.
                p = rowStart;
                rowStart = n;
                p1 = rowStart;
            }
            // A root is a run whose label is still its own index; this loop relies on union having
            // gathered each region's bounds and count into its root. A region is kept when its
            // larger relative extent reaches mergeBelow, so 30 of 100 columns gives 0.3.
            for (int i = 0; i < rowStart; i++) {
                int i8 = i * 8;
                if (s[i8 + 2] == i) {
                    float lw = (float) ((s[i8 + 5] - s[i8 + 3]) + 1) / w;
                    float lh = (float) ((s[i8 + 6] - s[i8 + 4]) + 1) / h;
                    if (Math.max(lw, lh) >= mergeBelow) {
                        out.add(new Blob(s[i8 + 3], s[i8 + 4], s[i8 + 5], s[i8 + 6], s[i8 + 7], s[i8 + 4] * w + s[i8]));
                    }
                }
            }
        }
        if (out.size() > 1) {
            CollectionsKt.sortWith(out, new ComparatorFactory(2));
        }
        return out;
    }
}
