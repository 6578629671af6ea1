// Stand-in for MediaPipe tasks-vision: the pose landmarker's graph options, as far as they are set.
package com.google.mediapipe.tasks.vision.poselandmarker.proto;

public final class PoseLandmarkerGraphOptionsProto {
    private PoseLandmarkerGraphOptionsProto() {
    }

    public static final class PoseLandmarkerGraphOptions {
        private PoseLandmarkerGraphOptions() {
        }

        public static final class Builder {
            private float minTrackingConfidence;

            public Builder setMinTrackingConfidence(float value) {
                minTrackingConfidence = value;
                return this;
            }
        }
    }
}
