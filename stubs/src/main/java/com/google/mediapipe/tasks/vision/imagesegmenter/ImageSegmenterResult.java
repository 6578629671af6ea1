// Stand-in for MediaPipe tasks-vision: the confidence masks of one image, one a label.
package com.google.mediapipe.tasks.vision.imagesegmenter;

import com.google.mediapipe.framework.image.MPImage;

import java.util.List;
import java.util.Optional;

public final class ImageSegmenterResult {
    private final Optional<List<MPImage>> confidenceMasks;

    ImageSegmenterResult(Optional<List<MPImage>> confidenceMasks) {
        this.confidenceMasks = confidenceMasks;
    }

    public Optional<List<MPImage>> confidenceMasks() {
        return confidenceMasks;
    }
}
