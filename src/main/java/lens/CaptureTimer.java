/*
 * The self-timer of the camera; MainActivity starts with NONE, a capture without countdown.
 */
package lens;

public enum CaptureTimer {
    NONE
}
