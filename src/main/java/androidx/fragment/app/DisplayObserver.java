/*
 * Watches one display: listener (a DisplayCallback of kind 0) calls onChanged whenever the display
 * whose id displayIdProvider gives now changes. The owner registers listener with displayManager,
 * which is null where the context has no DisplayManager.
 */
package androidx.fragment.app;

import android.content.Context;
import android.hardware.display.DisplayManager;

import app.rotation.DisplayCallback;

public final class DisplayObserver {
    public final Object displayIdProvider;
    public final Object onChanged;
    public final Object displayManager;
    public final Object listener;

    public DisplayObserver(Context context, Object displayIdProvider, Object onChanged) {
        this.displayIdProvider = displayIdProvider;
        this.onChanged = onChanged;
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        this.listener = new DisplayCallback(0, this);
    }
}
