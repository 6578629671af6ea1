/*
 * Hides a CameraPill label. Mode 0 fades it to transparent over 200 ms and then runs mode 1, which
 * sets it to View.GONE (8) so it also leaves the layout.
 */
package app.ui;

public final class HideRunnable2 implements Runnable {
    public final int mode;
    public final CameraPill host;
    public HideRunnable2(CameraPill host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Fade out, then hide once the animation ends.
                host.label.animate().alpha(0.0f).setDuration(200L).withEndAction(new HideRunnable2(host, 1)).start();
                break;
            default:
                host.label.setVisibility(8);
                break;
        }
    }
}
