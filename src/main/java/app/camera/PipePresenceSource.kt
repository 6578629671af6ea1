/*
 * Acts as a flow collector whose behaviour is picked by kind, casting both the value and owner
 * before forwarding; a mismatched type throws ClassCastException. Kind 0 turns pipe ids into
 * camera identifiers, kind 1 splits camera events into the owner's event and error streams, and
 * every other kind publishes state events while holding the owner's lock.
 */
package app.camera

import android.util.Log
import event.CameraEvent
import event.ClosingEvent
import event.ErrorEvent
import event.OpeningEvent
import kotlinx.coroutines.flow.FlowCollector
import lookup.StringFactory
import pipe.CameraIdFormatter
import state.CameraCheck
import state.CameraHandle
import state.CameraManagerWrapper
import state.CameraStateEvent
import state.CameraStateOpening
import state.OpeningState

class PipePresenceSource(
    private val kind: Int, val owner: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                owner as FlowCollector<Any?>
                value as List<CameraIdFormatter>
                // Ids whose identifier creation throws are logged and dropped, so the emitted list
                // can be shorter than the input.
                owner.emit(value.mapNotNull { pipeId ->
                    try {
                        StringFactory.createIdentifier(pipeId.cameraId, null, null)
                    } catch (e: Exception) {
                        Log.w("PipePresenceSrc", "Failed to create CameraIdentifier for pipeId: ${pipeId.cameraId}", e)
                        null
                    }
                })
            }
            1 -> {
                value as CameraEvent
                owner as CameraManagerWrapper
                val dispatcher = owner.cameraEvents
                // Opening and closing events go to cameraEvents, errors become a bare Unit on
                // errorEvents, and any other event is discarded.
                when (value) {
                    is OpeningEvent -> dispatcher.emit(value)
                    is ClosingEvent -> dispatcher.emit(value)
                    is ErrorEvent -> owner.errorEvents.emit(Unit)
                    else -> {}
                }
            }
            else -> {
                value as CameraStateEvent
                owner as CameraCheck
                // Holding owner.lock makes storing openingState and publishing one step relative
                // to other code that takes the same lock.
                synchronized(owner.lock) {
                    when (value) {
                        is CameraStateOpening -> {
                            // The new OpeningState is stored before publishing, and the published
                            // event carries that wrapper rather than the raw payload.
                            val cameraHandle = OpeningState((value.payload as CameraHandle)).also { owner.openingState = it }
                            owner.publish(CameraStateOpening(cameraHandle))
                        }
                        else -> owner.publish(value)
                    }
                }
            }
        }
    }
}
