/*
 * Holds offsets, scale factors, timing state and three lazily created buffers; scaleX and scaleY
 * are volatile, so a write on one thread is seen by others.
 */
package app.trace;

import effects.GraphNode;

public final class MetricsBuffer {
    public float minX;

    public float minY;
    public GraphNode sample;
    public long lastTime;

    public boolean active;

    public com.google.protobuf.i_2 smallBuffer;
    public com.google.protobuf.i_2 mediumBuffer;
    public com.google.protobuf.i_2 largeBuffer;
    public volatile float scaleX;
    public volatile float scaleY;

    public final void initBuffers() {
        // Only smallBuffer is checked, so later calls keep the buffers from the first call; their
        // sizes are 2048, 2048 and 6144.
        if (this.smallBuffer == null) {
            this.smallBuffer = new com.google.protobuf.i_2(2048, 5);
            this.mediumBuffer = new com.google.protobuf.i_2(2048, 4);
            this.largeBuffer = new com.google.protobuf.i_2(6144, 3);
        }
    }
}
