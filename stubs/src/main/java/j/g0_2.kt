// Stand-in for CameraX: the action of a catch on a flow under a short name; c is told the collector and what the flow threw.
package j

interface g0_2 {
    suspend fun c(collector: u3.g_2<Any?>, cause: Throwable)
}
