// Stand-in for MediaPipe tasks-vision: where a task's model runs (the stand-in gives the same results on both).
package com.google.mediapipe.tasks.core;

public enum Delegate {
    CPU,
    GPU
}
