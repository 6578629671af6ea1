// Stand-in for MediaPipe tasks-vision: the acceleration block of a task's base options, as a plain value.
package com.google.mediapipe.tasks.core.proto;

import com.google.mediapipe.calculator.proto.InferenceCalculatorProto.InferenceCalculatorOptions.Delegate;

public final class AccelerationProto {
    private AccelerationProto() {
    }

    public static final class Acceleration {
        /** At most one of the two is set. */
        private final Delegate.Gpu gpu;
        private final Delegate.Xnnpack xnnpack;

        private Acceleration(Delegate.Gpu gpu, Delegate.Xnnpack xnnpack) {
            this.gpu = gpu;
            this.xnnpack = xnnpack;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public boolean hasGpu() {
            return gpu != null;
        }

        /** Unset, it reads as GPU settings with every field at its default. */
        public Delegate.Gpu getGpu() {
            return gpu != null ? gpu : Delegate.Gpu.newBuilder().build();
        }

        public static final class Builder {
            private Delegate.Gpu gpu;
            private Delegate.Xnnpack xnnpack;

            public Builder setGpu(Delegate.Gpu.Builder value) {
                gpu = value.build();
                xnnpack = null;
                return this;
            }

            public Builder setXnnpack(Delegate.Xnnpack.Builder value) {
                xnnpack = value.build();
                gpu = null;
                return this;
            }

            public Acceleration build() {
                return new Acceleration(gpu, xnnpack);
            }
        }
    }
}
