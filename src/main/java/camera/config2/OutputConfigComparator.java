/*
 * Orders a0_2 groups by the largest key among the StreamConfig entries in each group's b
 * collection, then compares the two maxima with m0.f_2.n. Kind 0 keys each config by b6.l_2.P0
 * over RotationState.ratioOrder and the config's resolution. Any other kind keys it by the indexOf
 * result for its format, wrapped in j1_2, in RotationState.formatOrder. Both groups are scanned in
 * full on every comparison, so each compare costs time in proportion to the group sizes.
 */
package camera.config2;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

import v.a0_2;
import v.j1_2;

public final class OutputConfigComparator implements Comparator {

    public final int kind;

    public OutputConfigComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        Integer keyA;
        Integer keyB;
        Iterator iter;
        Iterator iter0;
        switch (kind) {
            case 0: {
                iter = ((a0_2) first).b.iterator();
                // A group whose b collection is empty throws NoSuchElementException, so every
                // group being ordered needs at least one config.
                if (!iter.hasNext()) {
                    throw new NoSuchElementException();
                }
                StreamConfig firstConfig = (StreamConfig) iter.next();
                keyA = b6.l_2.P0(RotationState.ratioOrder, firstConfig.resolution);
                while (iter.hasNext()) {
                    StreamConfig config = (StreamConfig) iter.next();
                    Integer key = b6.l_2.P0(RotationState.ratioOrder, config.resolution);
                    // Keeps the larger key: for configs keyed 2, 5 and 3, the scan ends with keyA
                    // at 5.
                    if (((Comparable) keyA).compareTo(key) < 0) {
                        keyA = key;
                    }
                }
                // The second group is reduced in the same way, independently of the first.
                iter0 = ((a0_2) second).b.iterator();
                if (!iter0.hasNext()) {
                    throw new NoSuchElementException();
                }
                StreamConfig secondConfig = (StreamConfig) iter0.next();
                keyB = b6.l_2.P0(RotationState.ratioOrder, secondConfig.resolution);
                while (iter0.hasNext()) {
                    StreamConfig config = (StreamConfig) iter0.next();
                    Integer key = b6.l_2.P0(RotationState.ratioOrder, config.resolution);
                    if (((Comparable) keyB).compareTo(key) < 0) {
                        keyB = key;
                    }
                }
                break;
            }
            default: {
                iter = ((a0_2) first).b.iterator();
                if (!iter.hasNext()) {
                    throw new NoSuchElementException();
                }
                StreamConfig firstConfig = (StreamConfig) iter.next();
                // Same reduction as kind 0, but the key is the formatOrder position of the wrapped
                // format rather than a resolution lookup.
                keyA = RotationState.formatOrder.indexOf(new j1_2(firstConfig.format));
                while (iter.hasNext()) {
                    StreamConfig config = (StreamConfig) iter.next();
                    Integer key = RotationState.formatOrder.indexOf(new j1_2(config.format));
                    if (((Comparable) keyA).compareTo(key) < 0) {
                        keyA = key;
                    }
                }
                iter0 = ((a0_2) second).b.iterator();
                if (!iter0.hasNext()) {
                    throw new NoSuchElementException();
                }
                StreamConfig secondConfig = (StreamConfig) iter0.next();
                keyB = RotationState.formatOrder.indexOf(new j1_2(secondConfig.format));
                while (iter0.hasNext()) {
                    StreamConfig config = (StreamConfig) iter0.next();
                    Integer key = RotationState.formatOrder.indexOf(new j1_2(config.format));
                    if (((Comparable) keyB).compareTo(key) < 0) {
                        keyB = key;
                    }
                }
                break;
            }
        }
        // Only the two group maxima reach the final comparison, so groups with equal maxima
        // compare the same whatever their other configs hold.
        return m0.f_2.n(keyA, keyB);
    }
}
