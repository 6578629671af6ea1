package lens;

import android.view.View;

import panel.CameraPanel;

/**
 * The camera panel's clicks, chosen by kind: 0 closes it (a tap on the scrim), 1 opens it or
 * closes it when open (the settings button), 2 is the countdown's next tick.
 */
public final class PanelClickListener implements View.OnClickListener, Runnable {
    public final CameraPanel panel;
    public final int kind;

    public PanelClickListener(CameraPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                panel.dismiss();
                panel.setOpen(false);
                break;
            default:
                panel.setOpen(!panel.isOpen());
                break;
        }
    }

    @Override
    public final void run() {
        panel.scheduleTick();
    }
}
