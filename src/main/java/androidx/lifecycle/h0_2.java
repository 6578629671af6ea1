/*
 * A holder that several small classes of the app were merged into; P, Q and R hold its values.
 * No arguments: the pending taps of the loading wheel (P: id to tap time, Q: id to slot, R: the
 * slots done). Two functions: the accessibility state of the views behind a sheet (P reads a
 * view's importantForAccessibility, Q sets it); p hides the given views from accessibility
 * services and t gives each back the mode it had. Three or four values: a plain triple (the int
 * of the four-value form only tells the merged constructors apart); built from a view model store,
 * a factory and creation extras it is a ViewModelProvider, and f gets the view model under a key.
 * One value: an animation dispatcher's frame poster (P the dispatcher, Q the Choreographer, R the
 * frame callback that steps it).
 */
package androidx.lifecycle;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class h0_2 {
    public Object P;
    public Object Q;
    public Object R;

    public h0_2() {
        this(new HashMap(), new HashMap(), new HashSet());
    }

    public h0_2(Object dispatcher) {
        this.P = dispatcher;
        this.Q = android.view.Choreographer.getInstance();
        this.R = new app.rotation.PhotoTurnFrameCallback(1, this);
    }

    public h0_2(Object getter, Object setter) {
        this(getter, setter, new LinkedHashMap());
    }

    public h0_2(Object p, Object q, Object r) {
        this.P = p;
        this.Q = q;
        this.R = r;
    }

    public h0_2(Object p, Object q, Object r, int kind) {
        this(p, q, r);
    }

    public final void p(List<? extends View> views) {
        t();
        Map<View, Object> saved = (Map<View, Object>) R;
        for (View view : views) {
            saved.put(view, ((Function1) P).invoke(view));
            // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS.
            ((Function2) Q).invoke(view, 4);
        }
    }

    public final void t() {
        Map<View, Object> saved = (Map<View, Object>) R;
        for (Map.Entry<View, Object> entry : saved.entrySet()) {
            ((Function2) Q).invoke(entry.getKey(), entry.getValue());
        }
        saved.clear();
    }

    public final ViewModel f(Class<? extends ViewModel> modelClass, String key) {
        return new ViewModelProvider((ViewModelStore) P, (ViewModelProvider.Factory) Q, (CreationExtras) R).get(key, modelClass);
    }
}
