// Stand-in for MediaPipe tasks-vision: the face landmarks detector's graph options, as far as they are set.
package com.google.mediapipe.tasks.vision.facelandmarker.proto;

public final class FaceLandmarksDetectorGraphOptionsProto {
    private FaceLandmarksDetectorGraphOptionsProto() {
    }

    public static final class FaceLandmarksDetectorGraphOptions {
        private FaceLandmarksDetectorGraphOptions() {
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
