/*
 * Encoded samples held in arrival order until the muxer starts.
 */
package queue;

import app.media4.EncodedSample;

import java.util.ArrayList;

public final class FrameQueue {
    public final ArrayList<EncodedSample> samples = new ArrayList<>();
}
