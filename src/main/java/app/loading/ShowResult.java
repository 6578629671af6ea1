package app.loading;

/**
 * Outcome of a show attempt; only FAILED counts as unsuccessful, so STALE still succeeds.
 */
public enum ShowResult {
    SHOWN,
    STALE,
    FAILED;

    public final boolean isSuccessful() {
        return this != FAILED;
    }
}
