// Stand-in for MediaPipe tasks-vision: what the options of every vision task hold, and their base options as a proto.
package com.google.mediapipe.tasks.core;

import com.google.mediapipe.calculator.proto.InferenceCalculatorProto.InferenceCalculatorOptions.Delegate.Gpu;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.proto.AccelerationProto;
import com.google.mediapipe.tasks.core.proto.BaseOptionsProto;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.Optional;

public abstract class TaskOptions<R> {
    protected BaseOptions baseOptions;
    protected RunningMode runningMode = RunningMode.IMAGE;
    protected OutputHandler.ResultListener<R, MPImage> resultListener;
    protected ErrorListener errorListener;

    public BaseOptions baseOptions() {
        return baseOptions;
    }

    public RunningMode runningMode() {
        return runningMode;
    }

    public Optional<OutputHandler.ResultListener<R, MPImage>> resultListener() {
        return Optional.ofNullable(resultListener);
    }

    public Optional<ErrorListener> errorListener() {
        return Optional.ofNullable(errorListener);
    }

    /** The model path, and GPU settings for the GPU delegate (none for the CPU). */
    public BaseOptionsProto.BaseOptions convertBaseOptionsToProto(BaseOptions options) {
        AccelerationProto.Acceleration.Builder acceleration = AccelerationProto.Acceleration.newBuilder();
        if (options.delegate() == Delegate.GPU) {
            acceleration.setGpu(Gpu.newBuilder());
        }
        return BaseOptionsProto.BaseOptions.newBuilder()
                .setModelAssetPath(options.modelAssetPath())
                .setAcceleration(acceleration)
                .build();
    }
}
