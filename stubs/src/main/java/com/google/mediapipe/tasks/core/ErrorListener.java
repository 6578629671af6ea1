// Stand-in for MediaPipe tasks-vision: receives a task's failure instead of the caller.
package com.google.mediapipe.tasks.core;

public interface ErrorListener {
    void onError(RuntimeException e);
}
