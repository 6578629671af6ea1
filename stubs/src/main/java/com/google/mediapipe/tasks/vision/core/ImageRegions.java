// Stand-in for MediaPipe tasks-vision: the foreground regions of an RGBA image (pixels unlike its border), from which the stand-in's detectors and segmenter work.
package com.google.mediapipe.tasks.vision.core;

import android.graphics.RectF;

import com.google.mediapipe.framework.image.ByteBufferExtractor;
import com.google.mediapipe.framework.image.MPImage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ImageRegions {
    /** The image is looked at on a grid of at most this many cells a side. */
    private static final int GRID = 160;

    public final int width;
    public final int height;
    /** Pixels a grid cell spans; a cell takes its top-left pixel. */
    private final int step;
    private final int gridWidth;
    private final int gridHeight;
    /** Each cell's region id, 0 for none. */
    private final int[] label;
    /** Regions of at least 1% of the image, largest first. */
    public final List<Region> regions = new ArrayList<>();

    public static final class Region {
        final int id;
        public int area;
        public int minX = Integer.MAX_VALUE;
        public int minY = Integer.MAX_VALUE;
        public int maxX = -1;
        public int maxY = -1;
        /** Sums of x, y, x², y² and xy over the cells, for the centre and axes. */
        double sx, sy, sxx, syy, sxy;

        Region(int id) {
            this.id = id;
        }

        void add(int x, int y) {
            area++;
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
            sx += x;
            sy += y;
            sxx += (double) x * x;
            syy += (double) y * y;
            sxy += (double) x * y;
        }
    }

    /**
     * Foreground cells (confidence at least 0.5) are joined into one region when they lie within
     * two cells of each other, so a hairline gap does not split a subject; the rest of the image
     * stays unlabelled.
     */
    public ImageRegions(MPImage image) {
        width = image.getWidth();
        height = image.getHeight();
        step = Math.max(1, (Math.max(width, height) + GRID - 1) / GRID);
        gridWidth = (width + step - 1) / step;
        gridHeight = (height + step - 1) / step;
        ByteBuffer rgba = ByteBufferExtractor.extract(image, MPImage.IMAGE_FORMAT_RGBA);
        double[] backdrop = borderColour(rgba, width, height);
        int cells = gridWidth * gridHeight;
        boolean[] inside = new boolean[cells];
        for (int y = 0; y < gridHeight; y++) {
            for (int x = 0; x < gridWidth; x++) {
                inside[y * gridWidth + x] = foreground(rgba, (y * step * width + x * step) * 4, backdrop) >= 0.5f;
            }
        }
        label = new int[cells];
        int[] queue = new int[cells];
        int ids = 0;
        for (int start = 0; start < cells; start++) {
            if (!inside[start] || label[start] != 0) {
                continue;
            }
            Region region = new Region(++ids);
            label[start] = region.id;
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            while (head < tail) {
                int cell = queue[head++];
                int cx = cell % gridWidth;
                int cy = cell / gridWidth;
                region.add(cx, cy);
                for (int ny = Math.max(0, cy - 2); ny <= Math.min(gridHeight - 1, cy + 2); ny++) {
                    for (int nx = Math.max(0, cx - 2); nx <= Math.min(gridWidth - 1, cx + 2); nx++) {
                        int next = ny * gridWidth + nx;
                        if (inside[next] && label[next] == 0) {
                            label[next] = region.id;
                            queue[tail++] = next;
                        }
                    }
                }
            }
            if (region.area * 100 >= cells) {
                regions.add(region);
            }
        }
        regions.sort((a, b) -> b.area - a.area);
    }

    /** The mean colour of the image's outermost pixels, taken as the backdrop. */
    public static double[] borderColour(ByteBuffer rgba, int w, int h) {
        double[] sum = new double[3];
        int pixels = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x += (y == 0 || y == h - 1) ? 1 : Math.max(1, w - 1)) {
                for (int c = 0; c < 3; c++) {
                    sum[c] += rgba.get((y * w + x) * 4 + c) & 255;
                }
                pixels++;
            }
        }
        for (int c = 0; c < 3; c++) {
            sum[c] /= pixels;
        }
        return sum;
    }

    /**
     * How surely the pixel at byte i is foreground: 0 while its largest channel difference from
     * the backdrop is 16 or less, rising to 1 at 64. The channel order does not matter.
     */
    public static float foreground(ByteBuffer rgba, int i, double[] backdrop) {
        double difference = 0;
        for (int c = 0; c < 3; c++) {
            difference = Math.max(difference, Math.abs((rgba.get(i + c) & 255) - backdrop[c]));
        }
        return (float) Math.min(1, Math.max(0, (difference - 16) / 48));
    }

    public boolean contains(Region region, int x, int y) {
        return x >= 0 && y >= 0 && x < gridWidth && y < gridHeight && label[y * gridWidth + x] == region.id;
    }

    /** The region's runs along grid row y, as start and end cell pairs, left to right. */
    public int[] runs(Region region, int y) {
        int[] found = new int[gridWidth + 1];
        int n = 0;
        for (int x = region.minX; x <= region.maxX; x++) {
            if (contains(region, x, y) && !contains(region, x - 1, y)) {
                found[n++] = x;
            }
            if (contains(region, x, y) && !contains(region, x + 1, y)) {
                found[n++] = x;
            }
        }
        return Arrays.copyOf(found, n);
    }

    /** The region's bounding box in image pixels. */
    public RectF box(Region region) {
        return new RectF(region.minX * step, region.minY * step,
                Math.min(width, (region.maxX + 1) * step), Math.min(height, (region.maxY + 1) * step));
    }

    /** A grid x (cell centre at x + 0.5) as a fraction of the image width. */
    public float normalizedX(double x) {
        return (float) ((x + 0.5) * step / width);
    }

    public float normalizedY(double y) {
        return (float) ((y + 0.5) * step / height);
    }

    /**
     * An oval, upright-ish region with no gaps across it: it fills 60-90% of its box (an ellipse
     * fills 79%), its box is 1 to 1.6 times as tall as wide, and no row crosses it more than twice.
     */
    public boolean isFace(Region region) {
        int w = region.maxX - region.minX + 1;
        int h = region.maxY - region.minY + 1;
        double fill = region.area / (double) (w * h);
        double aspect = h / (double) w;
        if (fill < 0.6 || fill > 0.9 || aspect < 1.0 || aspect > 1.6) {
            return false;
        }
        for (int y = region.minY; y <= region.maxY; y++) {
            if (runs(region, y).length > 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * A point of a face region in its own frame, as fractions of the image: across is along the
     * minor axis (positive to the image's right) and up along the major axis (positive upward),
     * each in half-axis lengths, so (0, 0) is the centre and (0, 1) the top of the oval.
     */
    public float[] facePoint(Region region, double across, double up) {
        double n = region.area;
        double cx = region.sx / n;
        double cy = region.sy / n;
        double a = region.sxx / n - cx * cx;
        double c = region.syy / n - cy * cy;
        double b = region.sxy / n - cx * cy;
        double angle = 0.5 * Math.atan2(2 * b, a - c);
        double ux = Math.cos(angle);
        double uy = Math.sin(angle);
        if (uy > 0) {
            ux = -ux;
            uy = -uy;
        }
        double mean = (a + c) / 2;
        double spread = Math.sqrt((a - c) * (a - c) / 4 + b * b);
        // A filled ellipse with half-axis L has variance L²/4 along it.
        double major = 2 * Math.sqrt(mean + spread);
        double minor = 2 * Math.sqrt(Math.max(0, mean - spread));
        double x = cx - across * minor * uy + up * major * ux;
        double y = cy + across * minor * ux + up * major * uy;
        return new float[] {normalizedX(x), normalizedY(y)};
    }

    /**
     * The farthest point of the region on a ray from its centre, as fractions of the image; angle
     * 0 points up and angles go clockwise.
     */
    public float[] edgePoint(Region region, double angle) {
        double cx = region.sx / region.area;
        double cy = region.sy / region.area;
        double dx = Math.sin(angle);
        double dy = -Math.cos(angle);
        double edgeX = cx;
        double edgeY = cy;
        int reach = region.maxX - region.minX + region.maxY - region.minY + 2;
        for (double t = 0; t <= reach; t += 0.5) {
            double x = cx + dx * t;
            double y = cy + dy * t;
            if (contains(region, (int) Math.round(x), (int) Math.round(y))) {
                edgeX = x;
                edgeY = y;
            }
        }
        return new float[] {normalizedX(edgeX), normalizedY(edgeY)};
    }
}
