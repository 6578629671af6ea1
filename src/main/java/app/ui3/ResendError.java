/*
 * Five plain constants with no data or behavior of their own.
 */
package app.ui3;

public enum ResendError {
    GONE,
    TOO_MANY,
    NO_NETWORK,
    NOT_SENT,
    FAILED;
    private ResendError() {}
}
