// Stand-in for kotlinx.coroutines' FlowCollector under a short name.
package u3

import kotlinx.coroutines.flow.FlowCollector

interface g_2<T> : FlowCollector<T>
