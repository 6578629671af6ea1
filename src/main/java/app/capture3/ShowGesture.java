/*
 * A gesture carrying a code and a report flag, whose equality, hash and text all depend on both
 * fields.
 */
package app.capture3;

public final class ShowGesture extends ItemType {
    public final int code;
    public final boolean report;

    public ShowGesture(int i, boolean z) {
        this.code = i;
        this.report = z;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowGesture)) {
            return false;
        }
        ShowGesture gesture = (ShowGesture) other;
        if (this.code != gesture.code) {
            return false;
        }
        return this.report == gesture.report;
    }

    @Override
    public final int hashCode() {
        // Example: code 2 with report true gives 2 * 31 + 1231 = 1293.
        return (Integer.hashCode(this.code) * 31) + Boolean.hashCode(this.report);
    }

    @Override
    public final String toString() {
        return "Show(code=" + this.code + ", report=" + this.report + ")";
    }
}
