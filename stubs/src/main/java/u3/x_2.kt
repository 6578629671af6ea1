// Stand-in for kotlinx.coroutines' catch under a short name: c collects a flow into a collector and gives back what the flow threw (null when it ended normally); what the collector throws goes on.
package u3

import kotlinx.coroutines.CancellationException

object x_2 {
    suspend fun <T> c(flow: f_2<T>, collector: g_2<T>): Throwable? {
        var downstream: Throwable? = null
        try {
            flow.y(object : g_2<T> {
                override suspend fun emit(value: T) {
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        downstream = e
                        throw e
                    }
                }
            })
        } catch (e: Throwable) {
            if (e === downstream || e is CancellationException) throw e
            return e
        }
        return null
    }
}
