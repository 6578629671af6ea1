/*
 * The views that follow the recording pin: the mode tab views, the effect carousel and the pin
 * button itself; and what a take start or stop changes (ReplyHandler2 case 11): the take timer and
 * label, the views disabled, dimmed (to the alpha styleCallback gives back) or faded out during a
 * take, and the access state reset when it stops.
 */
package app.pipe;

public final class PinHolder {
    public final Object tabViews;
    public final Object carousel;
    public final Object pin;
    public Object timer;
    public Object label;
    public Object enabledViews;
    public Object styledViews;
    public Object fadeViews;
    public Object styleCallback;
    public Object accessState;

    public PinHolder(Object tabViews, Object carousel, Object pin) {
        this.tabViews = tabViews;
        this.carousel = carousel;
        this.pin = pin;
    }
}
