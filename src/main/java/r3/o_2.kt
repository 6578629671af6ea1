package r3

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/** kotlinx.coroutines' CompletableDeferred implementation under its short name, handing on to the real one. */
@OptIn(ExperimentalCoroutinesApi::class)
open class o_2 : n_2 {
    @JvmField val deferred: CompletableDeferred<Any?> = CompletableDeferred()

    override fun b(cause: CancellationException?) = deferred.cancel(cause)

    override fun v(cause: CancellationException?) = deferred.cancel(cause)

    override fun S(value: Any?): Boolean = deferred.complete(value)

    override fun f0(cause: Throwable): Boolean = deferred.completeExceptionally(cause)

    override fun D(): Any? = deferred.getCompleted()

    override fun d(): Any? = deferred.getCompleted()

    suspend fun join() = deferred.join()

    /** invokeOnCompletion */
    fun L(handler: (Throwable?) -> Unit) = deferred.invokeOnCompletion(handler)
}
