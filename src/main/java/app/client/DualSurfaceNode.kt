/*
 * Holds five untyped fields that each method reads under its own casts, so one object can act as a
 * builder that checks for missing values, a factory for a session node, a provider that assembles
 * a value from lazily supplied parts, or a queue pump. In the queue role, requestExecutor is a
 * Channel and connectionWrapper an ArrayDeque: checkPendingItem offers elements,
 * maybePullFromCollector moves them into the deque for stateHolder to consume, and pushToReceiver
 * closes the channel and hands leftovers to sourceProvider. Each field must hold the type a method
 * expects before that method runs, or its casts throw ClassCastException.
 */
package app.client

import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import e0.y0_2 as x0_2
import java.util.concurrent.Executor
import javax.inject.Provider
import kotlinx.coroutines.channels.Channel
import s0.k_2
import v.m1_2
import v.q_2
import app.camera2.b1_2
import app.camera2.e1_2
import app.camera2.p0_2
import camera.config2.e0_2
import camera.config2.n_2
import camera.config2.s_2
import y.y_2 as f0_2
import i0.d0_2

class DualSurfaceNode : Provider<Any> {
    @JvmField
    var sourceProvider: Any? = null

    @JvmField
    var stateHolder: Any? = null

    @JvmField
    var eventHandler: Any? = null

    @JvmField
    var requestExecutor: Any? = null

    @JvmField
    var connectionWrapper: Any? = null

    // The saved screen state that AppUtils.restoreState reads back: the picked item, its scope,
    // the cover size, the camera and the origin.
    @JvmField
    var pickedId: String? = null

    @JvmField
    var scopeId: String? = null

    @JvmField
    var coverSize: Pair<*, *>? = null

    @JvmField
    var camera: Any? = null

    @JvmField
    var origin: Any? = null

