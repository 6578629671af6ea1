/*
 * Bundles several orderings behind one Comparator, with kind choosing how source is used. Source
 * may be a wrapped comparator with a name or score tie-break, or a list or map of explicit
 * positions. It may also be a list of float keys indexed by the compared numbers, a target aspect
 * ratio, or a capture setup whose surface list orders outputs. Each instance applies one rule for
 * its whole life.
 */
package app.gallery;

import android.util.Rational;
import app.pack.PackData;
import app.sets.ComparatorFactory;
import app.trace.TrackStats;
import app.ui.ItemRecord;
import app.ui.TileFrame;
import camera.config2.CaptureSetup;
import camera.config2.OutputConfig;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ItemComparator implements Comparator {
    public final Object source;
    public final int kind;

    public ItemComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // The wrapped comparator decides first; only on a tie do the two shots' names
                // decide.
                int result = ((NewestFirstComparator) this.source).compare((Shot) obj, (Shot) obj2);
                if (result == 0) {
                    return m0.f_2.n(((Shot) obj).name, ((Shot) obj2).name);
                }
                return result;
            }
            case 1: {
                final List order = (List) this.source;
                // Ids missing from order become Integer.MAX_VALUE, so every unlisted pack shares
                // one position behind all listed ones, and two unlisted packs tie. Example: with
                // order [a, b], pack b gets 1 and pack c gets MAX_VALUE.
                int index = order.indexOf(((PackData) obj).id);
                if (index < 0) {
                    index = Integer.MAX_VALUE;
                }
                int otherIndex = order.indexOf(((PackData) obj2).id);
                if (otherIndex < 0) {
                    otherIndex = Integer.MAX_VALUE;
                }
                return m0.f_2.n(Integer.valueOf(index), Integer.valueOf(otherIndex));
            }
            case 2: {
                final Map order2 = (Map) this.source;
                // Same rule, keyed by each frame's getKey through a position map; a missing key
                // counts as Integer.MAX_VALUE.
                Integer position = (Integer) order2.get(((TileFrame) obj).getKey());
                int first = position != null ? position.intValue() : Integer.MAX_VALUE;
                Integer otherPosition = (Integer) order2.get(((TileFrame) obj2).getKey());
                int second = otherPosition != null ? otherPosition.intValue() : Integer.MAX_VALUE;
                return m0.f_2.n(Integer.valueOf(first), Integer.valueOf(second));
            }
            case 3: {
                int result = ((ItemComparator) this.source).compare(obj, obj2);
                if (result == 0) {
                    // Null entry names are treated as empty strings before the tie-break.
                    String first = ((ItemRecord) obj).entry.name;
                    if (first == null) {
                        first = "";
                    }
                    String second = ((ItemRecord) obj2).entry.name;
                    if (second == null) {
                        second = "";
                    }
                    return m0.f_2.n(first, second);
                }
                return result;
            }
            case 4: {
                int result = ((Comparator) this.source).compare(obj, obj2);
                if (result == 0) {
                    // The tie-break passes obj2 before obj, so scores order the opposite way from
                    // the name tie-breaks in the other cases.
                    return m0.f_2.n(Double.valueOf(((ItemRecord) obj2).entry.rating), Double.valueOf(((ItemRecord) obj).entry.rating));
                }
                return result;
            }
            case 5: {
                final ArrayList keys = (ArrayList) this.source;
                // The compared objects are indices into keys, so each element is ordered by the
                // float at its index; an index outside keys throws IndexOutOfBoundsException.
                return m0.f_2.n((Float) keys.get(((Number) obj).intValue()), (Float) keys.get(((Number) obj2).intValue()));
            }
            case 6: {
                final Rational target = (Rational) this.source;
                Rational first = (Rational) obj;
                Rational second = (Rational) obj2;
                float firstValue = first.floatValue();
                float targetValue = target.floatValue();
                // The smaller value is divided by the larger, so the result is at most 1 and
                // measures closeness to target whether the ratio is wider or narrower.
                float ratio1 = firstValue > targetValue ? targetValue / firstValue : firstValue / targetValue;
                float secondValue = second.floatValue();
                float targetValue2 = target.floatValue();
                float ratio2 = secondValue > targetValue2 ? targetValue2 / secondValue : secondValue / targetValue2;
                // Passing ratio2 first puts the closer ratio earlier. Example: for target 16:9
                // (about 1.778), 4:3 (1.333) scores 0.75 and 16:10 (1.6) scores 0.9, so 16:10
                // sorts before 4:3.
                return Float.compare(ratio2, ratio1);
            }
            case 7: {
                // The wrapped comparator decides first; ties fall to the tracks' info names.
                int result = ((ComparatorFactory) this.source).compare(obj, obj2);
                if (result == 0) {
                    return m0.f_2.n(((TrackStats) obj).info.name, ((TrackStats) obj2).info.name);
                }
                return result;
            }
            default: {
                // Orders outputs by the lowest position any of their surfaces has in the setup
                final List surfaceOrder = ((CaptureSetup) this.source).surfaces;
                Iterator firstIterator = ((OutputConfig) obj).outputs.iterator();
                if (!firstIterator.hasNext()) {
                    // An output with no surfaces has no minimum, so the comparison throws.
                    throw new NoSuchElementException();
                }
                // A surface absent from the setup's list has index -1, which then becomes that
                // output's minimum.
                Integer firstMin = Integer.valueOf(surfaceOrder.indexOf(firstIterator.next()));
                while (firstIterator.hasNext()) {
                    Integer next = Integer.valueOf(surfaceOrder.indexOf(firstIterator.next()));
                    if (firstMin.compareTo(next) > 0) {
                        firstMin = next;
                    }
                }
                Iterator secondIterator = ((OutputConfig) obj2).outputs.iterator();
                if (!secondIterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                Integer secondMin = Integer.valueOf(surfaceOrder.indexOf(secondIterator.next()));
                while (secondIterator.hasNext()) {
                    Integer next = Integer.valueOf(surfaceOrder.indexOf(secondIterator.next()));
                    if (secondMin.compareTo(next) > 0) {
                        secondMin = next;
                    }
                }
                return m0.f_2.n(firstMin, secondMin);
            }
        }
    }
}
