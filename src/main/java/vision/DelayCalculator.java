/*
 * Estimates what vision work costs and when a model will be free, from pixel counts and the
 * recorded jobs. The model at primaryIndex is priced by primaryCache and every other model by
 * fallbackCache, each through dispatch. slots holds a job per model number and latest holds the
 * most recent job overall; this class only reads both, apart from creating the array.
 */
package vision;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DelayCalculator {
    public final LensDispatcher fallbackCache;
    public final int primaryIndex;
    public final LensDispatcher primaryCache;
    // Прогоны по номерам моделей.
    public final AtomicReferenceArray slots;
    public volatile Job latest;

    public DelayCalculator(LensDispatcher fallbackCache, int primaryIndex, LensDispatcher primaryCache) {
        super();
        this.fallbackCache = fallbackCache;
        this.primaryIndex = primaryIndex;
        this.primaryCache = primaryCache;
        // Five slots, so model numbers run from 0 to 4; a larger index makes get throw.
        slots = new AtomicReferenceArray(5);
    }

    /** Стоимость работы: для основной модели — primaryCache, для прочих — fallbackCache. */
    public final long costAt(long pixels, int m) {
        // A negative m always uses fallbackCache.
        return ((Number) (m >= 0 && m == primaryIndex ? primaryCache : fallbackCache).dispatch(pixels)).longValue();
    }

    /** Если одна из моделей m и p основная, стоимость ограничена стоимостью
        прогона в слоте p; пустой слот — 0. */
    public final long adjustedCost(long pixels, int m, int p) {
        final long c = costAt(pixels, m);
        // The cost comes back unchanged unless m and p differ, p is not negative and one of them
        // is the primary model.
        if (m == p || p < 0 || !(m >= 0 && m == primaryIndex || p == primaryIndex)) return c;
        final Job op = (Job) slots.get(p);
        // Example: c is 500, and the job in slot p has work 200 with a cost of 120, giving 120.
        return op == null ? 0L : Math.min(c, costAt(op.work, p));
    }

    /** Оценка момента, когда освободится модель m; Long.MAX_VALUE — оценить нельзя. */
    public final long finishTime(int m, int active, int q, long now) {
        final Job own = m >= 0 && m == primaryIndex ? (Job) slots.get(m) : null;
        final Job queued = q >= 0 ? (Job) slots.get(q) : null;
        final long queuedWork = queued != null ? queued.work : 0L;
        final Job current = latest;
        final long queuedCost = queuedWork > 0L ? adjustedCost(queuedWork, q, m) : 0L;
        final long currentStart = current != null ? current.startedAt : 0L;
        final long currentCost = current != null ? adjustedCost(current.work, current.model, m) : 0L;
        final long ownStart = own != null ? own.startedAt : 0L;
        final long ownCost = own == null ? 0L : costAt(own.work, m);
        final long ownEnd = ownStart == 0L ? 0L : ownStart + ownCost;

        // With 0 active, the result follows latest; with 1 it needs both now and queued work; 2 or
        // more always gives Long.MAX_VALUE.
        if (active < 2) {
            if (active != 1) {
                // With no current job the model counts as free now, reported as 0.
                if (currentStart == 0L) return 0L;
                return Math.max(currentStart + currentCost, ownEnd);
            }
            if (now != 0L && queuedWork > 0L) {
                return Math.max(now + queuedCost, ownEnd);
            }
        }
        return Long.MAX_VALUE;
    }
}
