/*
 * Thrown when a task that is already complete is completed again; the message names how it was
 * completed and the cause is its stored failure, if any.
 */
package app.tasks;

public final class TaskCompletionException extends IllegalStateException {
    public TaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }
}
