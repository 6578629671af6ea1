/*
 * Keeps the static fields of AdState in step with the activity lifecycle. Resuming an activity
 * makes it the current one and restarts the refresh countdown. Pausing that activity cancels the
 * pending refresh. Destroying the activity that owns the cached ModalDialog dismisses the dialog
 * and clears both references. Only these three callbacks do anything; the rest are empty.
 */
package app.settings;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ui2.ModalDialog;

public final class AdActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        // The comparison is by identity, so only the exact owner instance releases the dialog, and
        // destroying any other activity leaves it in place.
        if (AdState.ownerActivity == activity) {
            ModalDialog modalDialog = AdState.cachedAd;
            if (modalDialog != null) {
                modalDialog.cancelAndDismiss();
            }
            AdState.cachedAd = null;
            AdState.ownerActivity = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        // Pausing a stale activity is ignored, so a late pause cannot cancel the refresh that
        // belongs to a newer resumed activity.
        if (AdState.resumedActivity == activity) {
            AdState.resumedActivity = null;
            AdState.getHandler().removeCallbacks(AdState.refreshTask);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        AdState.resumedActivity = activity;
        AdState.countdownSeconds = 30;
        // Any refreshTask still queued is dropped before one new run is posted 2000 ms out, so
        // resuming twice in a row does not queue two refreshes.
        AdState.getHandler().removeCallbacks(AdState.refreshTask);
        AdState.getHandler().postDelayed(AdState.refreshTask, 2000L);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