    /**
     * Waits for queued elements, drains everything already available and hands the batch to the
     * processor. A new element is awaited whenever the processor consumed nothing.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun maybePullFromCollector() {
        val channel = requestExecutor as Channel<Any?>
        val deque = connectionWrapper as ArrayDeque<Any?>
        try {
            // The first receive suspends until an element arrives, so the loop always starts with
            // a non-empty deque.
            deque.addLast(channel.receive())
            while (true) {
                if (!deque.isEmpty()) {
                    var result = channel.tryReceive()
                    while (!result.isFailure) {
                        deque.addLast(result.getOrThrow())
                        result = channel.tryReceive()
                    }
                    val size = deque.size
                    (stateHolder as s_2).f(deque)
                    // A changed size means the processor took something, so the loop drains again
                    // without suspending; an unchanged size means it needs more input, so the loop
                    // suspends for one more element. For example, if the deque holds 3 and f
                    // removes 2, then 3 differs from 1 and the loop drains again.
                    if (size != deque.size) {
                        continue
                    }
                }
                deque.addLast(channel.receive())
            }
        } catch (e: Throwable) {
            pushToReceiver(e)
            throw e
        }
    }

    fun build(): i0.l_2 {
        // Each null field appends a space-led name, so null stateHolder and requestExecutor give "
        // sharedSurfaces surfaceGroupId", and an empty string means all five fields are set.
        var name = ""
        if (sourceProvider == null) {
            name = " surface"
        }
        if (stateHolder == null) {
            name = "$name sharedSurfaces"
        }
        if (eventHandler == null) {
            name = "$name mirrorMode"
        }
        if (requestExecutor == null) {
            name = "$name surfaceGroupId"
        }
        if (connectionWrapper == null) {
            name = "$name dynamicRange"
        }
        if (name.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$name")
        } else {
            return i0.l_2(
                sourceProvider as x0_2,
                stateHolder as List<*>,
                eventHandler as Int,
                requestExecutor as Int,
                connectionWrapper as f0_2,
            )
        }
    }

    fun createNode(
        session: e1_2,
        streamToSurfaceMap: Map<*, *>,
        outputToSurfaceMap: Map<*, *>,
    ): p0_2 {
        val threads = sourceProvider as y.l_2
        val graphConfig = stateHolder as v.j_2
        val template = graphConfig.i
        val streamGraph = eventHandler as e0_2
        val listener = connectionWrapper as m1_2
        val quirks = requestExecutor as b1_2
        // The flag passed last to p0_2 comes from metadata that quirks.a looks up using
        // graphConfig.a.
        val metadata = quirks.a.d(graphConfig.a)
        val flag = q_2.c(metadata)
        return p0_2(session, threads, template, streamToSurfaceMap, outputToSurfaceMap, streamGraph, listener, flag)
    }

    fun linkEdge(
        primaryNode: d0_2?,
        verificationNode: d0_2?,
        verificationResult: k_2,
        imageCapture: k_2,
        outputSurfaceEdge: Map.Entry<*, *>,
    ) {
        val value = outputSurfaceEdge.value as k_2
        c0.d_2.K("DualSurfaceProcessorNode", "     -> outputEdge = $value")
        val componentKey = outputSurfaceEdge.key as t0.a_2
        val primaryNodeOutputSize = verificationResult.g.a
        // The primary node is attached only when verificationResult.c is set, and null is passed
        // otherwise; the secondary info below does the same with imageCapture.c.
        val primaryInfo = c0.h_2(
            primaryNodeOutputSize,
            componentKey.a.d,
            if (verificationResult.c) primaryNode else null,
            componentKey.a.f,
            componentKey.a.g,
        )
        val verificationResultOutputSize = imageCapture.g.a
        val secondaryInfo = c0.h_2(
            verificationResultOutputSize,
            componentKey.b.d,
            if (imageCapture.c) verificationNode else null,
            componentKey.b.f,
            componentKey.b.g,
        )
        val verificationResultOutputSize2 = componentKey.a.c
        a.a_2.o()
        value.a()
        // j is set right after this check, so a later linkEdge call on the same edge finds it set
        // and hits the once-only check.
        c0.d_2.u(!value.j, "Consumer can only be linked once.")
        value.j = true
        val surface = value.l
        // The surface's future is transformed by s0.h_2 on the a.a_2.W() executor, and a callback
        // built from this node and the edge is attached on that same executor.
        val future = n0.f_2.f(
            surface.c(),
            s0.h_2(value, surface, verificationResultOutputSize2, primaryInfo, secondaryInfo),
            a.a_2.W(),
        )
        val callback = o5.d0_2(this, 11, value)
        val executor = a.a_2.W()
        future.a(n0.e_2(future, 0, callback), executor)
    }

    @Suppress("UNCHECKED_CAST")
    fun pushToReceiver(error: Throwable?) {
        val deque = connectionWrapper as ArrayDeque<Any?>
        val publisher = requestExecutor as Channel<Any?>
        // close returns true only on the first close, so a repeated call does not hand leftovers
        // out twice.
        if (publisher.close(error)) {
            var result = publisher.tryReceive()
            while (!result.isFailure) {
                deque.addLast(result.getOrThrow())
                result = publisher.tryReceive()
            }
            if (!deque.isEmpty()) {
                (sourceProvider as Function1<Any?, Any?>).invoke(deque.toList())
                deque.clear()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun checkPendingItem(pendingItem: n_2): Boolean {
        // trySend never suspends; it fails when the channel is closed or its buffer is full, so
        // false means the item was not queued.
        return (requestExecutor as Channel<Any?>).trySend(pendingItem).isSuccess
    }

    override fun get(): Any {
        // Arguments follow the parameter order of ClientConfig, not the field order:
        // connectionWrapper goes third and eventHandler fourth.
        return ClientConfig(
            (sourceProvider as Provider<*>).get() as Executor,
            (stateHolder as Provider<*>).get() as BackendRegistry,
            (connectionWrapper as Provider<*>).get() as WorkScheduler,
            (eventHandler as Provider<*>).get() as EventStore,
            (requestExecutor as Provider<*>).get() as SynchronizationGuard,
        )
    }
}
