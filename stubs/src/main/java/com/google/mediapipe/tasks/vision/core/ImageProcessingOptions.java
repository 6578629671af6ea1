// Stand-in for MediaPipe tasks-vision: how an image is prepared before a task runs; the whole image, unrotated.
package com.google.mediapipe.tasks.vision.core;

public final class ImageProcessingOptions {
    private ImageProcessingOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ImageProcessingOptions build() {
            return new ImageProcessingOptions();
        }
    }
}
