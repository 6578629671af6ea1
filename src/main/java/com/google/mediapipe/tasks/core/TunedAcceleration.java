/*
 * Holds a chosen inference backend, either the GPU or the XNNPACK CPU delegate with a thread
 * count, and rewrites a task's base options to use it. The factory methods build the two variants.
 * apply copies the given options and replaces only their acceleration block.
 */
package com.google.mediapipe.tasks.core;

import com.google.mediapipe.calculator.proto.InferenceCalculatorProto;
import com.google.mediapipe.tasks.core.proto.AccelerationProto;
import com.google.mediapipe.tasks.core.proto.BaseOptionsProto;

/** Configuration for delegate and inference type (cpu/gpu). */
public class TunedAcceleration {
  public final int threads;
  public final boolean gpu;

  public TunedAcceleration(int threads, boolean gpu) {
    this.threads = threads;
    this.gpu = gpu;
  }

  /** Instantiate a new gpu tuned acceleration object. */
  public static TunedAcceleration gpu() {
    // The thread count is not used on the GPU path, so zero is stored.
    return new TunedAcceleration(0, true);
  }

  /** Instantiate new xnnpack tuned acceleration object. */
  public static TunedAcceleration xnnpack(int threads) {
    return new TunedAcceleration(threads, false);
  }

  /** Configure default baseOptions based on delegate. */
  public BaseOptionsProto.BaseOptions apply(BaseOptionsProto.BaseOptions baseOptions) {
    AccelerationProto.Acceleration.Builder customizedBaseOptionsBuilder =
        AccelerationProto.Acceleration.newBuilder();
    if (gpu) {
      // Starts from the caller's existing GPU delegate settings when present, so fields not set
      // here survive and only these four are overridden.
      customizedBaseOptionsBuilder.setGpu(
          (baseOptions.getAcceleration().hasGpu()
                  ? baseOptions.getAcceleration().getGpu().toBuilder()
                  : InferenceCalculatorProto.InferenceCalculatorOptions.Delegate.Gpu.newBuilder())
              .setUseAdvancedGpuApi(true)
              .setApi(gpuApi())
              .setUsage(
                  InferenceCalculatorProto.InferenceCalculatorOptions.Delegate.Gpu.InferenceUsage
                      .SUSTAINED_SPEED)
              .setAllowPrecisionLoss(true));
    } else {
      // The XNNPACK delegate is built fresh, so any earlier CPU delegate settings are dropped.
      customizedBaseOptionsBuilder.setXnnpack(
          InferenceCalculatorProto.InferenceCalculatorOptions.Delegate.Xnnpack.newBuilder()
              .setNumThreads(threads));
    }

    // The input message is not modified; a new message is built with every other field copied.
    return BaseOptionsProto.BaseOptions.newBuilder(baseOptions)
        .setAcceleration(customizedBaseOptionsBuilder)
        .build();
  }

  /** Use the opengl gpu api.  This can be overriden to opencl or others. */
  public InferenceCalculatorProto.InferenceCalculatorOptions.Delegate.Gpu.Api gpuApi() {
    return InferenceCalculatorProto.InferenceCalculatorOptions.Delegate.Gpu.Api.OPENGL;
  }

  /** Formats a tuned acceleration as a human-readable string. */
  @Override
  public String toString() {
    if (gpu) {
      return "gpu opengl";
    } else {
      // For example, xnnpack(4) prints "xnnpack 4".
      return "xnnpack " + threads;
    }
  }
};
