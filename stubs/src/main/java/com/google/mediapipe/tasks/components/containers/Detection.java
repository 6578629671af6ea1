// Stand-in for MediaPipe tasks-vision: one detected object, its box in pixels and its keypoints.
package com.google.mediapipe.tasks.components.containers;

import android.graphics.RectF;

import java.util.List;
import java.util.Optional;

public final class Detection {
    private final RectF boundingBox;
    private final Optional<List<NormalizedKeypoint>> keypoints;

    private Detection(RectF boundingBox, Optional<List<NormalizedKeypoint>> keypoints) {
        this.boundingBox = boundingBox;
        this.keypoints = keypoints;
    }

    public static Detection create(RectF boundingBox, Optional<List<NormalizedKeypoint>> keypoints) {
        return new Detection(boundingBox, keypoints);
    }

    public RectF boundingBox() {
        return boundingBox;
    }

    public Optional<List<NormalizedKeypoint>> keypoints() {
        return keypoints;
    }
}
