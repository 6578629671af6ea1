// Stand-in for CameraX: a collector under a short name that passes each value on to downstream through the transform it holds (kind 3: a j.f0_2).
package s

class a0_2(private val downstream: u3.g_2<Any?>, private val kind: Int, private val transform: j.f0_2) : u3.g_2<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(transform.a(value))
    }
}
