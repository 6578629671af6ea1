/*
 * Turns values from three flows into work on three kinds of target, with `owner` cast according to
 * `stage`. Stage 0 converts presence lists into camera identifiers, stage 1 routes session events
 * to a holder, and stage 2 publishes pipe events through a registry under its lock.
 */
package app.pipe

import android.util.Log
import app.camera.CameraIdentifier
import app.camera2.CameraHolder
import app.camera2.PipeEvent
import app.camera2.PipeNotification
import app.camera2.PipeConnection
import app.camera2.PipeRegistry
import app.dispatch.SessionEvent
import app.dispatch.SessionOpened
import app.dispatch.SessionClosed
import app.dispatch.SessionRetried
import app.presence.PipeInfo
import app.util.AppUtils
import kotlinx.coroutines.flow.FlowCollector

// One collector-class, three stage kinds, dispatched by `stage`: 0 pipePresence→cameras,
// 1 session events→holder fan-out, 2 pipeEvents→registry publish.
internal class PipeStateHandler(private val stage: Int, private val owner: Any) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST") override suspend fun emit(p: Any?) { when (stage) {
        // Ids that fail conversion are logged and dropped, so the emitted list can be shorter than
        // the input; an empty input still emits an empty list.
        0 -> (owner as FlowCollector<List<CameraIdentifier>>).emit(
            (p as List<PipeInfo>).mapNotNull { info ->
                try {
                    val pipeId = info.id
                    AppUtils.createCameraInfo(pipeId, null, null)
                } catch (e: Exception) {
                    Log.w("PipePresenceSrc", "Failed to create CameraIdentifier for pipeId: ${info.id}", e)
                    null
                }
            }
        )
        // Opened and closed events go to `events` unchanged; a retry is reduced to Unit on
        // `retryHandler`.
        1 -> { val h = owner as CameraHolder; when (val ev = p as SessionEvent) {
            is SessionOpened -> h.events.emit(ev); is SessionClosed -> h.events.emit(ev)
            is SessionRetried -> h.retryHandler.emit(Unit) } }
        else -> { val r = owner as PipeRegistry; val ev = p as PipeEvent
            // Holding `r.lock`, a notification gets a fresh PipeConnection that is stored as
            // `r.connection` before the rewrapped notification is published, so both refer to the
            // same connection. Other events are published unchanged.
            synchronized(r.lock) { if (ev is PipeNotification) { val connection = PipeConnection(ev.config); r.connection = connection; r.publish(PipeNotification(connection)) } else r.publish(ev) } }
    } }
}
