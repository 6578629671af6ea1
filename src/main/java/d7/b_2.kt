/*
 * Manages a growable array of slots from subclass factories, handing out one slot per call to b
 * and taking it back in e. All slot bookkeeping happens under a lock on this object. R, once
 * created by f, receives +1 or −1 after each change, outside the lock, as do the continuations a
 * freed slot returns.
 */
package d7

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.BufferOverflow

internal abstract class b_2<S : d_2<*>> {
    /**
     * Stays null until the first b, when d supplies the initial array.
     */
    private var O: Array<S?>?
    private var P = 0
    /**
     * Start index for the next scan, so the search does not always begin at 0.
     */
    private var Q = 0
    private var R: r_2?

    fun b(): S {
        var slot: S
        val subscriptors: r_2?
        synchronized(this) {
            var slotsCopy = O
            if (slotsCopy == null) {
                slotsCopy = d().also { O = it }
            } else if (P >= slotsCopy.size) {
                val newSlots = slotsCopy.copyOf(slotsCopy.size * 2)
                O = newSlots
                slotsCopy = newSlots
            }

            var index = Q
            // Scans circularly from Q, creating empty entries with c, until a(this) returns true.
            do {
                val s = slotsCopy[index] ?: c().also { slotsCopy[index] = it }
                index++
                if (index >= slotsCopy.size) index = 0
                slot = s
            } while (!(slot as d_2<Any>).a(this))

            Q = index
            P++
            subscriptors = R
        }
        subscriptors?.u(1)
        return slot
    }

    fun e(slot: S) {
        val waitingList: Array<Continuation<Unit>?>
        val subscriptors: r_2?
        synchronized(this) {
            --P
            subscriptors = R
            // With no slots in use, the scan restarts from index 0.
            if (P == 0) Q = 0
            waitingList = (slot as d_2<Any>).b(this)
        }
        // resume the waiters handed back by the freed slot
        for (w in waitingList) {
            w?.resumeWith(Result.success(Unit))
        }
        subscriptors?.u(-1)
    }

    /**
     * Returns the subscriber counter, creating it on first use.
     */
    fun f(): r_2 = synchronized(this) {
        R ?: run {
            // The new R starts from the current P, so slots taken before f was first called are
            // counted.
            val initialSubscribers = P
            val onBufferOverflow = BufferOverflow.DROP_OLDEST
            val counter = r_2(1, Int.MAX_VALUE, onBufferOverflow)
            counter.o(initialSubscribers)
            R = counter
            counter
        }
    }

    abstract fun c(): S

    init {
        this.O = null
        this.R = null
    }

    abstract fun d(): Array<S?>
}
