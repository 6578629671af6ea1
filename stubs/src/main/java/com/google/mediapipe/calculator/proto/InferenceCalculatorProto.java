// Stand-in for MediaPipe tasks-vision: the inference delegate settings (GPU, XNNPACK) as plain values.
package com.google.mediapipe.calculator.proto;

public final class InferenceCalculatorProto {
    private InferenceCalculatorProto() {
    }

    public static final class InferenceCalculatorOptions {
        private InferenceCalculatorOptions() {
        }

        public static final class Delegate {
            private Delegate() {
            }

            public static final class Gpu {
                public enum Api { OPENGL }

                public enum InferenceUsage { SUSTAINED_SPEED }

                private final boolean useAdvancedGpuApi;
                private final Api api;
                private final InferenceUsage usage;
                private final boolean allowPrecisionLoss;

                private Gpu(Builder b) {
                    useAdvancedGpuApi = b.useAdvancedGpuApi;
                    api = b.api;
                    usage = b.usage;
                    allowPrecisionLoss = b.allowPrecisionLoss;
                }

                public static Builder newBuilder() {
                    return new Builder();
                }

                public Builder toBuilder() {
                    return new Builder().setUseAdvancedGpuApi(useAdvancedGpuApi).setApi(api)
                            .setUsage(usage).setAllowPrecisionLoss(allowPrecisionLoss);
                }

                public static final class Builder {
                    private boolean useAdvancedGpuApi;
                    private Api api;
                    private InferenceUsage usage;
                    private boolean allowPrecisionLoss;

                    public Builder setUseAdvancedGpuApi(boolean value) {
                        useAdvancedGpuApi = value;
                        return this;
                    }

                    public Builder setApi(Api value) {
                        api = value;
                        return this;
                    }

                    public Builder setUsage(InferenceUsage value) {
                        usage = value;
                        return this;
                    }

                    public Builder setAllowPrecisionLoss(boolean value) {
                        allowPrecisionLoss = value;
                        return this;
                    }

                    public Gpu build() {
                        return new Gpu(this);
                    }
                }
            }

            public static final class Xnnpack {
                private final int numThreads;

                private Xnnpack(int numThreads) {
                    this.numThreads = numThreads;
                }

                public static Builder newBuilder() {
                    return new Builder();
                }

                public static final class Builder {
                    private int numThreads;

                    public Builder setNumThreads(int value) {
                        numThreads = value;
                        return this;
                    }

                    public Xnnpack build() {
                        return new Xnnpack(numThreads);
                    }
                }
            }
        }
    }
}
