/*
 * Sends Viewport commands to a collector once, choosing the command by whether interval is
 * positive; the collector receives at most one command before the long suspension.
 */
package flow.control

import kotlinx.coroutines.delay

class ActiveFlowSuspendLoop(val collector: SuspendCollector, val interval: Int) {

    // Emits START while the count is positive; otherwise STOP, then waits indefinitely before resetting the replay cache.
    suspend fun run() {
        if (interval <= 0) {
            delay(0)
            collector.collect(Viewport.STOP)
            delay(Long.MAX_VALUE)
            collector.collect(Viewport.STOP_AND_RESET_REPLAY_CACHE)
        }
        else {
            collector.collect(Viewport.START)
        }
    }
}
