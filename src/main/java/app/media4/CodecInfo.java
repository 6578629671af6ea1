/*
 * The limits of a video encoder: its name, the width and height ranges, the alignment each side
 * needs, the bitrate range, and a check of one width-height pair (sizeSupported, called with the
 * width and the height).
 */
package app.media4;

import kotlin.jvm.functions.Function2;

public final class CodecInfo {
    public final String name;
    public final int minWidth;
    public final int maxWidth;
    public final int minHeight;
    public final int maxHeight;
    public final int widthAlignment;
    public final int heightAlignment;
    public final int minBitrate;
    public final int maxBitrate;
    public final Function2 sizeSupported;

    public CodecInfo(String name, int minWidth, int maxWidth, int minHeight, int maxHeight, int widthAlignment,
            int heightAlignment, int minBitrate, int maxBitrate, Function2 sizeSupported) {
        this.name = name;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        this.widthAlignment = widthAlignment;
        this.heightAlignment = heightAlignment;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        this.sizeSupported = sizeSupported;
    }
}
