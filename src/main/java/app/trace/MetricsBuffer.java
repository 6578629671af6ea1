/*
 * One stage's slot of the trace: offsets, its draw timings, answers and drawn positions in three
 * lazily created buffers, the node that draws it, the last draw time, and the smoothed answer
 * latency and frame interval, which are volatile so that a write on one thread is seen by others.
 */
package app.trace;

import effects.GraphNode;

public final class MetricsBuffer {
    public float minX;

    public float minY;
    public GraphNode owner;
    public long lastDrawNanos;

    public boolean primed;

    public com.google.protobuf.i_2 timings;
    public com.google.protobuf.i_2 answers;
    public com.google.protobuf.i_2 drawn;
    public volatile float answerLatencyMs;
    public volatile float frameIntervalMs;

    public final void ensureBuffers() {
        // Only timings is checked, so later calls keep the buffers from the first call; their
        // sizes are 2048, 2048 and 6144.
        if (this.timings == null) {
            this.timings = new com.google.protobuf.i_2(2048, 5);
            this.answers = new com.google.protobuf.i_2(2048, 4);
            this.drawn = new com.google.protobuf.i_2(6144, 3);
        }
    }
}
