/*
 * Holds a side handle's fixed width and inset, the side it sits on and the current recording mode.
 */
package app.overlay;

public final class HandleState {
   
    public final float handleWidth;
   
    public final float handleInset;
   
    public SwipeDirection side;
   
    public RecordState mode;

    public HandleState() {
        this.handleWidth = 40.0F;
        this.handleInset = 4.0F;
        this.side = SwipeDirection.RIGHT;
        this.mode = RecordState.OFF;
    }

    /**
     * Returns false and leaves the state alone when the mode is unchanged, so a true result marks
     * a real transition.
     */
    public final boolean setMode(RecordState newMode) {
        RecordState current = this.mode;
        if (newMode == current) {
            return false;
        } else {
            this.mode = newMode;
            return true;
        }
    }
}
