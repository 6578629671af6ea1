// Stand-in for MediaPipe tasks-vision: the face landmarker's graph options, as far as they are set.
package com.google.mediapipe.tasks.vision.facelandmarker.proto;

public final class FaceLandmarkerGraphOptionsProto {
    private FaceLandmarkerGraphOptionsProto() {
    }

    public static final class FaceLandmarkerGraphOptions {
        private FaceLandmarkerGraphOptions() {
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
