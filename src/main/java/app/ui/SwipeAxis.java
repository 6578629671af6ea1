package app.ui;

/**
 * The axis a swipe commits to. It stays NONE until the touch slop is passed.
 */
public enum SwipeAxis {
    NONE,
    ACROSS,
    UPDOWN
}
