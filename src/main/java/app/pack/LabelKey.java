/*
 * A PackRef subtype holding a label string, stored as given with no argument check.
 */
package app.pack;

public final class LabelKey extends PackRef {
    public final String label;

    public LabelKey(String label) {
        this.label = label;
    }
}
