/*
 * A request in flight that its owner can call off (PendingFilter cancels its list of them on a
 * failure).
 */
package app.requests;

public interface PendingRequest {
    void cancel();
}
