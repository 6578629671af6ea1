/*
 * The comparators that callers build as new ComparatorFactory(kind). Kind 1 orders feed items
 * (JSONObject) newest first by their "updated" time, as PresetRepository's merge of cached own
 * items into a fresh page expects. The other kinds (3, 7, 13) are built only by classes of other
 * versions.
 */
package app.sets;

import java.util.Comparator;

import org.json.JSONObject;

public final class ComparatorFactory implements Comparator<Object> {
    public final int kind;

    public ComparatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 1:
                return Double.compare(((JSONObject) second).optDouble("updated", 0.0), ((JSONObject) first).optDouble("updated", 0.0));
            default:
                throw new UnsupportedOperationException("comparator kind " + kind);
        }
    }
}
