/*
 * Dispatches one invoke on kind. Kinds 0 and 1 report whether a non-blank author is in the
 * hiddenAuthors preference set, kind 2 asks EndpointSelector about a base, kind 3 passes a
 * Throwable to d. Kind 4 reorders and prunes a mutable list in place, and any other kind walks an
 * event list against d. Constructor arguments other than kind go unchanged to the superclass.
 */
package app.ui

import android.util.Log
import androidx.camera.camera2.pipe.compat.RequestCloseAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import java.util.LinkedHashSet

class RequestFilter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    extra: Int,
    val kind: Int
) : h3.g_2(arity, receiver, owner, name, signature, flags, extra), (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0, 1 -> {
                val author = arg as String
                return !author.isBlank() &&
                        AuthService.parseStringSet(PrefsHolder.prefs?.getString("hiddenAuthors", null)).contains(author)
            }
            2 -> {
                return EndpointSelector.isKnownBase(arg as String)
            }
            3 -> {
                (d as r3.a1_2).l(arg as Throwable)
                return Unit
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val list = arg as MutableList<s.i1_2>
                val moved = ArrayList<s.i1_2>()
                // The move keeps relative order: [A, C1, B, C2] with C items of type s.c3_2
                // becomes [C1, C2, A, B].
                for (item in list) {
                    if (item is s.c3_2) moved.add(item)
                }
                list.removeAll(moved)
                // Вынесенные запросы встают в начало в прежнем порядке.
                for (item in moved.reversed()) list.add(0, item)

                // Only the last RequestCloseAll counts. Everything before it, including items just
                // moved to the front, is removed from the front, so it ends at index 0. Deferred
                // values go to its a, and s.f3 items get a(null). At index 0 nothing is removed.
                val closeAllIndex = list.indexOfLast { it is RequestCloseAll }
                if (closeAllIndex > 0) {
                    val closeAll = list[closeAllIndex] as RequestCloseAll
                    for (n in 0 until closeAllIndex) {
                        val removed = list.removeAt(0)
                        val deferred: r3.o_2? = when (removed) {
                            is s.e3 -> removed.b
                            is RequestCloseAll -> removed.a
                            else -> null
                        }
                        if (deferred != null) closeAll.a.L(a4.c_2(16, deferred))
                        if (removed is s.f3) removed.a.a(null)
                    }
                }

                // Запрос отбрасывается, если его перекрывает более поздний.
                val pruned = LinkedHashSet<Int>()
                // The scan only records indices and never changes the list, so every index stays
                // valid. An s.f3 is pruned by a later s.e3 whose mapped a is in its set, or by a
                // later s.f3 with the same id or a different set. An s.e3 is pruned by a later
                // s.e3 with an equal a.
                for (index in list.indices) {
                    val item = list[index]
                    val next = index + 1
                    var prunedBy: Int? = null
                    if (item is s.f3) {
                        val id = item.a.a
                        val ids = (item.b + r.p_2(id)).toSet()
                        for (k in next until list.size) {
                            val other = list[k]
                            val hit = when (other) {
                                is s.e3 -> ids.contains(r.p_2(other.a))
                                is s.f3 -> {
                                    val otherId = other.a.a
                                    val otherIds = (other.b + r.p_2(otherId)).toSet()
                                    id == otherId || ids != otherIds
                                }
                                else -> false
                            }
                            if (hit) {
                                prunedBy = k
                                break
                            }
                        }
                    } else if (item is s.e3) {
                        for (k in next until list.size) {
                            val other = list[k]
                            if (other is s.e3 && other.a == item.a) {
                                prunedBy = k
                                break
                            }
                        }
                    }
                    if (prunedBy != null) {
                        val other = list[prunedBy]
                        Log.d("CXCP", "$item is pruned by $other")
                        pruned.add(index)
                        if (item is s.e3 && other is s.e3) {
                            // Only when both items are s.e3 does the later one's b receive the
                            // pruned item.
                            other.b.L(a4.c_2(17, item))
                        }
                    }
                }
                val removed = ArrayList<s.i1_2>()
                // Indices are removed in ascending order, shifted by those already removed: pruned
                // {1, 3} becomes removeAt(1), then removeAt(2).
                for (n in pruned.sorted()) {
                    removed.add(list.removeAt(n - removed.size))
                }
                for (item in removed) {
                    // a(null) is called only after all pruned items are out of the list.
                    if (item is s.f3) item.a.a(null)
                }
                return Unit
            }
            else -> {
                val target = d as v.t_2
                @Suppress("UNCHECKED_CAST")
                for (event in arg as List<v.n_2>) {
                    if (event is v.h_2) {
                        target.a(null)
                        continue
                    }
                    // UNDISPATCHED starts the coroutine on the calling thread until it first
                    // suspends; events of other types are ignored.
                    if (event is v.l_2) {
                        @Suppress("UNCHECKED_CAST")
                        target.g.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = o.e1_2(event, null, 13) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                return Unit
            }
        }
    }
}
