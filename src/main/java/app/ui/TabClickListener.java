/*
 * Calls NavSheet.tryDismiss on the host for any click; both tab indexes take the same path, so
 * tabIndex does not change the outcome.
 */
package app.ui;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final NavSheet tabHost;

    public TabClickListener(NavSheet navSheet, int i) {
        this.tabIndex = i;
        this.tabHost = navSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (tabIndex) {
            case 0:
                NavSheet.tryDismiss(tabHost);
                break;
            default:
                NavSheet.tryDismiss(tabHost);
                break;
        }
    }
}
