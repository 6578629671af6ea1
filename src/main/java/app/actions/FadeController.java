/*
 * Manages a group of views supplied by a SheetAction. It fades them out, restores them, and posts
 * a delayed timeout callback. fadeOut animates alpha from the first view's current level to 0 and
 * stores the follow-up action. cancel stops everything, resets alpha to 1 and runs that action.
 * Each constructor uses the untyped fields differently, so the fade methods need the SheetAction
 * form, and schedule needs the CallbackAdapter-and-dispatcher form.
 */
package app.actions;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import app.animation.FloatUpdateListener;
import app.animation.MotionUtils;
import app.collections.ListUtils;
import app.functions.Action;
import app.gallery.AnimatorEndListener;
import app.gallery.CallbackAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.main.DispatchRunnable;
import kotlin.jvm.functions.Function0;

import androidx.camera.lifecycle.b_2;

import java.util.Collection;
import java.util.List;

public final class FadeController {
    public final Object viewSource;
    /**
     * Holds the running ValueAnimator for fades, or the b_2 dispatcher for schedule, depending on
     * the constructor.
     */
    public Object animator;
    /**
     * Holds the pending follow-up Action for fades, or the posted DispatchRunnable for schedule.
     */
    public Object callback;
    public boolean running;

    public FadeController(CallbackAdapter callbackAdapter, b_2 dispatcher) {
        this.viewSource = callbackAdapter;
        this.animator = dispatcher;
    }

    public FadeController(Function0 sheetAction) {
        this.viewSource = sheetAction;
    }

    public FadeController(String str, String str2, String str3, boolean z) {
        this.viewSource = str;
        this.animator = str2;
        this.callback = str3;
        this.running = z;
    }

    /**
     * When nothing is shown or the context has animations disabled, the action runs at once after
     * cancel. Note that cancel first runs any earlier pending action.
     */
    public static void fadeOut(FadeController fadeController, Action action) {
        boolean z;
        long l = MotionUtils.getDurationThreeQuarters(160L);
        fadeController.getClass();
        boolean isAnyShown = fadeController.isAnyShown();
        Function0 sheetAction = (Function0) fadeController.viewSource;
        View view = (View) ListUtils.firstOrNull((List) sheetAction.invoke());
        if (view != null) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            z = MotionUtils.areAnimationsEnabled(context);
        } else {
            z = false;
        }
        if (!isAnyShown || !z) {
            fadeController.cancel();
            action.invoke();
            return;
        }
        fadeController.callback = action;
        // A fade is already in progress, so only the follow-up action is replaced. The new action
        // runs when the existing fade ends.
        if (fadeController.running) {
            return;
        }
        fadeController.running = true;
        View view2 = (View) ListUtils.firstOrNull((List) sheetAction.invoke());
        float alpha = view2 != null ? view2.getAlpha() : 1.0f;
        ValueAnimator valueAnimator = (ValueAnimator) fadeController.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(alpha, 0.0f);
        // shorten the fade when the views are already partly faded
        long j = (long) (l * alpha);
        if (j < 1) {
            j = 1;
        }
        ofFloat.setDuration(j);
        ofFloat.setInterpolator(MotionUtils.getDecelerateInterpolator());
        ofFloat.addUpdateListener(new FloatUpdateListener(fadeController, 0));
        ofFloat.addListener(new AnimatorEndListener(5, fadeController));
        fadeController.animator = ofFloat;
        ofFloat.start();
    }

    /**
     * The callback field is cleared before the action is invoked, so an action that calls cancel
     * again cannot run twice.
     */
    public void cancel() {
        ValueAnimator valueAnimator = (ValueAnimator) this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        this.running = false;
        Action action = (Action) this.callback;
        this.callback = null;
        setAlphaAll(1.0f);
        if (action != null) {
            action.invoke();
        }
    }

    /**
     * Any earlier posted runnable is removed through the dispatcher first, so only the latest
     * action is pending. It fires 30000 ms after the last call.
     */
    public void schedule(Action action) {
        DispatchRunnable dispatchRunnable = (DispatchRunnable) this.callback;
        if (dispatchRunnable != null) {
            ((b_2) this.animator).invoke(dispatchRunnable);
        }
        DispatchRunnable dispatchRunnable2 = new DispatchRunnable(this, 12, action);
        this.callback = dispatchRunnable2;
        ((CallbackAdapter) this.viewSource).invoke(dispatchRunnable2, Long.valueOf(30000L));
    }

    public boolean isAnyShown() {
        Iterable<View> iterable = (Iterable) ((Function0) this.viewSource).invoke();
        // An empty collection returns false without iterating. Otherwise it returns true as soon
        // as any view is shown.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (View view : iterable) {
                if (view.isShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setAlphaAll(float f) {
        for (View view : (List<View>) ((Function0) this.viewSource).invoke()) {
            view.setAlpha(f);
        }
    }
}
