/*
 * Keeps an image segmenter's settings in the wrapped options object and reads each one from there.
 * Only the base options proto changes: the superclass builds it and accel.apply then rewrites it.
 * Unlike the face and hand wrappers, this one also exposes the TunedAcceleration through accel(),
 * so code holding this type can reach the same instance used during conversion.
 */
package com.google.mediapipe.tasks.vision.imagesegmenter;

import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.TunedAcceleration;
import com.google.mediapipe.tasks.core.proto.BaseOptionsProto;
import com.google.mediapipe.tasks.vision.core.RunningMode;

/**
 * Wraps a segmenter {@code Options} instance with tuned accel, applied to
 * the converted base options.
 */
public final class TunedSegmenterOptions extends ImageSegmenter.ImageSegmenterOptions {

    private final ImageSegmenter.ImageSegmenterOptions inner;
    private final TunedAcceleration accel;

    public TunedSegmenterOptions(ImageSegmenter.ImageSegmenterOptions inner, TunedAcceleration accel) {
        this.inner = inner;
        this.accel = accel;
    }

    /**
     * Returns the same instance applied in convertBaseOptionsToProto.
     */
    public TunedAcceleration accel() {
        return accel;
    }

    @Override
    public BaseOptions baseOptions() {
        return inner.baseOptions();
    }

    @Override
    public BaseOptionsProto.BaseOptions
            convertBaseOptionsToProto(BaseOptions baseOptions) {
        // Runs the superclass conversion on the given baseOptions first. The value that
        // accel.apply returns is what the caller gets back, not the untuned proto.
        return accel.apply(super.convertBaseOptionsToProto(baseOptions));
    }

    @Override
    public java.lang.String displayNamesLocale() {
        return inner.displayNamesLocale();
    }

    @Override
    public java.util.Optional<com.google.mediapipe.tasks.core.ErrorListener>
            errorListener() {
        return inner.errorListener();
    }

    @Override
    public boolean outputCategoryMask() {
        return inner.outputCategoryMask();
    }

    @Override
    public boolean outputConfidenceMasks() {
        return inner.outputConfidenceMasks();
    }

    @Override
    public java.util.Optional<com.google.mediapipe.tasks.core.OutputHandler.ResultListener<ImageSegmenterResult, com.google.mediapipe.framework.image.MPImage>>
            resultListener() {
        return inner.resultListener();
    }

    @Override
    public RunningMode runningMode() {
        return inner.runningMode();
    }
}
