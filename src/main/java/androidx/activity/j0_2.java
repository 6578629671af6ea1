/*
 * MainActivity's back dispatcher: a adds a callback that lives as long as the owner's lifecycle.
 */
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

public final class j0_2 {
    public final OnBackPressedDispatcher dispatcher;
    // The callbacks added through this dispatcher and the one whose back gesture is in progress.
    public final java.util.ArrayDeque<Object> b = new java.util.ArrayDeque<>();
    public Object c;

    public j0_2(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void a(LifecycleOwner owner, OnBackPressedCallback callback) {
        dispatcher.addCallback(owner, callback);
    }
}
