/*
 * Serves two unrelated roles chosen by the constructor. The first is a size-bounded map kept in
 * least-recently-accessed-first order, trimmed by a sizeOf function. The second is a stopwatch
 * that records labelled intervals. The entries and clock fields are cast differently in each role,
 * so cache methods need the (startTime, sizeOf) constructor and the timing methods need the clock
 * constructor. In stopwatch mode, totalSize holds the time of the last mark rather than a size.
 */
package app.author;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SizeBoundedCache {
    public final long startTime;
    public final kotlin.Function clock;
    public final Object entries;
    /**
     * In cache mode this is the running total of sizeOf over the entries. The shown methods only
     * ever subtract from it.
     */
    public long totalSize;

    public SizeBoundedCache(long startTime, Function1 sizeOf) {
        this.startTime = startTime;
        this.clock = sizeOf;
        // The access-order flag makes get3 move an entry to the end, so trimTo evicts the entries
        // touched least recently first.
        this.entries = new LinkedHashMap(64, 0.75f, true);
    }

    public final synchronized Object get3(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        return ((LinkedHashMap) this.entries).get(key);
    }

    public final void recordTiming(String label) {
        long now = ((Number) ((Function0) this.clock).invoke()).longValue();
        ((ArrayList) this.entries).add(new kotlin.Pair(label, Long.valueOf(now - this.totalSize)));
        this.totalSize = now;
    }

    /**
     * Among entries whose key passes x6.p_2.o0 with prefix, the highest score wins. Because the
     * comparison is strict, a tie keeps the entry seen first. The result is null when no key
     * matches.
     */
    public final synchronized Object maxByPrefix(String prefix, Function1 score) {
        Object next;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefix, "prefix");
        next = null;
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.entries).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (x6.p_2.o0(key, prefix, false) && (next == null || ((Number) score.invoke(value)).intValue() > ((Number) score.invoke(next)).intValue())) {
                next = value;
            }
        }
        return next;
    }

    public final synchronized void removeIf(Function1 predicate) {
        Iterator it = ((LinkedHashMap) this.entries).entrySet().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            Map.Entry entry = (Map.Entry) next;
            Object key = entry.getKey();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "<get-key>(...)");
            // Each removed entry's size is subtracted before the entry is dropped, which keeps
            // totalSize consistent with the remaining entries.
            if (((Boolean) predicate.invoke(key)).booleanValue()) {
                long current = this.totalSize;
                Function1 sizeOf = (Function1) this.clock;
                Object value = entry.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
                this.totalSize = current - ((Number) sizeOf.invoke(value)).longValue();
                it.remove();
            }
        }
    }

    public final String timingReport() {
        Iterable<kotlin.Pair> iterable = (Iterable) this.entries;
        ArrayList lines = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (kotlin.Pair pair : iterable) {
            Object label = pair.getFirst();
            lines.add(label + " " + pair.getSecond() + " ms");
        }
        // A total line is appended and everything is joined with ", ". For the marks above, a
        // report taken at 1400 reads "a 250 ms, b 150 ms, total 400 ms".
        return b6.l_2.R0(b6.l_2.W0(lines, "total " + elapsed() + " ms"), ", ", null, null, null, 62);
    }

    public final long elapsed() {
        return ((Number) ((Function0) this.clock).invoke()).longValue() - this.startTime;
    }

    public final synchronized void trimTo(long limit) {
        Iterator it = ((LinkedHashMap) this.entries).entrySet().iterator();
        // Eviction stops as soon as the total is within limit or the entries run out. With sizes
        // 5, 3 and 4 (total 12) and a limit of 7, only the first two go, leaving 4.
        while (this.totalSize > limit && it.hasNext()) {
            Object next = it.next();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            Map.Entry entry = (Map.Entry) next;
            long current = this.totalSize;
            Function1 sizeOf = (Function1) this.clock;
            Object value = entry.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
            this.totalSize = current - ((Number) sizeOf.invoke(value)).longValue();
            it.remove();
        }
    }

    public SizeBoundedCache(Function0 clock) {
        this.clock = clock;
        long now = ((Number) clock.invoke()).longValue();
        this.startTime = now;
        // The first interval is measured from creation.
        this.totalSize = now;
        this.entries = new ArrayList();
    }
}
