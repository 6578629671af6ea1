/*
 * Click listener that calls closeThen on its NavPane with a new ValueFactory(8); variant is
 * stored, but both branches do the same thing.
 */
package app.ui;

import android.view.View;

import app.rotation.ValueFactory;

public final class ClickAction implements View.OnClickListener {
    public final int variant;
    public final NavPane pane;

    public ClickAction(NavPane navPane, int i) {
        this.variant = i;
        this.pane = navPane;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        NavPane navPane = this.pane;
        switch (i) {
            case 0:
                navPane.closeThen(new ValueFactory(8));
                break;
            default:
                navPane.closeThen(new ValueFactory(8));
                break;
        }
    }
}
