// Stand-in for MediaPipe tasks-vision: counts the results a task hands out and logs the count when it closes.
package com.google.mediapipe.tasks.core.logging;

import android.util.Log;

public final class TasksStatsLogger {
    private int results;

    public void recordInvocationEnd() {
        results++;
    }

    public void logSessionEnd(String task) {
        Log.i("MediaPipe", task + ": " + results + " results");
    }
}
