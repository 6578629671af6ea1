/*
 * Holds an immutable retry decision: whether to retry, how long to wait first, and whether to
 * finish without reporting failure. Shared presets cover no retry, a retry after 500 ms, and
 * silent completion.
 */
package app.camera;

public final class RetryPolicy {

    public static final RetryPolicy NO_RETRY = new RetryPolicy(false, 0L, false);
    public static final RetryPolicy RETRY_AFTER_500_MS = new RetryPolicy(true, 500L, false);

    public final long delayMillis;
    public final boolean shouldRetry;
    public final boolean completeWithoutFailure;
    public static final RetryPolicy COMPLETE_WITHOUT_FAILURE;

    static {
        new RetryPolicy(true, 100L, false);
        COMPLETE_WITHOUT_FAILURE = new RetryPolicy(false, 0L, true);
    }

    public RetryPolicy(boolean shouldRetry, long delayMillis, boolean completeWithoutFailure) {
        this.shouldRetry = shouldRetry;
        this.delayMillis = delayMillis;
        // Completing without failure rules out retrying. The check runs only when that flag is
        // true, so (true, 100, false) is accepted.
        if (completeWithoutFailure) {
            AppHelper.checkArgumentWithMessage(
                    !shouldRetry,
                    "shouldRetry must be false when completeWithoutFailure is set to true");
        }
        this.completeWithoutFailure = completeWithoutFailure;
    }
}
