/*
 * Lifecycle observer whose behaviour is picked by kind. Kind 0 ties rotation tracking for a
 * MainActivity to pause and resume, and any other kind sets field f of its owner on start and
 * clears it on stop.
 */
package app.rotation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qualaza.app.MainActivity;

public final class LifecycleHandler implements LifecycleEventObserver {
    public final Object owner;
    public final int kind;

    public LifecycleHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.owner;
                switch (event) {
                    case ON_PAUSE:
                        // On pause the orientation listener is switched off before the auto-rotate
                        // observer is unregistered.
                        ScreenRotation.updateOrientationListener(activity, false, false, 1);
                        ScreenRotation.registerAutoRotateObserver(activity, false);
                        return;
                    case ON_RESUME:
                        // Clears the published rotation on resume so a value from before the pause
                        // is not used; while it is null, ScreenTransition.currentRotation uses the
                        // pending rotation. The observer and listener are then re-registered and
                        // the rotation state refreshed.
                        activity.rotationState.rotation = null;
                        ScreenRotation.registerAutoRotateObserver(activity, true);
                        ScreenRotation.updateOrientationListener(activity, false, true, 1);
                        ScreenRotation.updateRotationState(activity, true);
                        return;
                    default:
                        return;
                }
            default:
                l2.d_2 registry = (l2.d_2) this.owner;
                if (event == Lifecycle.Event.ON_START) {
                    // f is true between ON_START and ON_STOP; every other event leaves it
                    // unchanged.
                    registry.f = true;
                    return;
                } else {
                    if (event == Lifecycle.Event.ON_STOP) {
                        registry.f = false;
                        return;
                    }
                    return;
                }
        }
    }
}
