/*
 * A request to save one shot; SaveResult listeners are told its progress.
 */
package app.capture;

public final class ShotRequest {
}
