// Stand-in for MediaPipe tasks-vision: reads the pixels of an MPImage back as a ByteBuffer.
package com.google.mediapipe.framework.image;

import java.nio.ByteBuffer;

public final class ByteBufferExtractor {
    private ByteBufferExtractor() {
    }

    /** A read-only view from the first pixel; its byte order is big-endian until the caller sets one. */
    public static ByteBuffer extract(MPImage image) {
        ByteBuffer view = image.buffer.asReadOnlyBuffer();
        view.rewind();
        return view;
    }

    /** Only the format the image holds can be had; there is no conversion. */
    public static ByteBuffer extract(MPImage image, int format) {
        if (image.format != format) {
            throw new IllegalArgumentException("The image holds format " + image.format + ", not " + format);
        }
        return extract(image);
    }
}
