// Stand-in for MediaPipe tasks-vision: a task's base options (model file, acceleration) as a plain value.
package com.google.mediapipe.tasks.core.proto;

public final class BaseOptionsProto {
    private BaseOptionsProto() {
    }

    public static final class BaseOptions {
        private final String modelAssetPath;
        private final AccelerationProto.Acceleration acceleration;

        private BaseOptions(String modelAssetPath, AccelerationProto.Acceleration acceleration) {
            this.modelAssetPath = modelAssetPath;
            this.acceleration = acceleration;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** A builder that starts from every field of prototype. */
        public static Builder newBuilder(BaseOptions prototype) {
            Builder b = new Builder();
            b.modelAssetPath = prototype.modelAssetPath;
            b.acceleration = prototype.acceleration;
            return b;
        }

        public String getModelAssetPath() {
            return modelAssetPath;
        }

        /** Unset, it reads as an empty acceleration block. */
        public AccelerationProto.Acceleration getAcceleration() {
            return acceleration != null ? acceleration : AccelerationProto.Acceleration.newBuilder().build();
        }

        public static final class Builder {
            private String modelAssetPath;
            private AccelerationProto.Acceleration acceleration;

            public Builder setModelAssetPath(String value) {
                modelAssetPath = value;
                return this;
            }

            public Builder setAcceleration(AccelerationProto.Acceleration.Builder value) {
                acceleration = value.build();
                return this;
            }

            public BaseOptions build() {
                return new BaseOptions(modelAssetPath, acceleration);
            }
        }
    }
}
