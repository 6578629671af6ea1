/*
 * Splits source.text into the ranges that lie between matches of source.matcher and yields them
 * lazily. Each advance looks for a match from nextSearchIndex, yields the text before it, and then
 * moves currentStartIndex past it. When no match is left, it yields the rest of the text, so the
 * last item is always the tail. A positive limit caps the number of items, and the last of them
 * takes whatever text is still left. nextState follows the usual -1 pending, 1 ready, 0 done
 * protocol.
 */
package app.text

import app.camera.AppHelper

internal class RegexMatchIterator(val source: RegexMatcher) : MutableIterator<IntRange> {
    var nextItem: IntRange? = null
    var nextState: Int = 0
    var currentStartIndex: Int = 0
    var nextSearchIndex: Int = 0
    var counter: Int = 0

    init {
        // Calls coerceInInt to ensure value is within bounds [0, source.text.length]
        val startIndex = AppHelper.coerceInInt(
            0,
            0,
            source.text.length
        )
        this.nextSearchIndex = startIndex
        this.nextState = -1
        this.currentStartIndex = startIndex
    }

    fun advance() {
        // -1 is set once the tail has been yielded, so a negative index means nothing is left.
        val nextStart = this.nextSearchIndex
        if (nextStart < 0) {
            this.nextState = 0
            this.nextItem = null
            return
        }

        val limit = source.limit
        if (limit > 0) {
            // With limit 2 on "a,b,c", the first call counts 1 and yields "a", and the second
            // counts 2 and yields "b,c" whole.
            this.counter++
            if (this.counter >= limit) {
                this.nextItem = IntRange(this.currentStartIndex, StringUtils.endIndex(source.text))
                this.nextSearchIndex = -1
                this.nextState = 1
                return
            }
        }

        // This happens only after an empty match at the very end pushed the search index past the
        // text.
        if (nextStart > source.text.length) {
            this.nextItem = IntRange(this.currentStartIndex, StringUtils.endIndex(source.text))
            this.nextSearchIndex = -1
        } else {
            // Explicit type for clarity: the matcher gives (match index, match length) or null
            val matcher: (CharSequence, Int) -> Pair<Int, Int>? = source.matcher

            val match = matcher.invoke(source.text, nextStart)
            if (match == null) {
                this.nextItem = IntRange(this.currentStartIndex, StringUtils.endIndex(source.text))
                this.nextSearchIndex = -1
            } else {
                val matchStart: Int = match.first
                val matchLength: Int = match.second

                // For "a,b" with "," found at 1 (length 1), this piece runs from 0 up to 1, and
                // the next one starts at 2.
                this.nextItem = AppHelper.reverseRange(this.currentStartIndex, matchStart)

                this.currentStartIndex = matchStart + matchLength
                // An empty match moves the search on by one so it does not repeat in place
                this.nextSearchIndex = this.currentStartIndex + if (matchLength == 0) 1 else 0
            }
        }
        // Every path that yields an item, including the tail, ends here.
        this.nextState = 1
    }

    override fun hasNext(): Boolean {
        if (this.nextState == -1) {
            advance()
        }
        return this.nextState == 1
    }

    override fun next(): IntRange {
        if (this.nextState == -1) {
            advance()
        }
        if (this.nextState == 0) {
            throw NoSuchElementException()
        }

        val range = this.nextItem
        this.nextItem = null
        this.nextState = -1

        return range!!
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
