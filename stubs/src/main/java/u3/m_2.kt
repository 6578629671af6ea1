// Stand-in for kotlinx.coroutines' dropWhile collector under a short name: values are dropped while the test holds; from the first that fails it (noted in matched) all pass on.
package u3

class m_2(private val matched: kotlin.jvm.internal.Ref.BooleanRef, private val downstream: g_2<Any?>, private val test: s.a_2) : g_2<Any?> {
    override suspend fun emit(value: Any?) {
        if (matched.element) {
            downstream.emit(value)
        } else if (!test.a(value)) {
            matched.element = true
            downstream.emit(value)
        }
    }
}
