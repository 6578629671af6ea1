/*
 * Draw listener that runs its ActionJob on every draw pass of the view tree it is registered with,
 * until it is removed.
 */
package app.main;

import android.view.ViewTreeObserver;

import app.gallery.ActionJob;

import com.qualaza.app.MainActivity;

public final class DrawListener implements ViewTreeObserver.OnDrawListener {
    public final ActionJob action;

    public DrawListener(ActionJob actionJob) {
        this.action = actionJob;
    }

    @Override // android.view.ViewTreeObserver.OnDrawListener
    public final void onDraw() {
        int unusedMarker = MainActivity.defaultFlag;
        this.action.invoke();
    }
}
