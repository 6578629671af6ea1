/* Hands the back dispatcher a the activity b's back-invoked dispatcher once b is created (API 33 and up). */
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class h_2(@JvmField val a: m0_2, @JvmField val b: q_2) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) a.setOnBackInvokedDispatcher(b.onBackInvokedDispatcher)
    }
}
