/*
 * Shared instances mark single and double taps, and no gesture at all.
 */
package app.capture3;

public final class TouchAction extends ItemType {

    public static final TouchAction TAP = new TouchAction();
    public static final TouchAction DOUBLE_TAP = new TouchAction();
    public static final TouchAction NONE = new TouchAction();
}
