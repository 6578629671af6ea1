// Stand-in for kotlinx.coroutines' Flow under a short name: y collects it into a collector; as a Flow it is collected the same way.
package u3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface f_2<T> : Flow<T> {
    suspend fun y(collector: g_2<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        @Suppress("UNCHECKED_CAST")
        y(collector as? g_2<T> ?: object : g_2<T> {
            override suspend fun emit(value: T) = collector.emit(value)
        })
    }
}
