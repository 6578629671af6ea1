/*
 * Iterates a chain that starts from a random seed and gets each later value by passing the
 * previous one to getNextValue, ending when that returns null. hasNext and next share nextState,
 * so each value is computed once, whichever of them is called first.
 */
package app.sequences

import kotlin.random.Random

internal class GeneratorIterator<T : Any>(private val getNextValue: (T) -> T?) :
    Iterator<T> {
    private var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 continue
    private var nextItem: T? = null

    @Suppress("UNCHECKED_CAST")
    private fun calcNext() {
        nextItem = if (nextState == -2) (Random.nextInt() + 65536) as T // first (seed)
        else getNextValue(nextItem!!)
        // Once the state is 0, calcNext is never called again: hasNext stays false and next
        // throws.
        nextState = if (nextItem == null) 0 else 1
    }

    override fun next(): T {
        if (nextState < 0) {
            calcNext()
        }
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem as T

        // Marks the item as consumed, so the next call derives its successor from nextItem.
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) {
            calcNext()
        }

        return nextState == 1
    }
}
