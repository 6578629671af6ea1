/*
 * Prints its text in angle brackets when built with a string, e.g. Label("a") gives "<a>"; the
 * no-argument form prints Object's default string.
 */
package coroutines;

public final class Label {
    public String text;
    public final int kind;

    public Label() {
        this.kind = 1;
    }

    public Label(String text) {
        this.kind = 0;
        this.text = text;
    }

    public String toString() {
        switch (kind) {
            case 0:
                return "<" + this.text + ">";
            default:
                return super.toString();
        }
    }
}
