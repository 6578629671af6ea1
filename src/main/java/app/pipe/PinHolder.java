/*
 * The views that follow the recording pin: the mode tab views, the effect carousel and the pin
 * button itself.
 */
package app.pipe;

public final class PinHolder {
    public final Object tabViews;
    public final Object carousel;
    public final Object pin;

    public PinHolder(Object tabViews, Object carousel, Object pin) {
        this.tabViews = tabViews;
        this.carousel = carousel;
        this.pin = pin;
    }
}
