/*
 * Runs as ImageDecoder's header callback, before any pixels are decoded. It marks the tracer,
 * copies the real header dimensions into the shared DecodeResult and, when the longer side exceeds
 * maxSize, asks the decoder for a proportionally smaller target size. DecoderSettings.configure is
 * applied on every call, whether or not the image is scaled.
 */
package app.image;

import base.Pair;

import android.graphics.ImageDecoder;

import androidx.activity.DecoderSettings;

import app.author.SizeBoundedCache;

import decoding.DecodeResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scale the subsample to the display and note what the file really is.
 */
public final class HeaderSizeListener implements ImageDecoder.OnHeaderDecodedListener {
    public final SizeBoundedCache tracer;
    public final DecodeResult info;
    /**
     * Zero or negative disables downscaling, because the size check below requires a positive
     * value.
     */
    public final int maxSize;

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(source, "<unused var>");
        this.tracer.recordTiming("header");
        this.info.width = info.getSize().getWidth();
        this.info.height = info.getSize().getHeight();
        int width = info.getSize().getWidth();
        int height = info.getSize().getHeight();
        int maxSide = this.maxSize;
        Pair target = null;
        // One factor scales both sides, so the aspect ratio is kept: 4000x3000 with maxSize 1000
        // gives n = 0.25 and a target of 1000x750. Images already within maxSize keep their size.
        if (width > 0 && height > 0 && maxSide > 0) {
            int longSide = Math.max(width, height);
            if (longSide > maxSide) {
                double n = (double) maxSide / longSide;
                int newWidth = (int) Math.round(width * n);
                // Each side is clamped to at least 1, so a very thin image such as 10000x1 at
                // maxSize 1000 never gets a zero target height.
                if (newWidth < 1) newWidth = 1;
                int newHeight = (int) Math.round(height * n);
                if (newHeight < 1) newHeight = 1;
                target = new Pair(newWidth, newHeight);
            }
        }

        if (target != null) {
            decoder.setTargetSize(((Number) target.first).intValue(), ((Number) target.second).intValue());
        }
        DecoderSettings.configure(decoder);
    }

    public HeaderSizeListener(SizeBoundedCache sizeBoundedCache, DecodeResult decodeResult, int maxSide) {
        this.tracer = sizeBoundedCache;
        this.info = decodeResult;
        this.maxSize = maxSide;
    }
}
