/* activity's ComponentActivity under its short name: T runs the fully-drawn reports on the main thread, O is the lifecycle observers join through a, b gives the view model store. */
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import java.util.concurrent.Executor

abstract class q_2 : ComponentActivity(), androidx.lifecycle.j0_2 {
    @JvmField val T: Executor = Executor { command -> runOnUiThread(command) }
    @JvmField val O: Lifecycle = lifecycle

    override fun b(): ViewModelStore = viewModelStore
}

// Lifecycle.addObserver under the short name the activity code calls on O.
internal fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)
