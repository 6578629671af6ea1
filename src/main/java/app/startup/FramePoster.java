/*
 * Registers the task, wrapped in a TaskCallback of kind 1, with the calling thread's
 * Choreographer.
 */
package app.startup;

import android.view.Choreographer;

import app.callbacks.TaskCallback;

/** Runs a task on the next display frame. */
public abstract class FramePoster {
    public static void postFrame(Runnable runnable) {
        Choreographer.getInstance().postFrameCallback(new TaskCallback(1, runnable));
    }
}
