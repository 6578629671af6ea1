// Stand-in for MediaPipe tasks-vision: the hand landmarker's graph options, as far as they are set.
package com.google.mediapipe.tasks.vision.handlandmarker.proto;

public final class HandLandmarkerGraphOptionsProto {
    private HandLandmarkerGraphOptionsProto() {
    }

    public static final class HandLandmarkerGraphOptions {
        private HandLandmarkerGraphOptions() {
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
