/*
 * One listener class that serves three roles chosen by kind. Kind 0 runs its callback on the first
 * attach and then stops listening. Kinds 1 and 2 act on detach: each takes the target's stored
 * ViewTreeObserver, replaces it with the view's current one if it is no longer alive, removes the
 * target's W layout listener from it and unregisters itself.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import o6.a_2;
import kotlin.jvm.internal.Intrinsics;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public AttachStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void handleAttach(View v) {
    }

    private final void handleDetach(View v) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(v, "v");
                // Unregistering before the callback runs means the callback fires only on the
                // first attach.
                v.removeOnAttachStateChangeListener(this);
                ((a_2) this.target).a();
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(v, "v");
                // Kind 0 ignores detach, so if the view never attaches, its callback never runs.
                return;
            case 1:
                h.f_2 popup = (h.f_2) this.target;
                ViewTreeObserver viewTreeObserver = popup.l0;
                if (viewTreeObserver != null) {
                    // A dead ViewTreeObserver throws when listeners are removed from it, so the
                    // view's current observer is fetched and stored back in l0 first.
                    if (!viewTreeObserver.isAlive()) {
                        popup.l0 = v.getViewTreeObserver();
                    }
                    popup.l0.removeGlobalOnLayoutListener(popup.W);
                }
                v.removeOnAttachStateChangeListener(this);
                return;
            default:
                h.r_2 otherPopup = (h.r_2) this.target;
                ViewTreeObserver viewTreeObserver2 = otherPopup.c0;
                // Same steps as kind 1, using the target's c0 observer instead of l0.
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        otherPopup.c0 = v.getViewTreeObserver();
                    }
                    otherPopup.c0.removeGlobalOnLayoutListener(otherPopup.W);
                }
                v.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
