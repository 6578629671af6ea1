// Stand-in for MediaPipe tasks-vision: wraps a ByteBuffer of pixels as an MPImage.
package com.google.mediapipe.framework.image;

import java.nio.ByteBuffer;

public class ByteBufferImageBuilder {
    private final ByteBuffer buffer;
    private final int width;
    private final int height;
    private final int format;

    /** The buffer is not copied: the image reads it as it is when the task runs. */
    public ByteBufferImageBuilder(ByteBuffer buffer, int width, int height, int format) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public MPImage build() {
        return new MPImage(buffer, format, width, height);
    }
}
