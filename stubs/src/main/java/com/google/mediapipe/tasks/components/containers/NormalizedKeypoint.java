// Stand-in for MediaPipe tasks-vision: a detection's keypoint as a fraction of the image's width and height.
package com.google.mediapipe.tasks.components.containers;

public final class NormalizedKeypoint {
    private final float x;
    private final float y;

    private NormalizedKeypoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static NormalizedKeypoint create(float x, float y) {
        return new NormalizedKeypoint(x, y);
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }
}
