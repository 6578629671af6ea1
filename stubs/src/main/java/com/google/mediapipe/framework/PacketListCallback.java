// Stand-in for MediaPipe tasks-vision: the callback that receives a task's output packets.
package com.google.mediapipe.framework;

import java.util.List;

public interface PacketListCallback {
    /** Receives one frame's output: the result, then the image it was computed from. */
    void process(List<Object> packets);
}
