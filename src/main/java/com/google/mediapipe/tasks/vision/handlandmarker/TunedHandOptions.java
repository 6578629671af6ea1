/*
 * Wraps a hand landmarker options object, forwarding every setting to it unchanged while routing
 * the converted base options proto through a TunedAcceleration. Only convertBaseOptionsToProto
 * differs from plain delegation: it lets the superclass build the proto, then returns whatever
 * accel.apply produces from it. The wrapped object and the accel are set once in the constructor.
 */
package com.google.mediapipe.tasks.vision.handlandmarker;

import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.TunedAcceleration;
import com.google.mediapipe.tasks.core.proto.BaseOptionsProto;
import com.google.mediapipe.tasks.vision.core.RunningMode;

public final class TunedHandOptions extends HandLandmarker.HandLandmarkerOptions {

    /**
     * Holds all option values and the wrapper keeps none itself, so if this is null, every
     * delegating getter throws NullPointerException.
     */
    private final HandLandmarker.HandLandmarkerOptions inner;
    private final TunedAcceleration accel;

    public TunedHandOptions(HandLandmarker.HandLandmarkerOptions inner, TunedAcceleration accel) {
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
        // accel.apply receives the proto only after the superclass has built it from the given
        // baseOptions, and its result is returned in place of that proto.
        return accel.apply(super.convertBaseOptionsToProto(baseOptions));
    }

    @Override
    public java.util.Optional<com.google.mediapipe.tasks.core.ErrorListener>
            errorListener() {
        return inner.errorListener();
    }

    @Override
    public java.util.Optional<java.lang.Float>
            minHandDetectionConfidence() {
        return inner.minHandDetectionConfidence();
    }

    @Override
    public java.util.Optional<java.lang.Float>
            minHandPresenceConfidence() {
        return inner.minHandPresenceConfidence();
    }

    @Override
    public java.util.Optional<java.lang.Float> minTrackingConfidence() {
        return inner.minTrackingConfidence();
    }

    @Override
    public java.util.Optional<java.lang.Integer> numHands() {
        return inner.numHands();
    }

    @Override
    public java.util.Optional<com.google.mediapipe.tasks.core.OutputHandler.ResultListener<HandLandmarkerResult, com.google.mediapipe.framework.image.MPImage>>
            resultListener() {
        return inner.resultListener();
    }

    @Override
    public RunningMode runningMode() {
        return inner.runningMode();
    }
}
