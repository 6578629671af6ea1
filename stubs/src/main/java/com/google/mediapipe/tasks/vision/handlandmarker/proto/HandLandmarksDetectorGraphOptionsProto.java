// Stand-in for MediaPipe tasks-vision: the hand landmarks detector's graph options, as far as they are set.
package com.google.mediapipe.tasks.vision.handlandmarker.proto;

public final class HandLandmarksDetectorGraphOptionsProto {
    private HandLandmarksDetectorGraphOptionsProto() {
    }

    public static final class HandLandmarksDetectorGraphOptions {
        private HandLandmarksDetectorGraphOptions() {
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
