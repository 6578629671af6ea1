/*
 * An overlay over a view that fades away: TaskDispatcher 4 fades its view to transparent.
 */
package app.screen;

import android.view.View;

public final class FadeOverlay {
    public final View view;

    public FadeOverlay(View view) {
        this.view = view;
    }
}
