package z6

import kotlinx.coroutines.CompletableDeferred

/** kotlinx.coroutines' CompletableDeferred implementation under its short name, handing on to the real one. */
open class o_2 : i1 {
    @JvmField val deferred: CompletableDeferred<Any?> = CompletableDeferred()

    override fun S(value: Any?): Boolean = deferred.complete(value)

    suspend fun join() = deferred.join()
}
