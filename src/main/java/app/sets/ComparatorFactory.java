package app.sets;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * A Comparator picked by kind. Kind 1 orders preset entries of a list by their "updated" time,
 * newest first, as PresetRepository.refreshList merges them into a list that is in that order.
 */
public final class ComparatorFactory implements Comparator<Object> {
    public final int kind;

    public ComparatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (this.kind == 1) {
            return Double.compare(((JSONObject) b).optDouble("updated", 0.0), ((JSONObject) a).optDouble("updated", 0.0));
        }
        throw new IllegalArgumentException("ComparatorFactory kind " + this.kind);
    }
}
