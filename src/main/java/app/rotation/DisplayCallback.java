/*
 * Listens for display events and routes them by kind to owners of different types: a
 * DisplayObserver for kind 0, and a DisplayState for every other kind. The owner must match the
 * kind, because each branch casts it.
 */
package app.rotation;

import android.hardware.display.DisplayManager;

import androidx.fragment.app.DisplayObserver;

import app.capture2.DisplayState;
import kotlin.jvm.functions.Function0;

// Kind 0 reports changes of one watched display; other kinds drop the cached display data.
public final class DisplayCallback implements DisplayManager.DisplayListener {
    public final int kind;
    public final Object owner;

    public DisplayCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void handleDisplayAdded(int displayId) {
    }

    private final void handleDisplayIndex(int displayId) {
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        // Kind 0 ignores additions and removals, since only a change to the watched display
        // concerns it.
        switch (kind) {
            case 0:
                return;
            default:
                DisplayState state = (DisplayState) owner;
                // Both cache fields are cleared together under state.lock, so code reading them
                // under that lock never sees one cleared without the other. Any add, change or
                // remove leaves both null.
                synchronized (state.lock) {
                    state.cachedValue = null;
                    state.cachedExtra = null;
                }
                return;
        }
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        switch (kind) {
            case 0:
                DisplayObserver watcher = (DisplayObserver) owner;
                // The watched id is fetched from displayIdProvider at every event, so the watcher
                // follows whatever id the provider currently returns. Events for other displays
                // are ignored.
                if (displayId == ((Number) ((Function0) watcher.displayIdProvider).invoke()).intValue()) {
                    ((Function0) watcher.onChanged).invoke();
                }
                return;
            default:
                DisplayState state = (DisplayState) owner;
                synchronized (state.lock) {
                    state.cachedValue = null;
                    state.cachedExtra = null;
                }
                return;
        }
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        switch (kind) {
            case 0:
                return;
            default:
                DisplayState state = (DisplayState) owner;
                synchronized (state.lock) {
                    state.cachedValue = null;
                    state.cachedExtra = null;
                }
                return;
        }
    }
}
