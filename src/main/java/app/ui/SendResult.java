package app.ui;

/**
 * Declares five send outcomes as plain constants with no fields or behavior.
 */
public enum SendResult {
    GONE,
    TOO_MANY,
    NO_NETWORK,
    NOT_SENT,
    FAILED;

    SendResult() {
    }
}
