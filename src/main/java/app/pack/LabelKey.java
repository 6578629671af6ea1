/*
 * A ShaderProgram subtype holding a label string, stored as given with no argument check.
 */
package app.pack;

public final class LabelKey extends ShaderProgram {
    public final String label;

    public LabelKey(String label) {
        this.label = label;
    }
}
