/*
 * Holds reusable per-pixel working arrays, plus a ScanBuffers of per-label arrays, so a scan can
 * run frame after frame without new allocations. The constructor leaves everything empty, and
 * reserve sizes the per-pixel arrays to a frame; callers must call it before indexing any of them
 * by pixel. Every array is a public field that any caller may read or replace, so two scans
 * sharing one ScanState would mix their data.
 */
package app.audio;

public final class ScanState {
    public boolean[] visited;
    public int[] labels;
    public int[] parents;
    public byte[] bytesOut;
    public byte[] bytesAux;
    public float[] distances;
    public float[] weights;
    public float[] sums;
    public float[] sqSums;
    public float[] minsX;
    public float[] maxsX;
    public float[] meansX;
    public float[] meansY;
    public float[] varsX;
    public float[] varsY;
    public float[] dx;
    public int[] starts;
    public int[] ends;
    public int[] spans;
    public int[] rows;
    public int[] cols;
    public byte[] packed;
    public float[] scores;
    public float scale;
    public int generation;
    public final ScanBuffers buffers;

    /**
     * bytesOut starts at length 1, matching the px+1 that reserve gives it for an empty frame. The
     * ScanBuffers arrays are only set empty here, and reserve never resizes them.
     */
    public ScanState() {
        this.visited = new boolean[0];
        this.labels = new int[0];
        this.parents = new int[0];
        this.bytesOut = new byte[1];
        this.bytesAux = new byte[0];
        this.distances = new float[0];
        this.weights = new float[0];
        this.sums = new float[0];
        this.sqSums = new float[0];
        this.minsX = new float[0];
        this.maxsX = new float[0];
        this.meansX = new float[0];
        this.meansY = new float[0];
        this.varsX = new float[0];
        this.varsY = new float[0];
        this.dx = new float[0];
        this.starts = new int[0];
        this.ends = new int[0];
        this.spans = new int[0];
        this.rows = new int[0];
        this.cols = new int[0];
        this.packed = new byte[0];
        this.scores = new float[0];
        ScanBuffers scanBuffers = new ScanBuffers();
        scanBuffers.active = new int[0];
        scanBuffers.visited = new boolean[0];
        scanBuffers.labelStart = new int[0];
        scanBuffers.edgeCount = new int[0];
        scanBuffers.merged = new boolean[0];
        scanBuffers.m2x = new double[0];
        scanBuffers.m2y = new double[0];
        scanBuffers.edgeIndex = new int[0];
        scanBuffers.ok = new boolean[0];
        scanBuffers.parent = new int[0];
        scanBuffers.rootIndex = new int[0];
        scanBuffers.sumX = new double[0];
        scanBuffers.sumY = new double[0];
        scanBuffers.size = new int[0];
        scanBuffers.cosSum = new double[0];
        scanBuffers.sinSum = new double[0];
        scanBuffers.lastSeen = new int[0];
        scanBuffers.minX = new int[0];
        scanBuffers.magnitudeSum = new double[0];
        scanBuffers.phaseSum = new double[0];
        scanBuffers.varX = new double[0];
        scanBuffers.varY = new double[0];
        scanBuffers.scoresX = new float[0];
        scanBuffers.scoresY = new float[0];
        scanBuffers.maxX = new int[0];
        scanBuffers.minY = new int[0];
        scanBuffers.maxY = new int[0];
        scanBuffers.weights = new float[0];
        scanBuffers.flags = new boolean[0];
        scanBuffers.openChain = new boolean[0];
        scanBuffers.vertexIds = new int[0];
        scanBuffers.polyX = new float[0];
        scanBuffers.polyY = new float[0];
        scanBuffers.polyStarts = new int[0];
        scanBuffers.inside = new boolean[0];
        scanBuffers.rowOffsets = new int[0];
        scanBuffers.rowFill = new int[0];
        scanBuffers.crossings = new float[0];
        this.buffers = scanBuffers;
    }

    /**
     * Only visited's length is compared, because every array in the block is replaced together.
     * Dimensions with the same pixel count keep the old contents, so 4x3 followed by 3x4 reuses
     * stale data, while a new count drops all data. With 12 pixels, bytesOut gets 13 slots and the
     * arrays sized px*2 get 24 each.
     */
    public final void reserve(int width, int height) {
        int px = width * height;
        if (this.visited.length != px) {
            this.visited = new boolean[px];
            this.labels = new int[px];
            this.parents = new int[px];
            this.bytesOut = new byte[px + 1];
            this.bytesAux = new byte[px];
            this.distances = new float[px];
            this.weights = new float[px];
            this.sqSums = new float[px];
            this.minsX = new float[px];
            this.maxsX = new float[px * 2];
            this.meansX = new float[px * 2];
            this.meansY = new float[px * 2];
            this.varsX = new float[px * 2];
            this.starts = new int[px * 2];
            this.ends = new int[px * 2];
            this.spans = new int[px * 2];
            this.rows = new int[px * 2];
            this.cols = new int[px * 2];
            this.packed = new byte[px];
            this.scores = new float[px];
        }
    }
}
