package lens;

/** The photo timer state MainActivity starts from: NONE until a countdown is armed. */
public enum CaptureTimer {
    NONE
}
