// Stand-in for MediaPipe tasks-vision: an image held in a ByteBuffer (RGBA frames, float masks).
package com.google.mediapipe.framework.image;

import java.nio.ByteBuffer;

public class MPImage {
    /** Four bytes a pixel: red, green, blue, alpha. */
    public static final int IMAGE_FORMAT_RGBA = 1;
    /** One float a pixel, such as a confidence mask. */
    public static final int IMAGE_FORMAT_VEC32F1 = 10;

    final ByteBuffer buffer;
    final int format;
    private final int width;
    private final int height;

    MPImage(ByteBuffer buffer, int format, int width, int height) {
        this.buffer = buffer;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
