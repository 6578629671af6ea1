// Stand-in for MediaPipe tasks-vision: how a task is fed (single images, video frames, a live stream).
package com.google.mediapipe.tasks.vision.core;

public enum RunningMode {
    IMAGE,
    VIDEO,
    LIVE_STREAM
}
