/*
 * A camera use case (preview, capture or analysis) under the label that logs and reports name it
 * by.
 */
package app.camera;

public final class UseCase {
    public final String label;

    public UseCase(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
