/*
 * Wraps a face detector options object, reading every setting from it unchanged, while the base
 * options proto built for the task is passed through a TunedAcceleration. Only
 * convertBaseOptionsToProto adds behaviour: the superclass builds the proto and accel.apply
 * rewrites it. Both collaborators are fixed at construction.
 */
package com.google.mediapipe.tasks.vision.facedetector;

import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.TunedAcceleration;
import com.google.mediapipe.tasks.core.proto.BaseOptionsProto;
import com.google.mediapipe.tasks.vision.core.RunningMode;

public final class TunedFaceBoxOptions extends FaceDetector.FaceDetectorOptions {

    private final FaceDetector.FaceDetectorOptions inner;
    private final TunedAcceleration accel;

    public TunedFaceBoxOptions(FaceDetector.FaceDetectorOptions inner, TunedAcceleration accel) {
        this.inner = inner;
        this.accel = accel;
    }

    @Override
    public BaseOptions baseOptions() {
        return inner.baseOptions();
    }

    @Override
    public BaseOptionsProto.BaseOptions
            convertBaseOptionsToProto(BaseOptions baseOptions) {
        return accel.apply(super.convertBaseOptionsToProto(baseOptions));
    }

    @Override
    public java.util.Optional<com.google.mediapipe.tasks.core.ErrorListener>
            errorListener() {
        return inner.errorListener();
    }

    @Override
    public java.util.Optional<com.google.mediapipe.tasks.core.OutputHandler.ResultListener<FaceDetectorResult, com.google.mediapipe.framework.image.MPImage>>
            resultListener() {
        return inner.resultListener();
    }

    @Override
    public RunningMode runningMode() {
        return inner.runningMode();
    }

    @Override
    public Float minDetectionConfidence() {
        return inner.minDetectionConfidence();
    }

    @Override
    public Float minSuppressionThreshold() {
        return inner.minSuppressionThreshold();
    }
}
