/*
 * Plain mutable holder for per-label counters and working arrays; ScanState creates one with every
 * array empty and keeps it in its buffers field. Nothing here sizes or fills the arrays, so code
 * that uses them must allocate them to the needed length first.
 */
package app.audio;

public final class ScanBuffers {
    public int blobCount;
    public int maxLabel;
    public int[] minY;
    public int[] maxY;
    public float[] weights;
    public boolean[] flags;
    public int[] active;
    public boolean[] visited;
    public int[] labelStart;
    public int[] edgeCount;
    public boolean[] merged;
    public double[] m2x;
    public double[] m2y;
    public int[] edgeIndex;
    public boolean[] ok;
    public int[] parent;
    public int[] rootIndex;
    public double[] sumX;
    public double[] sumY;
    public int[] size;
    public double[] cosSum;
    public double[] sinSum;
    public int[] lastSeen;
    public int[] minX;
    public double[] magnitudeSum;
    public double[] phaseSum;
    public double[] varX;
    public double[] varY;
    public int stride;
    public float[] scoresX;
    public float[] scoresY;
    public int[] maxX;
    public boolean[] openChain;
    public int[] vertexIds;
    public float[] polyX;
    public float[] polyY;
    public int[] polyStarts;
    public int polyLength;
    public int polyCount;
    public boolean[] inside;
    public int[] rowOffsets;
    public int[] rowFill;
    public float[] crossings;
}
