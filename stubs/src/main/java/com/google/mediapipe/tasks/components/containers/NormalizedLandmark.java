// Stand-in for MediaPipe tasks-vision: a landmark as a fraction of the image's width and height.
package com.google.mediapipe.tasks.components.containers;

public final class NormalizedLandmark {
    private final float x;
    private final float y;

    private NormalizedLandmark(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static NormalizedLandmark create(float x, float y) {
        return new NormalizedLandmark(x, y);
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }
}
