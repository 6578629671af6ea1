/*
 * Runs one of several camera shutdown, release and wait routines as a single suspend function,
 * chosen by the integer variant given at construction. The target object is cast to the type that
 * the chosen variant expects, so each variant must be paired with a target of the matching type or
 * the cast throws. Most branches close or release resources, join jobs or collect flows, and then
 * return Unit or the awaited value. Any variant above 13 falls through to shutting down every
 * backend in a BackendRegistry.
 */
package app.camera.internal

import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import app.task.ResourcePair
import backend.BackendRegistry
import camera.Camera2Backend
import camera.CameraManagerWrapper
import camera.CameraOpenCallback
import camera.CameraSettingsRequest
import camera.CameraStateClosing
import camera.CameraStateError
import camera.CameraStateOpening
import camera.CameraStateResult
import camera.CameraStateUnexpected
import app.camera.SettingsActionTask
import core.CaptureSession
import core.ConfigHolder
import executors.DefaultDispatcher
import futures.ConfigBundle
import futures.ConfigMapper
import integration.CloseCallback
import app.camera.PipePresenceSource
import app.camera.PresenceCoroutine
import logging.SvgaComponent
import app.task.RetryController
import settings.CameraOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.guava.await

/**
 * Instances are passed where a suspend lambda taking a CoroutineScope is expected, and invoke
 * ignores the scope argument.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class SuspendTask(private val variant: Int, private val target: Any?) : suspend (CoroutineScope) -> Any? {

    /**
     * Wraps a plain suspend block as variant 9, which just calls it.
     */
    constructor(block: suspend () -> Any?) : this(9, block)

    /**
     * Uses variant 0, the registry-holder close path.
     */
    constructor(holder: CameraRegistryHolder) : this(0, holder)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (variant) {
            0 -> {
                val holder = target as CameraRegistryHolder
                if (SvgaComponent.isDebugLoggable("CXCP")) {
                    Log.d("CXCP", "Closing $holder")
                }
                val registryHolder = holder.registry
                // The registry is only fetched and closed when check() returns true; otherwise the
                // code goes straight to stopping the surface state.
                val initialized = registryHolder.settingsStore.check()
                if (initialized) {
                    val registry = registryHolder.getRegistry()
                    when {
                        // AutoCloseable is tested first, so a registry that is both AutoCloseable
                        // and an ExecutorService is closed through close().
                        registry is AutoCloseable -> {
                            registry.close()
                        }
                        registry is ExecutorService -> {
                            // The common pool is shared across the process, so it is left running.
                            if (registry !== ForkJoinPool.commonPool()) {
                                var terminated = registry.isTerminated
                                if (!terminated) {
                                    registry.shutdown() // Disable new tasks from being submitted
                                    // Wait for termination; on interrupt force the shutdown once and restore the flag afterwards
                                    var interrupted = false
                                    do {
                                        try {
                                            // A day-long wait that times out returns false, and
                                            // the loop simply waits again until termination is
                                            // reported.
                                            terminated = registry.awaitTermination(1, TimeUnit.DAYS)
                                        } catch (e: InterruptedException) {
                                            if (!interrupted) {
                                                registry.shutdownNow()
                                                interrupted = true
                                            }
                                        }
                                    } while (!terminated)
                                    if (interrupted) {
                                        Thread.currentThread().interrupt()
                                    }
                                }
                            }
                        }
                        else -> throw IllegalArgumentException()
                    }
                }
                val value = holder.mapLazy.value as UseCaseSurfaceState
                // The lock makes stop idempotent: a second caller finds stopping already set, logs
                // a warning and gets back the same job instead of repeating the teardown.
                val stopping = synchronized(value.lock) {
                    var current = value.stopping
                    if (current != null) {
                        if (SvgaComponent.isLoggable())
                            Log.w("CXCP", "UseCaseSurfaceManager is already stopping!")
                    } else {
                        val job = value.job
                        if (job != null) {
                            // The running job is cancelled and the cache is emptied before the new
                            // stopping job is published.
                            job.cancel(null)
                        }
                        value.cache.flushAndClear()
                        value.current = null
                        current = r3.o_2()
                        value.stopping = current
                        value.notifyStopped()
                    }
                    current
                }
                // The join happens outside the lock, so waiting for the stop never blocks other
                // users of value.lock.
                stopping.join()
            }
            1 -> {
                val target = target as List<ConfigHolder>
                // Each holder's value is mapped in list order, and an empty list yields an empty
                // bundle.
                val list = target.map { element ->
                    val value = element.get()
                    ConfigMapper.map(value)
                }
                // The bundle's future is awaited, so this branch returns the combined result or
                // rethrows its failure.
                ConfigBundle(ArrayList(list), false, DefaultDispatcher.create()).await()
            }
            2 -> {
                val task = target as SettingsActionTask
                val dispatcher = task.owner.target
                val request = CameraSettingsRequest(2, null, 0)
                // The request is only used to suspend until first completes, and its return value
                // is discarded.
                dispatcher.first(request)
                // The task's callback is completed only after first has returned.
                task.callback.complete()
            }
            3 -> {
                val job = target as r3.o_2
                job.join()
            }
            4 -> {
                val owner = target as CameraManagerWrapper
                val channel = owner.updates
                // Collection suspends for as long as the updates flow keeps emitting.
                channel.collect(PipePresenceSource(1, owner))
            }
            5 -> {
                val binding = target as androidx.camera.lifecycle.f_2
                val job = binding.h as r3.o_2
                job.join()
                // After the job finishes there is a further fixed pause of 2000 ms before this
                // branch returns.
                delay(2000)
            }
            6 -> {
                val callback = target as CameraOpenCallback
                val dispatcher = callback.target
                val request = CameraSettingsRequest(2, null, 2)
                // Only an opening state returns the callback to the caller; every other state
                // releases it first. For example, a CameraStateError carrying an error e gives
                // CameraStateResult(null, e, 1).
                when (
                    val state = dispatcher.first(request)
                ) {
                    is CameraStateOpening -> {
                        CameraStateResult(callback, null, 2)
                    }
                    is CameraStateClosing -> {
                        callback.release()
                        CameraStateResult(null, state.error, 1)
                    }
                    is CameraStateError -> {
                        callback.release()
                        CameraStateResult(null, state.error, 1)
                    }
                    is CameraStateUnexpected -> {
                        callback.release()
                        throw IllegalStateException("Unexpected CameraState: $state")
                    }
                }
            }
            7 -> {
                val retry = target as RetryController
                // The result of start is returned as this invocation's value.
                RetryController.start(retry)
            }
            8 -> {
                val owner = target as CameraOwner
                // coroutineScope does not return until every child started inside
                // PresenceCoroutine has finished.
                coroutineScope(PresenceCoroutine(owner, null, 8))
                Unit
            }
            9 -> {
                // The block's own result is returned unchanged.
                val block = target as suspend () -> Any?
                block()
            }
            10 -> {
                val cancellable = target as r3.c0_2
                cancellable.join()
            }
            11 -> {
                // The 1000 ms pause comes before the check, so a session that is used again during
                // the pause stays open.
                delay(1000)
                val session = target as CaptureSession
                synchronized(session.lock) {
                    // Returns without closing if the session is already closed or any user still
                    // holds it (useCount not zero).
                    if (session.closed || session.useCount != 0) return Unit
                    session.closeJob = null
                    session.closed = true
                }
                // onClose is called after the lock is released, so the callback runs without
                // holding session.lock.
                val queue = session.closeCallback as CloseCallback
                queue.onClose()
            }
            12 -> {
                val handler = target as androidx.activity.h0_2
                handler.collect()
            }
            13 -> {
                val pair = target as ResourcePair
                val first = pair.first
                // Each half of the pair is released only when it is non-null, and first is
                // released before second.
                first?.release()
                val second1 = pair.second ?: return Unit
                second1.release()
            }
            else -> {
                val server = target as BackendRegistry
                Log.d("CXCP", "CameraBackends#shutdown")
                val collection1 = server.backends
                // One Deferred is collected per backend, so the list is sized to the map up front.
                val dispatcherList = ArrayList<Deferred<Any?>>(collection1.size)
                for (entry in collection1.entries) {
                    val it = entry.value as Camera2Backend
                    Log.d("CXCP", "Camera2Backend#shutdownAsync")
                    r3.y_2.e(it.cameraDevices.scope)
                    // The shutdowns run concurrently, each on its backend's own thread scope.
                    val it2 = it.threads.scope.async(block = PresenceCoroutine(it, null, 4))
                    dispatcherList.add(it2)
                }
                // awaitAll waits for every backend and fails if any one shutdown fails.
                dispatcherList.awaitAll()
                Unit
            }
        }
    }
}
