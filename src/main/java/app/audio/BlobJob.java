/*
 * One scan for the scan worker: a frame given as code bytes (pixels) or as a float field, its
 * size, and how to read it. fieldMode 0 packs a distance field (kernel, chamfer); otherwise the
 * kept blobs come back as rectangles scaled by yawCos and pitch. levels above 1 quantize into
 * that many bins between minValue and maxValue, else binary picks the threshold side. minArea,
 * maxArea and topN filter the blobs. cancelled is set under the worker's lock.
 */
package app.audio;

public final class BlobJob {
    public final byte[] pixels;
    public final float[] field;
    public final int width;
    public final int height;
    public final int fieldMode;
    public final int binary;
    public final int levels;
    public final int minValue;
    public final int maxValue;
    public final float minArea;
    public final float maxArea;
    public final int topN;
    public final int kernel;
    public final float chamfer;
    public final float yawCos;
    public final float pitch;
    public boolean cancelled;

    public BlobJob(byte[] pixels, float[] field, int width, int height, int fieldMode, int binary, int levels,
            int minValue, int maxValue, float minArea, float maxArea, int topN, int kernel, float chamfer,
            float yawCos, float pitch) {
        this.pixels = pixels;
        this.field = field;
        this.width = width;
        this.height = height;
        this.fieldMode = fieldMode;
        this.binary = binary;
        this.levels = levels;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.minArea = minArea;
        this.maxArea = maxArea;
        this.topN = topN;
        this.kernel = kernel;
        this.chamfer = chamfer;
        this.yawCos = yawCos;
        this.pitch = pitch;
    }
}
