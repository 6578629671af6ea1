// Stand-in for MediaPipe tasks-vision: the pose landmarks detector's graph options, as far as they are set.
package com.google.mediapipe.tasks.vision.poselandmarker.proto;

public final class PoseLandmarksDetectorGraphOptionsProto {
    private PoseLandmarksDetectorGraphOptionsProto() {
    }

    public static final class PoseLandmarksDetectorGraphOptions {
        private PoseLandmarksDetectorGraphOptions() {
        }

        public static final class Builder {
            private float minDetectionConfidence;

            public Builder setMinDetectionConfidence(float value) {
                minDetectionConfidence = value;
                return this;
            }
        }
    }
}
