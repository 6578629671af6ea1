/*
 * Wraps an existing face landmarker options object so that every setting is read from it
 * unchanged, while the base options proto built for the task is passed through a TunedAcceleration
 * first. All getters delegate to inner. Only convertBaseOptionsToProto adds behaviour: it runs the
 * superclass conversion, then hands that proto to accel.apply. Both collaborators are fixed at
 * construction and never reassigned.
 */
package com.google.mediapipe.tasks.vision.facelandmarker;

import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.TunedAcceleration;
import com.google.mediapipe.tasks.core.proto.BaseOptionsProto;
import com.google.mediapipe.tasks.vision.core.RunningMode;

public final class TunedFaceOptions extends FaceLandmarker.FaceLandmarkerOptions {

    /**
     * Source of every option value. The wrapper stores no settings of its own, so a change to how
     * an option is read must go through this object.
     */
    private final FaceLandmarker.FaceLandmarkerOptions inner;
    private final TunedAcceleration accel;

    public TunedFaceOptions(FaceLandmarker.FaceLandmarkerOptions inner, TunedAcceleration accel) {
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
        // The argument is converted by the inherited logic, not by inner, so the proto reflects
        // whatever BaseOptions the caller passes in. accel.apply sees the finished proto, and its
        // return value, not the original, is what callers receive.
        return accel.apply(super.convertBaseOptionsToProto(baseOptions));
    }

    @Override
    public java.util.Optional<com.google.mediapipe.tasks.core.ErrorListener>
            errorListener() {
        return inner.errorListener();
    }

    @Override
    public java.util.Optional<java.lang.Float> minFaceDetectionConfidence() {
        return inner.minFaceDetectionConfidence();
    }

    @Override
    public java.util.Optional<java.lang.Float> minFacePresenceConfidence() {
        return inner.minFacePresenceConfidence();
    }

    @Override
    public java.util.Optional<java.lang.Float> minTrackingConfidence() {
        return inner.minTrackingConfidence();
    }

    @Override
    public java.util.Optional<java.lang.Integer> numFaces() {
        return inner.numFaces();
    }

    @Override
    public boolean outputFaceBlendshapes() {
        return inner.outputFaceBlendshapes();
    }

    @Override
    public boolean outputFacialTransformationMatrixes() {
        return inner.outputFacialTransformationMatrixes();
    }

    @Override
    public java.util.Optional<com.google.mediapipe.tasks.core.OutputHandler.ResultListener<FaceLandmarkerResult, com.google.mediapipe.framework.image.MPImage>>
            resultListener() {
        return inner.resultListener();
    }

    @Override
    public RunningMode runningMode() {
        return inner.runningMode();
    }
}
