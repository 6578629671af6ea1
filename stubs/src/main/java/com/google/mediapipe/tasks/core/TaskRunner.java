// Stand-in for MediaPipe tasks-vision: the step that takes a task's output packets to its OutputHandler.
package com.google.mediapipe.tasks.core;

import com.google.mediapipe.tasks.core.logging.TasksStatsLogger;

import java.util.List;

public final class TaskRunner {
    private TaskRunner() {
    }

    /** The body of a task's packet callback: the handler gets the packets, the logger counts them. */
    @SuppressWarnings("unchecked")
    public static void a(OutputHandler handler, TasksStatsLogger logger, List packets) {
        handler.run(packets);
        logger.recordInvocationEnd();
    }
}
