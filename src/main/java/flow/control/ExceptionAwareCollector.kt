/*
 * Intercepts values on their way to a downstream collector and records state in a Ref that the
 * caller shares. This lets the caller inspect the last value or failure after collection ends. The
 * mode is fixed by which constructor is used.
 */
package flow.control

import app.camera.DraftItem
import kotlin.jvm.internal.Ref

/**
 * Mode 0 forwards a value only when it differs from the previous one kept in [stateHolder];
 * mode 1 forwards every value and records a downstream failure in [stateHolder] before rethrowing it.
 */
class ExceptionAwareCollector : SuspendCollector {

    val mode: Int
    val stateHolder: Ref.ObjectRef<Any?>
    val collector: SuspendCollector

    constructor(
        activity: ActivityAction,
        stateHolder: Ref.ObjectRef<Any?>,
        collector: SuspendCollector
    ) {
        mode = 0
        this.stateHolder = stateHolder
        this.collector = collector
    }

    constructor(collector: SuspendCollector, stateHolder: Ref.ObjectRef<Any?>) {
        mode = 1
        this.collector = collector
        this.stateHolder = stateHolder
    }

    override suspend fun collect(value: Any?) {
        when (mode) {
            0 -> {
                val d2: Any? = stateHolder.element
                // The NONE sentinel lets the first value through; after that, equality decides, so
                // 1, 1, 2 forwards 1 and 2.
                if (d2 === DraftItem.NONE || d2 != value) {
                    stateHolder.element = value
                    collector.collect(value)
                }
            }
            else -> {
                try {
                    collector.collect(value)
                }
                catch (e: Throwable) {
                    // The failure is recorded before rethrowing, so the caller can tell a
                    // downstream exception apart from its own.
                    stateHolder.element = e
                    throw e
                }
            }
        }
    }
}
