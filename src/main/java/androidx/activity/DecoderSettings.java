/*
 * Decoder options every image the app decodes gets: pixels in software memory, since the app reads
 * its bitmaps back (getPixels, copyPixelsToBuffer), which hardware bitmaps do not allow.
 */
package androidx.activity;

import android.graphics.ImageDecoder;

public final class DecoderSettings {
    private DecoderSettings() {
    }

    public static void configure(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
