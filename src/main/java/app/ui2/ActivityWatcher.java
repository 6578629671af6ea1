/*
 * Watches application activity lifecycle events for a ModalDialog and cancels and dismisses the
 * dialog when its host activity is destroyed. The other callbacks do nothing.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    public final ModalDialog owner;

    public ActivityWatcher(ModalDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ModalDialog owner = this.owner;
        // Identity comparison, so destruction of any other activity is ignored.
        if (activity == owner.activity) {
            owner.cancelAndDismiss();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }
}
